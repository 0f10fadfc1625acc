/*
 * Passes both view constructors straight to ViewPager and overrides nothing, so it behaves exactly
 * like a plain ViewPager.
 */
package com.velbelor.component_base.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager placed inside another scrolling container.
 */
public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
