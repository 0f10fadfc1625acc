/*
 * Keeps a password field's visibility in mVisible, and setPasswordVisible applies it in one step.
 * That step switches the input type between the visible and hidden password variations and swaps
 * the icon in the end drawable slot. The field starts hidden, and an up-touch on the icon area
 * flips the state.
 */
package com.velbelor.component_base.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * A password field with an icon at its end that shows or hides the password.
 */
public class PasswordEditText extends AppCompatEditText {

    private final Drawable mShowIcon;
    private final Drawable mHideIcon;
    private boolean mVisible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view);
        mHideIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_secure);
        setPasswordVisible(false);
    }

    private void setPasswordVisible(boolean visible) {
        mVisible = visible;
        // setInputType can move the cursor, so the selection end is read first and restored
        // afterwards, clamped to the text length. A value of -1 means no selection and is not
        // restored.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
                visible ? mHideIcon : mShowIcon, drawables[3]);
        if (selection >= 0) {
            setSelection(Math.min(selection, length()));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In both states the hit area is measured with mShowIcon's width from the right padding
        // edge. With width 600, padding 20 and a 48 px icon, any x of 532 or more toggles, and the
        // event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - mShowIcon.getIntrinsicWidth()) {
            setPasswordVisible(!mVisible);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
