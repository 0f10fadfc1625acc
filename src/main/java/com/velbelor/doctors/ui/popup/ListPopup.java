/*
 * Builds a scrolling popup of plain text rows from a list of strings and reports a tapped row to
 * one listener. setList rebuilds the rows inside a vertical layout wrapped in a ScrollView. Each
 * row's click handler dismisses the popup before passing its position and text on.
 */
package com.velbelor.doctors.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velbelor.component_base.base.BasePopupWindow;

import java.util.List;

/**
 * desc   : 列表弹窗：一列文字，点中一项先关闭再回调
 */
public final class ListPopup {

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private final LinearLayout mListView;
        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            mListView = new LinearLayout(context);
            mListView.setOrientation(LinearLayout.VERTICAL);
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(mListView);
            setContentView(scrollView);
        }

        /** A list that has not arrived yet (null) shows no rows. */
        public Builder setList(List<String> data) {
            // Clearing first makes each call replace the rows instead of appending to them.
            mListView.removeAllViews();
            for (int i = 0; data != null && i < data.size(); i++) {
                TextView itemView = new TextView(getContext());
                itemView.setText(data.get(i));
                itemView.setTextColor(Color.BLACK);
                itemView.setPadding(40, 24, 40, 24);
                // position and item are copied into locals so each row's lambda keeps its own
                // index and text.
                int position = i;
                String item = data.get(i);
                itemView.setOnClickListener(v -> {
                    dismiss();
                    // The listener is read at click time, so setListener may come before or after
                    // setList; with none set, a tap only dismisses.
                    if (mListener != null) {
                        mListener.onSelected(create(), position, item);
                    }
                });
                mListView.addView(itemView);
            }
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener<T> {

        /** 选中了第 position 项 */
        void onSelected(BasePopupWindow popupWindow, int position, T item);
    }
}
