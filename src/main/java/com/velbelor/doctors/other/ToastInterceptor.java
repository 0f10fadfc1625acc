/*
 * Logs the source location of each toast while logging is enabled, then lets the toast through. It
 * walks a fresh stack trace and skips frames that have no line number or belong to ToastUtils or
 * ToastAction. The first remaining frame is logged as "(File:line) text" under the "ToastUtils"
 * tag.
 */
package com.velbelor.doctors.other;

import android.widget.Toast;

import com.velbelor.doctors.action.ToastAction;
import com.hjq.toast.IToastInterceptor;
import com.hjq.toast.ToastUtils;

import timber.log.Timber;

/**
 *
 * desc   : Toast 拦截器
 */
public final class ToastInterceptor implements IToastInterceptor {

    /**
     * Returns false in every case, whether logging is on or off; the stack walk only writes a log
     * line.
     */
    @Override
    public boolean intercept(final Toast toast, CharSequence text) {
        if (AppConfig.isLogEnable()){
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        // 对 Toast 的调用处进行定位
        for (int i = 2; stackTraceElements.length > i; i++) {
            StackTraceElement element = stackTraceElements[i];
            int lineNumber = element.getLineNumber();
            String className = element.getClassName();
            if (lineNumber <= 0 || className.startsWith(ToastUtils.class.getName()) || className.startsWith(ToastAction.class.getName())) {
                continue;
            }
            // The tag is set on the line just before Timber.i, so it applies to that one log call.
            Timber.tag("ToastUtils");
            Timber.i("(" + element.getFileName() + ":" + lineNumber + ") " + text.toString());
            break;
        }
        }
        return false;
    }
}
