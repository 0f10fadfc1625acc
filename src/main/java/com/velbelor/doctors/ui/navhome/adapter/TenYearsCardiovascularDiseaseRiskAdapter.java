/*
 * Shows risk configuration items (ResponseGetRiskConfigItem) as rows of
 * item_ten_years_cardiovascular_disease_risk. Each row holds a level name and a result text taken
 * directly from the item.
 */
package com.velbelor.doctors.ui.navhome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetRiskConfigItem;

public class TenYearsCardiovascularDiseaseRiskAdapter extends AppAdapter<ResponseGetRiskConfigItem> {

    public TenYearsCardiovascularDiseaseRiskAdapter(Context context) {
        super(context);
    }

    @Override
    public TenYearsCardiovascularDiseaseRiskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TenYearsCardiovascularDiseaseRiskAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ResponseGetRiskConfigItem>.ViewHolder {

        private AppCompatTextView tv_ascvd_level_name;

        private AppCompatTextView tv_ascvd_result;


        /**
         * Both text views are found once here and reused on each bind.
         */
        private ViewHolder() {
            super(R.layout.item_ten_years_cardiovascular_disease_risk);
            tv_ascvd_level_name = findViewById(R.id.tv_ascvd_level_name);
            tv_ascvd_result = findViewById(R.id.tv_ascvd_result);
        }

        @Override
        public void onBindView(int position) {
            // The level name and result are copied straight from the item with no formatting, so
            // the row shows exactly what getAscvdLevelName and getAscvdResult return.
            tv_ascvd_level_name.setText(getItem(position).getAscvdLevelName());
            tv_ascvd_result.setText(getItem(position).getAscvdResult());
        }
    }
}
