// Stand-in for com.hjq.toast.IToastInterceptor (hjq Toast library, not served by any registry).
package com.hjq.toast;

import android.widget.Toast;

/** Sees every toast before it is shown; returning true consumes it. */
public interface IToastInterceptor {

    boolean intercept(Toast toast, CharSequence text);
}
