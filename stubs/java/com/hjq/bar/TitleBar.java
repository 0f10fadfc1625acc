// Stand-in for com.hjq.bar.TitleBar (hjq TitleBar library, not served by any registry).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.initializer.LightBarInitializer;
import com.velbelor.doctors.R;

/**
 * A title bar: back view on the left, title in the middle, an action on the right. XML attributes
 * (res/values/stubs_attrs.xml): app:title, app:leftTitle, app:leftIcon (the back arrow unless given,
 * "@null" for none), app:rightTitle, app:rightIcon.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static LightBarInitializer sInitializer = new LightBarInitializer();

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LightBarInitializer initializer = sInitializer;
        int side = dp(12);
        mLeftView = initializer.createTextView(context);
        mTitleView = initializer.createTextView(context);
        mRightView = initializer.createTextView(context);
        setup(mLeftView, Gravity.START | Gravity.CENTER_VERTICAL, 15, 0xFF666666, side);
        setup(mTitleView, Gravity.CENTER, 17, 0xFF222222, dp(60));
        setup(mRightView, Gravity.END | Gravity.CENTER_VERTICAL, 15, 0xFF666666, side);
        mLeftView.setCompoundDrawablePadding(dp(4));
        mRightView.setCompoundDrawablePadding(dp(4));
        setMinimumHeight(dp(48));
        if (getBackground() == null) {
            setBackground(initializer.getBackgroundDrawable(context));
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(array.getString(R.styleable.TitleBar_title));
        setLeftTitle(array.getString(R.styleable.TitleBar_leftTitle));
        setRightTitle(array.getString(R.styleable.TitleBar_rightTitle));
        setLeftIcon(array.hasValue(R.styleable.TitleBar_leftIcon)
                ? array.getDrawable(R.styleable.TitleBar_leftIcon) : initializer.getBackIcon(context));
        setRightIcon(array.getDrawable(R.styleable.TitleBar_rightIcon));
        array.recycle();
    }

    /** The initializer used by every title bar created after this call. */
    public static void setDefaultInitializer(LightBarInitializer initializer) {
        sInitializer = initializer;
    }

    private void setup(TextView view, int gravity, int textSizeSp, int color, int padding) {
        view.setGravity(Gravity.CENTER_VERTICAL | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(gravity == Gravity.CENTER ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, gravity));
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setTitle(int id) {
        return setTitle(getResources().getString(id));
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TitleBar setLeftTitle(CharSequence text) {
        mLeftView.setText(text);
        updateVisibility(mLeftView);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        mRightView.setText(text);
        updateVisibility(mRightView);
        return this;
    }

    public CharSequence getRightTitle() {
        return mRightView.getText();
    }

    public TitleBar setLeftIcon(Drawable drawable) {
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        updateVisibility(mLeftView);
        return this;
    }

    public TitleBar setLeftIcon(int id) {
        return setLeftIcon(id == 0 ? null : getContext().getDrawable(id));
    }

    public TitleBar setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        updateVisibility(mRightView);
        return this;
    }

    public TitleBar setRightIcon(int id) {
        return setRightIcon(id == 0 ? null : getContext().getDrawable(id));
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /** A side view with neither text nor icon takes no room and no clicks. */
    private static void updateVisibility(TextView view) {
        boolean hasIcon = false;
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            hasIcon |= drawable != null;
        }
        view.setVisibility(hasIcon || !TextUtils.isEmpty(view.getText()) ? VISIBLE : GONE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
