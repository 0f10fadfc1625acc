/*
 * A GridLayoutManager that never scrolls vertically, so the RecyclerView leaves vertical drags to
 * the scrolling parent it sits in.
 */
package com.velbelor.doctors.widget.img;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * desc   : 放在滚动布局里的网格：不自己滚动，由外层滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
