/*
 * Final link of start's chain: when the debug-log aspect proceeds, run unpacks the activity and
 * join point and opens the scanner through startActivityInner.
 */
package com.velbelor.doctors.ui.navme.activity;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanDoctorsActivityDebugLogClosure extends AroundClosure {
    public ScanDoctorsActivityDebugLogClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanDoctorsActivity.startActivityInner((Activity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
