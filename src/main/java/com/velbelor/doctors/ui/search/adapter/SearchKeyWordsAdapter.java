/*
 * Shows saved search keywords, one plain string per item, each in its own search_records_tv_item
 * text view. When that view's layout params belong to a flexbox layout manager, the view is set to
 * grow into leftover row space.
 */
package com.velbelor.doctors.ui.search.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * 搜索记录关键词
 */
public class SearchKeyWordsAdapter extends AppAdapter<String> {

    public SearchKeyWordsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<String>.ViewHolder {

        private final TextView tv_search_keywords;

        private ViewHolder() {
            super(R.layout.search_records_tv_item);
            tv_search_keywords = findViewById(R.id.tv_search_keywords);
            // The instanceof check keeps the cast from failing under any other layout params type;
            // in that case the keyword keeps its natural width.
            if (tv_search_keywords.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                FlexboxLayoutManager.LayoutParams layoutParams =
                        (FlexboxLayoutManager.LayoutParams) tv_search_keywords.getLayoutParams();
                // A grow factor of 1 lets the keywords in a flex line share its spare width.
                layoutParams.setFlexGrow(1.0f);
            }
        }

        @Override
        public void onBindView(int position) {

            tv_search_keywords.setText(getItem(position));
        }

    }

}
