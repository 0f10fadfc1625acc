/*
 * Binds a list of plain strings to rows of item_result_inducement_name_layout, putting each string
 * into that row's single text view unchanged.
 */
package com.velbelor.doctors.ui.navdata.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;

public class ResultInducementNameAdapter extends AppAdapter<String> {

    public ResultInducementNameAdapter(Context context) {
        super(context);
    }

    @Override
    public ResultInducementNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultInducementNameAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<String>.ViewHolder {

        private AppCompatTextView tv_reason_text;
        private ViewHolder() {
            super(R.layout.item_result_inducement_name_layout);
            tv_reason_text = findViewById(R.id.tv_reason_text);
        }

        @Override
        public void onBindView(int position) {
            // The string at this position is shown as it is, with no formatting or fallback
            // applied here.
            tv_reason_text.setText(getItem(position));
        }
    }

}
