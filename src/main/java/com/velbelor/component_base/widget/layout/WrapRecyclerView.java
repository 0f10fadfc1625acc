/*
 * Passes both view constructors straight to RecyclerView and overrides nothing, so measuring and
 * scrolling are RecyclerView's own.
 */
package com.velbelor.component_base.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for lists placed inside another scrolling layout.
 */
public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context) {
        super(context);
    }

    /**
     * The constructor used for XML inflation.
     */
    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
