/*
 * An AppCompatEditText with no added behaviour; its three constructors pass straight to the
 * parent, so it can be built in code or inflated from XML with a style.
 */
package com.velbelor.doctors.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * desc   : 测量数值输入框
 */
public class MyAppCompatEditText extends AppCompatEditText {

    public MyAppCompatEditText(Context context) {
        super(context);
    }

    public MyAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
