/*
 * Draws a pill-shaped toggle whose colour and thumb position follow mChecked. A click goes through
 * the listener set in the constructor, which flips mChecked and then passes the new value to
 * mListener. setChecked only stores the value and redraws, with no callback.
 */
package com.velbelor.component_base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a click toggles it and tells the listener; {@link #setChecked(boolean)}
 * only shows the state.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = 0xFF2F80ED;
    private static final int COLOR_OFF = 0xFFBDBDBD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Calling setOnClickListener on this view from outside replaces this listener, which
        // removes the toggling along with it.
        setOnClickListener(v -> {
            setChecked(!mChecked);
            if (mListener != null) {
                mListener.onCheckedChanged(this, mChecked);
            }
        });
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50×30 dp, passed through resolveSize against the parent's spec. At
        // density 2 this asks for 100×60 px, which an exact spec overrides and an at-most spec can
        // shrink.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // With a height of 60, the corner radius and thumb inset are 30 and the thumb radius is 30
        // − 6 = 24, so the thumb sits 6 px inside the track. Its centre is at x = 30 when off and
        // at width − 30 when on.
        float radius = height / 2;
        mRect.set(0, 0, getWidth(), height);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        float cx = mChecked ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - height / 10, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
