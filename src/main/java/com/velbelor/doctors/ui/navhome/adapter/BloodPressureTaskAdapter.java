/*
 * Fills one row of item_blood_pressure_task_layout for each weekly blood pressure entry
 * (ThisWeekMeasureBpsVOS). Each bind writes the day number and the systolic, diastolic, pulse and
 * time values. It then colors the two pressure values from their result codes. Last, it switches
 * the row between its no-data and has-data looks based on isMeasured. The holder looks up its ten
 * views once in its constructor, and each bind only writes to them.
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
import com.velbelor.doctors.http.rxhttp.response.home.ThisWeekMeasureBpsVOS;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 血压
 */
public class BloodPressureTaskAdapter extends AppAdapter<ThisWeekMeasureBpsVOS> {

    public BloodPressureTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public BloodPressureTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BloodPressureTaskAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ThisWeekMeasureBpsVOS>.ViewHolder {

        private LinearLayout ll_bpt_item;
        private AppCompatTextView tv_days;
        private LinearLayout ll_measure_no_data;
        private LinearLayout ll_measure_have_data;
        private LinearLayout ll_right_no_xing;
        private LinearLayout ll_right_have_xing;
        private AppCompatTextView tv_sbp;
        private AppCompatTextView tv_dbp;
        private AppCompatTextView tv_bpm;
        private AppCompatTextView tv_measuredTime;

        /**
         * Views are looked up once here, so onBindView only sets content and never searches the
         * layout again.
         */
        private ViewHolder() {
            super(R.layout.item_blood_pressure_task_layout);
            ll_bpt_item = findViewById(R.id.ll_bpt_item);
            tv_days = findViewById(R.id.tv_days);
            ll_measure_no_data = findViewById(R.id.ll_measure_no_data);
            ll_measure_have_data = findViewById(R.id.ll_measure_have_data);
            ll_right_no_xing = findViewById(R.id.ll_right_no_xing);
            ll_right_have_xing = findViewById(R.id.ll_right_have_xing);
            tv_sbp = findViewById(R.id.tv_sbp);
            tv_dbp = findViewById(R.id.tv_dbp);
            tv_bpm = findViewById(R.id.tv_bpm);
            tv_measuredTime = findViewById(R.id.tv_measuredTime);
        }

        @Override
        public void onBindView(int position) {
            // The day label is 1-based from the adapter position: position 0 shows 1 and position
            // 6 shows 7.
            tv_days.setText(String.valueOf(position + 1));
            tv_sbp.setText(getItem(position).getSbp());
            tv_dbp.setText(getItem(position).getDbp());
            tv_bpm.setText(getItem(position).getPulse());
            tv_measuredTime.setText(getItem(position).getMeasuredTime());
            // Result codes arrive as strings and are parsed on each comparison, so a non-numeric
            // value makes Integer.parseInt throw NumberFormatException. Code 1 gives black, 2 or 3
            // give #F4A500, and 4 gives #FF5454. A null or any other code leaves the current text
            // color as it was. For example "3" fails the first test and matches the second.
            if (getItem(position).getSbpResult() != null) {
                if (Integer.parseInt(getItem(position).getSbpResult()) == 1) {
                    tv_sbp.setTextColor(Color.parseColor("#000000"));
                } else {
                    if (Integer.parseInt(getItem(position).getSbpResult()) == 2 || Integer.parseInt(getItem(position).getSbpResult()) == 3) {
                        tv_sbp.setTextColor(Color.parseColor("#F4A500"));
                    } else {
                        if (Integer.parseInt(getItem(position).getSbpResult()) == 4) {
                            tv_sbp.setTextColor(Color.parseColor("#FF5454"));
                        }
                    }
                }
            }

            // The diastolic value uses the same mapping but is decided on its own, so systolic and
            // diastolic can show different colors in one row.
            if (getItem(position).getDbpResult() != null) {
                if (Integer.parseInt(getItem(position).getDbpResult()) == 1) {
                    tv_dbp.setTextColor(Color.parseColor("#000000"));
                } else {
                    if (Integer.parseInt(getItem(position).getDbpResult()) == 2 || Integer.parseInt(getItem(position).getDbpResult()) == 3) {
                        tv_dbp.setTextColor(Color.parseColor("#F4A500"));
                    } else {
                        if (Integer.parseInt(getItem(position).getDbpResult()) == 4) {
                            tv_dbp.setTextColor(Color.parseColor("#FF5454"));
                        }
                    }
                }
            }
            // An isMeasured of 0 selects the empty look; any other value, not only 1, selects the
            // has-data look. The text values above are written in both cases.
            if (getItem(position).isMeasured() == 0) {
                // In the empty look the plain round background is set, the no-data block and
                // no-xing marker are shown, and the data block and have-xing marker are hidden.
                // Each setVisibility is followed by VdsAgent.onSetViewVisibility with the same
                // view and value, so any new visibility change should keep that pairing.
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
                // The has-data look mirrors the empty look: the four visibilities are swapped and
                // a different background drawable is used.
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
