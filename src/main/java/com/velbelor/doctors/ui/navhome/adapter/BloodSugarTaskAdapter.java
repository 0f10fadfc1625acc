/*
 * Fills one row of item_blood_sugar_task_layout for each weekly blood sugar entry
 * (ThisWeekMeasureBgsVOS). Each bind writes the day number, measurement type, value, unit and
 * time, and colors the value from its result code. It then switches the row between a no-data and
 * a has-data look based on isMeasured, using the same view ids and drawables as the blood pressure
 * rows. The ten views are looked up once in the holder's constructor.
 */
package com.velbelor.doctors.ui.navhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.home.ThisWeekMeasureBgsVOS;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 血糖
 */
public class BloodSugarTaskAdapter extends AppAdapter<ThisWeekMeasureBgsVOS> {
    public BloodSugarTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public BloodSugarTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BloodSugarTaskAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ThisWeekMeasureBgsVOS>.ViewHolder {

        private LinearLayout ll_bpt_item;
        private AppCompatTextView tv_days;
        private LinearLayout ll_measure_no_data;
        private LinearLayout ll_measure_have_data;
        private LinearLayout ll_right_no_xing;
        private LinearLayout ll_right_have_xing;

        private AppCompatTextView tv_m_status;
        private AppCompatTextView tv_measure_value;
        private AppCompatTextView tv_measure_unit;
        private AppCompatTextView tv_measuredTime;

        /**
         * Views are found once per holder, so binding only writes content.
         */
        private ViewHolder() {
            super(R.layout.item_blood_sugar_task_layout);
            ll_bpt_item = findViewById(R.id.ll_bpt_item);
            tv_days = findViewById(R.id.tv_days);
            ll_measure_no_data = findViewById(R.id.ll_measure_no_data);
            ll_measure_have_data = findViewById(R.id.ll_measure_have_data);
            ll_right_no_xing = findViewById(R.id.ll_right_no_xing);
            ll_right_have_xing = findViewById(R.id.ll_right_have_xing);
            tv_m_status = findViewById(R.id.tv_m_status);
            tv_measure_value = findViewById(R.id.tv_measure_value);
            tv_measure_unit = findViewById(R.id.tv_measure_unit);
            tv_measuredTime = findViewById(R.id.tv_measuredTime);
        }

        @Override
        public void onBindView(int position) {
            // The day number is the position plus one, so the first row shows 1.
            tv_days.setText(String.valueOf(position + 1));
            // All four texts are copied from the item as they are, and the unit is shown in its
            // own view rather than appended to the value.
            tv_m_status.setText(getItem(position).getMeasuredType());
            tv_measure_value.setText(getItem(position).getMeasuredValue());
            tv_measure_unit.setText(getItem(position).getMeasuredUnit());
            tv_measuredTime.setText(getItem(position).getMeasuredTime());

            // The result code is a string parsed on each test, so non-numeric text throws
            // NumberFormatException. Code 1 gives black, 2 or 3 give #F4A500, and 4 gives #FF5454.
            // Null or any other code leaves the text color unchanged. For example "4" fails the
            // first two tests and takes the last branch.
            if (getItem(position).getMeasuredResult() != null) {
                if (Integer.parseInt(getItem(position).getMeasuredResult()) == 1) {
                    tv_measure_value.setTextColor(Color.parseColor("#000000"));
                } else {
                    if (Integer.parseInt(getItem(position).getMeasuredResult()) == 2 || Integer.parseInt(getItem(position).getMeasuredResult()) == 3) {
                        tv_measure_value.setTextColor(Color.parseColor("#F4A500"));
                    } else {
                        if (Integer.parseInt(getItem(position).getMeasuredResult()) == 4 || Integer.parseInt(getItem(position).getMeasuredResult()) == 4) {
                            tv_measure_value.setTextColor(Color.parseColor("#FF5454"));
                        }
                    }
                }
            }


            // Zero means no measurement and selects the empty look. Any other value selects the
            // has-data look, even though the value texts have already been set in both cases.
            if (getItem(position).isMeasured() == 0) {
                // The empty look shows the no-data block and no-xing marker and hides the others.
                // Each setVisibility is paired with a VdsAgent.onSetViewVisibility call carrying
                // the same view and value.
                ll_bpt_item.setBackground(getContext().getResources().getDrawable(R.drawable.common_round17_item_bg));
                ll_measure_no_data.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_measure_no_data, View.VISIBLE);
                ll_measure_have_data.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_measure_have_data, View.GONE);
                ll_right_no_xing.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_right_no_xing, View.VISIBLE);
                ll_right_have_xing.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_right_have_xing, View.GONE);
            } else {
                // The has-data look swaps all four visibilities and uses
                // blood_pressure_task_item_data_bg, the same background as the blood pressure
                // rows.
                ll_bpt_item.setBackground(getContext().getResources().getDrawable(R.drawable.blood_pressure_task_item_data_bg));
                ll_measure_no_data.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_measure_no_data, View.GONE);
                ll_measure_have_data.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_measure_have_data, View.VISIBLE);
                ll_right_no_xing.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_right_no_xing, View.GONE);
                ll_right_have_xing.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_right_have_xing, View.VISIBLE);
            }
        }
    }
}
