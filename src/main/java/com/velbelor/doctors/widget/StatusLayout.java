/*
 * A FrameLayout with no added behaviour; the constructors only forward to the parent, so layout
 * and drawing are those of a plain FrameLayout.
 */
package com.velbelor.doctors.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * desc   : 状态布局（网页的加载提示所在的容器）
 */
public class StatusLayout extends FrameLayout {

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
