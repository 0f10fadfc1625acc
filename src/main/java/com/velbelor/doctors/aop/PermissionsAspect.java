/*
 * Runs the advised method only after every permission in the annotation is granted. It picks an
 * activity, asks XXPermissions for the permissions, and calls proceed from the grant callback. The
 * advice returns null at once on every path, so the method runs later, if at all, and its result
 * is not passed back.
 */
package com.velbelor.doctors.aop;

import android.app.Activity;

import com.hjq.permissions.XXPermissions;
import com.velbelor.doctors.manager.ActivityManager;
import com.velbelor.doctors.other.PermissionCallback;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

import timber.log.Timber;

/**
 * desc   : 权限申请切面：先申请注解里的权限，全部授予后才执行方法
 */
public final class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) throws Throwable {
        Activity activity = null;
        // The first Activity argument is preferred. A missing or finishing one falls back to the
        // top activity from ActivityManager, and if that also fails, the method is not run.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof Activity) {
                activity = (Activity) arg;
                break;
            }
        }
        if (activity == null || activity.isFinishing()) {
            activity = ActivityManager.getInstance().getTopActivity();
        }
        if (activity == null || activity.isFinishing()) {
            // The cast passes the permission array as a single format argument instead of
            // spreading it over the varargs.
            Timber.e("No activity to request %s from", (Object) permissions.value());
            return null;
        }
        XXPermissions request = XXPermissions.with(activity);
        for (String permission : permissions.value()) {
            request = request.permission(permission);
        }
        request.request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant (all false) does nothing. An exception from the method surfaces
                // wrapped in RuntimeException from inside the callback.
                if (!all) {
                    return;
                }
                try {
                    joinPoint.proceed();
                } catch (Throwable throwable) {
                    throw new RuntimeException(throwable);
                }
            }
        });
        return null;
    }
}
