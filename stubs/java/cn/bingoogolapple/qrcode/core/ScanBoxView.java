// Stand-in for cn.bingoogolapple.qrcode.core.ScanBoxView (BGAQRCode library, not served by any registry):
// the square frame drawn over the camera preview, with a tip text under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

public class ScanBoxView extends View {

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String mTipText = "将二维码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setColor(0xFF2F80ED);
        mBoxPaint.setStrokeWidth(dp(3));
        mTipPaint.setColor(0xFFFFFFFF);
        mTipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        invalidate();
    }

    /** The frame, centred, two thirds of the shorter side. */
    Rect getBoxRect() {
        // The box here is always centred and two thirds of the shorter side, with no scan line or
        // corner marks; in the library its size, offset and decorations come from qrcv_ XML
        // attributes.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect box = getBoxRect();
        canvas.drawColor(0x66000000);
        canvas.drawRect(box, mBoxPaint);
        if (mTipText != null && box.width() > 0) {
            StaticLayout layout = new StaticLayout(mTipText, mTipPaint, box.width(), Layout.Alignment.ALIGN_CENTER,
                    1f, 0f, false);
            canvas.save();
            canvas.translate(box.left, box.bottom + dp(16));
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
