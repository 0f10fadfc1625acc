/*
 * Closure handed to DebugLogAspect to run startTitleBody, reading context, url, title, boxed HTML
 * flag and join point from its state in that order.
 */
package com.velbelor.doctors.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BrowserActivityTitleClosure extends AroundClosure {
    public BrowserActivityTitleClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BrowserActivity.startTitleBody((Context) state[0], (String) state[1], (String) state[2], Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
