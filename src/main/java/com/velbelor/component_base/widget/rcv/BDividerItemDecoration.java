/*
 * Draws a horizontal divider under each list item except the last. getItemOffsets reserves mHeight
 * pixels below such an item, and onDraw fills that gap with mPaint across the padded width, inset
 * by mMargin on each side. Both methods apply the same test on the adapter position.
 */
package com.velbelor.component_base.widget.rcv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given height and colour below each item of a vertical list but the last,
 * inset by {@code margin} pixels on both sides.
 */
public class BDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mMargin;
    private final int mHeight;
    private final Paint mPaint = new Paint();

    public BDividerItemDecoration(Context context, int margin, int height, @ColorInt int color) {
        mMargin = margin;
        mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view with no known adapter position, such as one being removed.
        // With 5 items, positions 0 to 3 get the bottom offset and position 4 gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row's divider has the same horizontal extent, so it is computed once, outside the
        // loop.
        int left = parent.getPaddingLeft() + mMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The divider starts at the child's bottom edge, which is where the offset reserved in
            // getItemOffsets begins.
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
