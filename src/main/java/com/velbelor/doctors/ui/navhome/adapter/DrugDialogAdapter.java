/*
 * Shows each drug reminder sub-item (DrugRemindSublistVO) as a SettingBar row from
 * drug_dialog_list, with the drug name on the left and its dosage on the right.
 */
package com.velbelor.doctors.ui.navhome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.DrugRemindSublistVO;

public class DrugDialogAdapter extends AppAdapter<DrugRemindSublistVO> {
    public DrugDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public DrugDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrugDialogAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<DrugRemindSublistVO>.ViewHolder {
        SettingBar sb_drug_text;

        private ViewHolder() {
            super(R.layout.drug_dialog_list);
            sb_drug_text = findViewById(R.id.sb_drug_text);
        }

        @Override
        public void onBindView(int position) {
            // Dosage and unit are joined with no separator, so a dosage of 2 with unit "mg" shows
            // as "2mg".
            sb_drug_text.setRightText(getItem(position).getDosage() + getItem(position).getDosageUnit());
            sb_drug_text.setLeftText(getItem(position).getDrugParticularsName());
        }
    }
}
