/*
 * Read-only list of the drugs in one medication reminder. Each line shows a drug name and its
 * dosage with unit, and RemindDrugAdapter creates one such adapter per bound row.
 */
package com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.DrugRemindSublistVO;

public class RemindDrugNameAdapter extends AppAdapter<DrugRemindSublistVO> {
    public RemindDrugNameAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private AppCompatTextView tv_drugParticularsName;

        private AppCompatTextView tv_dosage_dosageUnit;

        private ViewHolder() {
            super(R.layout.remind_drug_name_item);
            tv_drugParticularsName = findViewById(R.id.tv_drugParticularsName);
            tv_dosage_dosageUnit = findViewById(R.id.tv_dosage_dosageUnit);

        }

        @Override
        public void onBindView(int position) {
            tv_drugParticularsName.setText(getItem(position).getDrugParticularsName());
            // Unlike AddDrugTypeNameAdapter, a dosage of 0 is not blanked here, so dosage 0 with
            // unit "mg" shows "0 mg".
            tv_dosage_dosageUnit.setText(getItem(position).getDosage() + " " + getItem(position).getDosageUnit());
        }
    }
}
