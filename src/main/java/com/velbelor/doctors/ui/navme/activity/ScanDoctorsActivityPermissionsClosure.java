/*
 * Middle link of start's chain: when the permissions aspect proceeds, run unpacks the activity and
 * join point and hands them to startWithDebugLog.
 */
package com.velbelor.doctors.ui.navme.activity;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanDoctorsActivityPermissionsClosure extends AroundClosure {
    public ScanDoctorsActivityPermissionsClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanDoctorsActivity.startWithDebugLog((Activity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
