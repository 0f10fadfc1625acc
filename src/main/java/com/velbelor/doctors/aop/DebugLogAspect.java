/*
 * Wraps a call in two debug lines tagged DebugLog. Before proceeding it logs the class and method
 * name with each argument as name=value. Afterwards it logs the name and the elapsed milliseconds,
 * and it returns the callee's result unchanged.
 */
package com.velbelor.doctors.aop;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import timber.log.Timber;

/**
 * desc   : Debug 日志切面：进入时打印方法名和参数，返回后打印耗时
 */
public final class DebugLogAspect {

    private static final DebugLogAspect INSTANCE = new DebugLogAspect();

    public static DebugLogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, DebugLog debugLog) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String name = signature.getDeclaringType().getSimpleName() + "." + signature.getName();
        StringBuilder builder = new StringBuilder("⇢ ").append(name).append('(');
        String[] names = signature.getParameterNames();
        Object[] values = joinPoint.getArgs();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            // Parameter names come from the signature when it has them, otherwise argN is used.
            // JoinPoints supplies arg0, arg1 and so on, so its calls log as onClick(arg0=…).
            builder.append(names != null && i < names.length ? names[i] : "arg" + i).append('=').append(values[i]);
        }
        Timber.tag("DebugLog").d(builder.append(')').toString());

        long startTime = SystemClock.elapsedRealtime();
        // If proceed throws, the exception passes through and the exit line is not logged.
        Object result = joinPoint.proceed();
        Timber.tag("DebugLog").d("⇠ %s [%dms]", name, SystemClock.elapsedRealtime() - startTime);
        return result;
    }
}
