/*
 * Binds blood-pressure measurement records (MeasureBpsFollow) to rows of a list built on
 * AppAdapter. The holder constructor inflates the row layout and caches its views. onBindView
 * reads the item at the position and fills the result status, systolic/diastolic pair, pulse,
 * date, time and cause texts. The result code from getMeasureBpResultsVO() sets the status label's
 * look and whether both cause rows are visible.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodpressure.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.component_base.widget.view.SmartTextView;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.MeasureBpsFollow;

public class PressureMHistoryAdapter extends AppAdapter<MeasureBpsFollow> {

    public PressureMHistoryAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PressureMHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and each holder inflates the same layout.
        return new PressureMHistoryAdapter.ViewHolder();
    }

    /**
     * Holds the cached views of one row. Because a holder is rebound many times, each bind
     * overwrites the views it depends on.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private AppCompatTextView tv_measured_result;
        private AppCompatTextView tv_sbp_dbp, tv_measuredUnit, tv_pulse;
        private SmartTextView tv_title_measue_time;
        private AppCompatTextView tv_time_minutes;
        private AppCompatTextView tv_resultInducementName;

        private AppCompatTextView tv_otherResultInducement;

        private SettingBar sb_item_resultInducement;
        /**
         * The two setting bars are always toggled together: hidden for code 1 and shown for codes
         * 2 and 3.
         */
        private SettingBar sb_item_otherResultInducement;


        private ViewHolder() {
            // The layout must be inflated through the base constructor before findViewById can
            // find these ids.
            super(R.layout.p_measue_history_detail_item);
            tv_measured_result = findViewById(R.id.tv_measured_result);
            tv_sbp_dbp = findViewById(R.id.tv_sbp_dbp);
            tv_measuredUnit = findViewById(R.id.tv_measuredUnit);
            tv_pulse = findViewById(R.id.tv_pulse);
            tv_title_measue_time = findViewById(R.id.tv_title_measue_time);
            tv_time_minutes = findViewById(R.id.tv_time_minutes);
            tv_resultInducementName = findViewById(R.id.tv_resultInducementName);
            tv_otherResultInducement = findViewById(R.id.tv_otherResultInducement);


            sb_item_resultInducement = findViewById(R.id.sb_item_resultInducement);
            sb_item_otherResultInducement = findViewById(R.id.sb_item_otherResultInducement);


        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // Code 1 hides the label, keeping its space, and hides both cause rows. Codes 2 and 3
            // differ only in label text. Other codes change none of these views, so the holder
            // keeps its previous state.
            if (getItem(position).getMeasureBpResultsVO().getMeasuredResult() == 1) {
                tv_measured_result.setVisibility(View.INVISIBLE);
                tv_measured_result.setText("正常");
                tv_measured_result.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_f3));
                tv_measured_result.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.heal_cb_bg_normal_shap));
                sb_item_resultInducement.setVisibility(View.GONE);
                sb_item_otherResultInducement.setVisibility(View.GONE);
            } else if (getItem(position).getMeasureBpResultsVO().getMeasuredResult() == 2) {
                tv_measured_result.setVisibility(View.VISIBLE);
                tv_measured_result.setText("异常");
                tv_measured_result.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                tv_measured_result.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                sb_item_resultInducement.setVisibility(View.VISIBLE);
                sb_item_otherResultInducement.setVisibility(View.VISIBLE);
            } else if (getItem(position).getMeasureBpResultsVO().getMeasuredResult() == 3) {
                tv_measured_result.setVisibility(View.VISIBLE);
                tv_measured_result.setText("告警");
                tv_measured_result.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                tv_measured_result.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                sb_item_resultInducement.setVisibility(View.VISIBLE);
                sb_item_otherResultInducement.setVisibility(View.VISIBLE);

            }
            // This is string concatenation, so sbp 120 and dbp 80 display as "120/80".
            tv_sbp_dbp.setText(getItem(position).getSbp() + "/" + getItem(position).getDbp());

            tv_pulse.setText(String.valueOf(getItem(position).getPulse()));

            // TextUtils.isEmpty treats null and empty alike. In either case the date and time
            // views are cleared.
            if (!TextUtils.isEmpty(getItem(position).getMeasuredAt())) {
                String time[] = getItem(position).getMeasuredAt().split(" ");
                tv_title_measue_time.setText(time[0]);
                // Keeps the first five characters of the time part, so "08:30:15" becomes "08:30".
                tv_time_minutes.setText(time[1].substring(0, 5));
            } else {
                tv_title_measue_time.setText("");
                tv_time_minutes.setText("");
            }
            // The cause texts are written for every result code, even when their rows are hidden.
            tv_resultInducementName.setText(getItem(position).getMeasureBpResultsVO().getResultInducementName());
            tv_otherResultInducement.setText(getItem(position).getMeasureBpResultsVO().getOtherResultInducement());

        }


    }
}
