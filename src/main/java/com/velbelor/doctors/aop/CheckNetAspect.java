/*
 * Holds one shared instance, returned by aspectOf; the class defines no advice method of its own.
 */
package com.velbelor.doctors.aop;

/**
 * desc   : 网络检测切面。判断本身已织入调用处（BrowserActivity 的 *CheckNetAdvice），这里只提供切面实例
 */
public final class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }
}
