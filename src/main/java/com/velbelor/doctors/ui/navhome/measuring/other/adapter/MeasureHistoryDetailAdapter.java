/*
 * Renders each measurement history record as a row. The row has a result status badge, a date and
 * an hour-and-minute time, the value, type and unit, and two cause lines. The holder finds all its
 * views once, at construction. onBindView then chooses the badge style and whether the cause rows
 * show from the record's result code, splits the measurement timestamp, and copies the other
 * fields in as text. Every visibility change on a view is also passed to VdsAgent right after it.
 */
package com.velbelor.doctors.ui.navhome.measuring.other.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.component_base.widget.view.SmartTextView;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.Follow;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MeasureHistoryDetailAdapter extends AppAdapter<Follow> {

    public MeasureHistoryDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public MeasureHistoryDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeasureHistoryDetailAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatTextView tv_measuredresult;
        private SmartTextView tv_title_measue_time;
        private AppCompatTextView tv_time_minutes;
        private AppCompatTextView tv_measured_value;
        private AppCompatTextView tv_measure_type;
        private AppCompatTextView tv_measuredUnit;
        private AppCompatTextView tv_otherResultInducement;
        private AppCompatTextView tv_resultInducementName;

        /**
         * These two setting bars hold the cause rows; only result codes 2 and 3 make them visible.
         */
        private SettingBar sb_item_otherResultInducement;
        private SettingBar sb_item_resultInducement;

        private ViewHolder() {
            super(R.layout.measue_history_detail_item);
            tv_measuredresult = findViewById(R.id.tv_measuredresult);
            tv_title_measue_time = findViewById(R.id.tv_title_measue_time);
            tv_time_minutes = findViewById(R.id.tv_time_minutes);
            tv_measured_value = findViewById(R.id.tv_measured_value);
            tv_measure_type = findViewById(R.id.tv_measure_type);
            tv_measuredUnit = findViewById(R.id.tv_measuredUnit);
            tv_otherResultInducement = findViewById(R.id.tv_otherResultInducement);
            tv_resultInducementName = findViewById(R.id.tv_resultInducementName);
            sb_item_resultInducement = findViewById(R.id.sb_item_resultInducement);
            sb_item_otherResultInducement = findViewById(R.id.sb_item_otherResultInducement);
        }

        @Override
        public void onBindView(final int position) {
            // Each record must carry a results object, because it is dereferenced here without a
            // check. Code 1 hides the badge with INVISIBLE, which keeps its layout space, and
            // hides both cause rows with GONE. The badge text, colour and background are still set
            // even though it cannot be seen.
            if(getItem(position).getMeasureBgResultsVO().getMeasuredResult() == 1){
                tv_measuredresult.setVisibility(View.INVISIBLE);
                // Each setVisibility call is followed by a VdsAgent call with the same view and
                // value, so keep each pair together when editing either one.
                VdsAgent.onSetViewVisibility((View) tv_measuredresult, View.INVISIBLE);
                tv_measuredresult.setText("正常");
                tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(),R.color.common_text_color_f3));
                tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.heal_cb_bg_normal_shap));
                sb_item_resultInducement.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) sb_item_resultInducement, View.GONE);
                sb_item_otherResultInducement.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) sb_item_otherResultInducement, View.GONE);
            }
            else if(getItem(position).getMeasureBgResultsVO().getMeasuredResult() == 2){
                tv_measuredresult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) tv_measuredresult, View.VISIBLE);
                tv_measuredresult.setText("异常");
                tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(),R.color.sg_common_text_color));
                tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.measue_result_status_bg));
                sb_item_resultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) sb_item_resultInducement, View.VISIBLE);
                sb_item_otherResultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) sb_item_otherResultInducement, View.VISIBLE);
            }else if(getItem(position).getMeasureBgResultsVO().getMeasuredResult() == 3){
                tv_measuredresult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) tv_measuredresult, View.VISIBLE);
                tv_measuredresult.setText("告警");
                tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(),R.color.sg_common_text_color));
                tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.measue_result_status_bg));
                sb_item_resultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) sb_item_resultInducement, View.VISIBLE);
                sb_item_otherResultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) sb_item_otherResultInducement, View.VISIBLE);
            }
            // measuredAt is expected as "date time". For example, "yyyy-MM-dd HH:mm:ss" gives
            // "yyyy-MM-dd" and "HH:mm". A value without a space, or with a time part under five
            // characters, throws. An empty or null value clears both fields.
            if(!TextUtils.isEmpty(getItem(position).getMeasuredAt())){
                String[] str = getItem(position).getMeasuredAt().split(" ");
                tv_title_measue_time.setText(str[0]);
                tv_time_minutes.setText(str[1].substring(0,5));

            } else {
                tv_title_measue_time.setText("");
                tv_time_minutes.setText("");
            }
            // The value goes through String.valueOf, so setText always receives text rather than
            // the raw value.
            tv_measured_value.setText(String.valueOf(getItem(position).getMeasuredValue()));
            tv_measure_type.setText(getItem(position).getMeasuredType());
            tv_measuredUnit.setText(getItem(position).getMeasuredUnit());
            // Both cause texts are set for every code, including code 1, where the cause rows have
            // been hidden.
            tv_resultInducementName.setText(getItem(position).getMeasureBgResultsVO().getResultInducementName());
            tv_otherResultInducement.setText(getItem(position).getMeasureBgResultsVO().getOtherResultInducement());
        }
    }
}
