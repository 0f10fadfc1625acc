/*
 * Package-private list with one cell per DrugParticularsVOS, used by LibDrugAdapter for the drugs
 * under one type. Taps are handled by the click listener that LibDrugAdapter attaches.
 */
package com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.DrugParticularsVOS;

class LibDrugItemAdapter extends AppAdapter<DrugParticularsVOS> {

    public LibDrugItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatTextView tv_drug_name;

        private ViewHolder() {
            super(R.layout.lib_drug_name_item);
            tv_drug_name = findViewById(R.id.tv_drug_name);
        }

        @Override
        public void onBindView(int position) {
            // Cells show getDrugName, while the pick returned by LibDrugAdapter carries
            // getGeneralName and getId of the same item.
            tv_drug_name.setText(getItem(position).getDrugName());
        }
    }
}
