// Stand-in for com.contrarywind.view.SWheelView (wheel view of the Android-PickerView library, not served by any registry).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

/** A vertical wheel of text rows: drag or fling it, it stops on a row and reports that row. */
public class SWheelView extends View {

    /** Told the row the wheel stopped on. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final float mItemHeight;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;

    private ArrayWheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mCurrentItem;
    /** Scroll position in rows: the row at the centre line. */
    private float mPosition;
    private boolean mSettling;

    public SWheelView(Context context) {
        this(context, null);
    }

    public SWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFD5D5D5);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mItemHeight = textSize * 2.4f;
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                mSettling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mPosition = clampPosition(mPosition + distanceY / mItemHeight);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int count = getCount();
                int max = mCyclic ? Integer.MAX_VALUE / 2 : (int) (Math.max(count - 1, 0) * mItemHeight);
                int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                mScroller.fling(0, (int) (mPosition * mItemHeight), 0, (int) -velocityY, 0, 0, min, max);
                mSettling = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        setCurrentItem(mCurrentItem);
    }

    public ArrayWheelAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        mScroller.forceFinished(true);
        mSettling = false;
        mCurrentItem = currentItem;
        mPosition = clampPosition(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        int count = getCount();
        if (count == 0) {
            return mCurrentItem;
        }
        return mCyclic ? Math.floorMod(mCurrentItem, count) : Math.max(0, Math.min(mCurrentItem, count - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float clampPosition(float position) {
        int count = getCount();
        if (mCyclic || count == 0) {
            return position;
        }
        return Math.max(0, Math.min(position, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
        int count = getCount();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor(mPosition) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(mPosition) + VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int row = first; row <= last; row++) {
            if (!mCyclic && (row < 0 || row >= count)) {
                continue;
            }
            float y = centerY + (row - mPosition) * mItemHeight;
            boolean selected = Math.abs(row - mPosition) < 0.5f;
            mTextPaint.setColor(selected ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(String.valueOf(mAdapter.getItem(Math.floorMod(row, count))), centerX, y + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mSettling) {
            settle();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mPosition = clampPosition(mScroller.getCurrY() / mItemHeight);
            postInvalidateOnAnimation();
        } else if (mSettling) {
            mSettling = false;
            settle();
        }
    }

    /** Scrolls to the nearest row, then selects it. */
    private void settle() {
        int row = Math.round(mPosition);
        float distance = (row - mPosition) * mItemHeight;
        if (Math.abs(distance) >= 1) {
            mScroller.startScroll(0, (int) (mPosition * mItemHeight), 0, Math.round(distance), 200);
            mSettling = true;
            postInvalidateOnAnimation();
            return;
        }
        mPosition = row;
        invalidate();
        int before = getCurrentItem();
        mCurrentItem = row;
        if (mListener != null && getCurrentItem() != before) {
            mListener.onItemSelected(getCurrentItem());
        }
    }
}
