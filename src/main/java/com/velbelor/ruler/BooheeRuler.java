/*
 * Draws a draggable horizontal ruler and tracks the reading, in whole or fractional steps, under
 * its centre line. Dragging moves the reading by one step per tick spacing, clamped to the min and
 * max, and releasing snaps it to the nearest step. Each change is redrawn and passed to the
 * RulerCallback.
 */
package com.velbelor.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbelor.doctors.R;

/**
 * A horizontal ruler picked by dragging: ticks from minScale to maxScale, one per step, the
 * reading under the centre line. A reading is steps times factor (57 steps x 0.1 = 5.7).
 */
public class BooheeRuler extends View {

    private int mMinScale;
    private int mMaxScale;
    private float mFactor;
    private float mCurrentScale;
    /**
     * Pixels per step: 10 dp, so 20 px at density 2.
     */
    private final float mInterval;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RulerCallback mCallback;
    private float mLastX;

    public BooheeRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BooheeRuler);
        mMinScale = a.getInt(R.styleable.BooheeRuler_minScale, 0);
        mMaxScale = a.getInt(R.styleable.BooheeRuler_maxScale, 100);
        mFactor = a.getFloat(R.styleable.BooheeRuler_factor, 1f);
        mCurrentScale = a.getFloat(R.styleable.BooheeRuler_currentScale, mMinScale);
        a.recycle();
        mInterval = 10 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setCallback(RulerCallback callback) {
        mCallback = callback;
    }

    public float getFactor() {
        return mFactor;
    }

    public float getCurrentScale() {
        return mCurrentScale;
    }

    public void setCurrentScale(float currentScale) {
        // Clamps to the range: with 0 to 100, 104.3 becomes 100 and -2 becomes 0.
        mCurrentScale = Math.max(mMinScale, Math.min(mMaxScale, currentScale));
    }

    /** Redraws at the current scale and reports it. */
    public void refreshRuler() {
        invalidate();
        if (mCallback != null) {
            mCallback.onScaleChanging(mCurrentScale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the reading: at 20 px per step, moving the finger 40 px
                // left adds 2 steps.
                setCurrentScale(mCurrentScale + (mLastX - event.getX()) / mInterval);
                mLastX = event.getX();
                refreshRuler();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to a whole step on release, so 57.4 becomes 57 and 57.5 becomes 58, then
                // reports that final value.
                setCurrentScale(Math.round(mCurrentScale));
                refreshRuler();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        int height = getHeight();
        mPaint.setColor(Color.GRAY);
        for (int scale = mMinScale; scale <= mMaxScale; scale++) {
            // Ticks sit at fixed spacing around the centre; with the reading at 57.3, the tick for
            // 57 lies 0.3 steps left of it. Ticks off the view are skipped.
            float x = centre + (scale - mCurrentScale) * mInterval;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Every tenth step gets a half-height tick, the rest a quarter-height one.
            canvas.drawLine(x, 0, x, scale % 10 == 0 ? height / 2f : height / 4f, mPaint);
        }
        mPaint.setColor(Color.rgb(0x2F, 0x80, 0xED));
        canvas.drawLine(centre, 0, centre, height * 0.6f, mPaint);
    }
}
