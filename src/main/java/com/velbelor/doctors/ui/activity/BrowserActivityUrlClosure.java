/*
 * Closure handed to DebugLogAspect to run startUrlBody, reading context, url and join point from
 * its state in packing order.
 */
package com.velbelor.doctors.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserActivityUrlClosure extends AroundClosure {
    public BrowserActivityUrlClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        BrowserActivity.startUrlBody((Context) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
