/*
 * Shows HospitalDataVoItem entries as name/value rows. DateDoctorCaseAdapter creates one of these
 * for each of its rows and fills it from that row's list.
 */
package com.velbelor.doctors.ui.navhome.case_h.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navcase.HospitalDataVoItem;

public class DateDoctorCaseItemAdapter extends AppAdapter<HospitalDataVoItem> {
    public DateDoctorCaseItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        AppCompatTextView tv_name;
        AppCompatTextView tv_value;

        private ViewHolder() {
            super(R.layout.data_doctor_case_item_item);
            tv_name = findViewById(R.id.tv_name);
            tv_value = findViewById(R.id.tv_value);
        }

        @Override
        public void onBindView(int position) {
            tv_name.setText(getItem(position).getName());
            // Value and unit are joined with one space; a value of 5.6 with unit "mmol/L" shows
            // "5.6 mmol/L". A null unit shows as "null".
            tv_value.setText(getItem(position).getValue() + " " +getItem(position).getUnit());
        }
    }
}
