// Stand-in for cn.bingoogolapple.progressbar.BGAProgressBar (BGAProgressBar library, not served by any
// registry): a horizontal bar, the reached part in one colour and the rest in another, with the percentage
// at its end.
package cn.bingoogolapple.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class BGAProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private final float mTextGap;
    private int mReachedColor = 0xFF70A800;
    private int mUnReachedColor = 0xFFCCCCCC;
    private int mProgress;
    /**
     * The maximum is fixed at 100 here, while the library's bar, a ProgressBar, lets it be set.
     */
    private static final int MAX = 100;

    public BGAProgressBar(Context context) {
        this(context, null);
    }

    /**
     * No custom XML attributes are read here, so colours, line height or text size set in a layout
     * have no effect, unlike the library's bar.
     */
    public BGAProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mTextGap = mLineHeight;
    }

    public void setmReachedColor(int color) {
        mReachedColor = color;
        invalidate();
    }

    public void setmUnReachedColor(int color) {
        mUnReachedColor = color;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /** Kept within 0 to the maximum (100). */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int height = (int) Math.ceil(Math.max(mLineHeight, metrics.descent - metrics.ascent)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight() - textWidth - mTextGap;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + (right - left) * mProgress / MAX;
        mPaint.setStrokeWidth(mLineHeight);
        mPaint.setColor(mUnReachedColor);
        canvas.drawLine(reachedEnd, centerY, right, centerY, mPaint);
        mPaint.setColor(mReachedColor);
        canvas.drawLine(left, centerY, reachedEnd, centerY, mPaint);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        canvas.drawText(text, right + mTextGap, centerY - (metrics.ascent + metrics.descent) / 2, mPaint);
    }
}
