/*
 * Builds its row in code as a horizontal LinearLayout holding a left and a right TextView, then
 * fills texts and icons from the XML attributes. The setters change the texts afterwards and
 * return the bar for chaining.
 */
package com.velbelor.component_base.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbelor.doctors.R;

/**
 * A settings row: a text (with an icon) on the left and a text (with an icon) on the right.
 * XML: app:bar_leftText, app:bar_rightText, app:bar_leftIcon, app:bar_rightIcon.
 */
public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 15dp in pixels, used for all four paddings; at a density of 2.0 that is 30 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        mLeftView = new TextView(context);
        mRightView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        mRightView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        // Half the padding separates each text from its icon, 15 px at density 2.0.
        mLeftView.setCompoundDrawablePadding(padding / 2);
        mRightView.setCompoundDrawablePadding(padding / 2);
        row.addView(mLeftView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the right text all the width the left text leaves, and its
        // end gravity pushes the text to the right edge.
        row.addView(mRightView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // A null AttributeSet, as from the one-argument constructor, leaves nothing from XML to
        // read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView.setText(array.getText(R.styleable.SettingBar_bar_leftText));
        mRightView.setText(array.getText(R.styleable.SettingBar_bar_rightText));
        Drawable leftIcon = array.getDrawable(R.styleable.SettingBar_bar_leftIcon);
        Drawable rightIcon = array.getDrawable(R.styleable.SettingBar_bar_rightIcon);
        array.recycle();
        // The left icon sits before the left text and the right icon after the right text.
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
        // A background given in XML is applied by the superclass constructor, so white is used
        // only when none was set.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
    }

    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }
}
