/*
 * Binds each title-type tab to a text cell that shows its label and marks the selected one by
 * color. Selection is read only from the model's isSelect flag, so moving the highlight means
 * changing the flags and rebinding.
 */
package com.velbelor.doctors.ui.navdata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navdata.MeasureDataTitleTypeModel;

public class MeasureDataTitleTypeAdapter extends AppAdapter<MeasureDataTitleTypeModel> {
    public MeasureDataTitleTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public MeasureDataTitleTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeasureDataTitleTypeAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView tv_type_text = findViewById(R.id.tv_type_text);

        private ViewHolder() {
            super(R.layout.measure_data_title_type_item);
        }

        @Override
        public void onBindView(int position) {
            tv_type_text.setText(getItem(position).getTypeText());

            // Both branches set a color, so a reused cell never keeps the previous one;
            // "#66000000" is in #AARRGGBB form, black at alpha 0x66 out of 0xFF.
            if (getItem(position).isSelect()) {
                tv_type_text.setTextColor(Color.parseColor("#AAB83D"));
            } else {
                tv_type_text.setTextColor(Color.parseColor("#66000000"));
            }

        }
    }
}
