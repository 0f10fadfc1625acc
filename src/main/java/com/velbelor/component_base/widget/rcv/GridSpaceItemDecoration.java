/*
 * Paints a coloured vertical gap to the right of each grid item that is not in the last column.
 * getItemOffsets reserves the gap as a right offset and onDraw fills it. Both take the column to
 * be the adapter position modulo mSpanCount, which treats every item as one span wide.
 */
package com.velbelor.component_base.widget.rcv;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given colour between the columns of a grid of {@code spanCount} columns.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final Paint mPaint = new Paint();

    public GridSpaceItemDecoration(int spanCount, @ColorInt int color) {
        mSpanCount = spanCount;
        mPaint.setColor(color);
    }

    private int space(RecyclerView parent) {
        // The gap is 2dp rounded to whole pixels and is at least 1. Density 1.5 gives 3 px, while
        // density 0.2 gives round(0.4) = 0, which is raised to 1.
        return Math.max(1, Math.round(2 * parent.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With mSpanCount 3, positions 2, 5 and 8 are in the last column and get no offset. A span
        // count of zero makes the modulo throw ArithmeticException.
        if (position != RecyclerView.NO_POSITION && position % mSpanCount != mSpanCount - 1) {
            outRect.set(0, 0, space(parent), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = space(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position % mSpanCount == mSpanCount - 1) {
                continue;
            }
            // The rectangle covers the reserved offset, from the child's right edge across the
            // full child height.
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), mPaint);
        }
    }
}
