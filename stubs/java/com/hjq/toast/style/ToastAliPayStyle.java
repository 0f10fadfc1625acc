// Stand-in for com.hjq.toast.style.ToastAliPayStyle (hjq Toast library, not served by any registry).
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** The look of a toast: light text on a dark rounded box. */
public class ToastAliPayStyle {

    private final Context mContext;

    public ToastAliPayStyle(Context context) {
        mContext = context;
    }

    /** Corner radius of the box, in pixels. */
    public int getCornerRadius() {
        return dp(5);
    }

    /** Builds the view that shows the text of one toast. */
    public TextView createView(Context context) {
        TextView view = new TextView(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xEE333333);
        background.setCornerRadius(getCornerRadius());
        view.setBackground(background);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(10), dp(16), dp(10));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
