// Stand-in for com.hjq.toast.ToastUtils (hjq Toast library, not served by any registry).
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.ToastAliPayStyle;

/** Shows Android toasts in the given style, from any thread, each one passed to the interceptor first. */
public final class ToastUtils {

    private static Application sApplication;
    private static ToastAliPayStyle sStyle;
    private static IToastInterceptor sInterceptor;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {}

    public static void init(Application application, ToastAliPayStyle style) {
        sApplication = application;
        sStyle = style;
    }

    public static void setToastInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        checkInit();
        show(sApplication.getString(id));
    }

    public static void show(CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            HANDLER.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        Toast toast = Toast.makeText(sApplication, text,
                text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (sStyle != null) {
            TextView view = sStyle.createView(sApplication);
            view.setText(text);
            toast.setView(view);
        }
        if (sInterceptor != null && sInterceptor.intercept(toast, text)) {
            return;
        }
        toast.show();
    }

    private static void checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
    }
}
