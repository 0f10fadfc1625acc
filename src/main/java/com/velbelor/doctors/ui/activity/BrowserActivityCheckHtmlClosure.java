/*
 * Closure handed to DebugLogAspect to run startUrlCheckHtmlBody, reading context, url, boxed HTML
 * flag and join point from its state in that order.
 */
package com.velbelor.doctors.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BrowserActivityCheckHtmlClosure extends AroundClosure {
    public BrowserActivityCheckHtmlClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BrowserActivity.startUrlCheckHtmlBody((Context) state[0], (String) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
