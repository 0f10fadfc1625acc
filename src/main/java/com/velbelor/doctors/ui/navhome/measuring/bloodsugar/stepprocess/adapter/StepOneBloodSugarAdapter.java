/*
 * Binds a list of measure-state items into rows that show each item's name in a setting bar. A
 * detail icon in each row is shown or hidden by the item's icon flag. The holder looks up both
 * views once, when it is built, and onBindView sets them for each position.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureStateItem;

public class StepOneBloodSugarAdapter extends AppAdapter<ResponseMeasureStateItem> {

    public StepOneBloodSugarAdapter(Context context) {
        super(context);
    }

    @Override
    public StepOneBloodSugarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StepOneBloodSugarAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private SettingBar sb_text_time;


        private AppCompatImageView img_isicon_detail;

        private ViewHolder() {
            super(R.layout.adapter_step_one_blood_sugar_layout);
            sb_text_time = findViewById(R.id.sb_text_time);
            img_isicon_detail = findViewById(R.id.img_isicon_detail);
        }

        @Override
        public void onBindView(final int position) {
            // Reads the item straight from the data list rather than through getItem.
            sb_text_time.setLeftText(getData().get(position).getName());
            // A flag of 0 hides the icon and frees its space, and 1 shows it. Any other value
            // matches neither branch and leaves the visibility as the last bind set it.
            if (getData().get(position).isIcon() == 0) {
                img_isicon_detail.setVisibility(View.GONE);
            } else if (getData().get(position).isIcon() == 1) {
                img_isicon_detail.setVisibility(View.VISIBLE);
            }
        }
    }
}
