/*
 * Binds each MeasureOthersFollow record into one row of a list of past measurements. The adapter
 * only supplies its inner ViewHolder, which inflates measue_history_detail_item and, in
 * onBindView, splits the measurement timestamp, shows the value and unit, and maps the numeric
 * result code to a label, text colour and background. Which label set applies depends on
 * measuredType: type 8, type 5 and any other type each have their own mapping. The inducement
 * texts are then filled from the same result object, so getMeasureOtherResultsVO() must be
 * non-null for every item.
 */
package com.velbelor.doctors.ui.navhome.measuring.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.component_base.widget.view.SmartTextView;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.MeasureOthersFollow;

public class MeasureOtherHistoryDetailAdapter extends AppAdapter<MeasureOthersFollow> {
    public MeasureOtherHistoryDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder because rows in this list have a single layout.
        return new ViewHolder();
    }

    /**
     * The view lookups run as field initializers, which Java executes after the super(...) call
     * with the layout id has returned.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        /**
         * Receives only the date part of measuredAt, the part before the first space.
         */
        private SmartTextView tv_title_measue_time = findViewById(R.id.tv_title_measue_time);
        private AppCompatTextView tv_measured_value = findViewById(R.id.tv_measured_value);

        private AppCompatTextView tv_measure_type = findViewById(R.id.tv_measure_type);

        private AppCompatTextView tv_measuredUnit = findViewById(R.id.tv_measuredUnit);

        private AppCompatTextView tv_resultInducementName = findViewById(R.id.tv_resultInducementName);
        private AppCompatTextView tv_otherResultInducement = findViewById(R.id.tv_otherResultInducement);

        private AppCompatTextView tv_measuredresult = findViewById(R.id.tv_measuredresult);

        private AppCompatTextView tv_time_minutes = findViewById(R.id.tv_time_minutes);

        /**
         * Hidden at the end of every bind, while its name text is still filled.
         */
        private SettingBar sb_item_resultInducement = findViewById(R.id.sb_item_resultInducement);

        /**
         * Shown only for a result code other than 1; a code of 1 hides it in all three type
         * branches.
         */
        private SettingBar  sb_item_otherResultInducement = findViewById(R.id.sb_item_otherResultInducement);


        private ViewHolder() {
            super(R.layout.measue_history_detail_item);
        }

        @Override
        public void onBindView(int position) {
            // measuredAt holds the date and the time separated by a space
            if(!getItem(position).getMeasuredAt().equals("")){
                // This needs at least one space. arr[0] goes to the title and arr[1] to the
                // minutes view, and anything after a second space is dropped. An empty measuredAt
                // clears both views.
                String arr[]=getItem(position).getMeasuredAt().split(" ");
                tv_title_measue_time.setText(arr[0]);
                tv_time_minutes.setText(arr[1]);
            }else{
                tv_title_measue_time.setText("");
                tv_time_minutes.setText("");
            }

            tv_measured_value.setText(getItem(position).getMeasuredValue());
            // The type label is hidden on every row of this list.
            tv_measure_type.setVisibility(View.GONE);
            // An empty unit removes the unit view (GONE) instead of showing blank text;
            // measuredUnit must not be null because equals is called on it.
            if(getItem(position).getMeasuredUnit().equals("")){
                tv_measuredUnit.setVisibility(View.GONE);
            }else{
                tv_measuredUnit.setVisibility(View.VISIBLE);
                tv_measuredUnit.setText(getItem(position).getMeasuredUnit());
            }

            // Reset first because a recycled holder may have been set INVISIBLE by a result-1 row
            // of type 5 or the default branch; without this, a later abnormal row reusing that
            // holder would show no label.
            tv_measuredresult.setVisibility(View.VISIBLE);
            // Type 8 maps codes 1 to 4 to normal, underweight, overweight and obese; only code 1
            // gets the f3 colour and the normal background, while codes 2 to 4 share the
            // highlighted style and show the other-inducement bar.
            if (getItem(position).getMeasuredType()==8) {
                if (getItem(position).getMeasureOtherResultsVO().getMeasuredResult()==1) {
                    tv_measuredresult.setText("正常");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_f3));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.heal_cb_bg_normal_shap));
                    sb_item_otherResultInducement.setVisibility(View.GONE);
                } else if (getItem(position).getMeasureOtherResultsVO().getMeasuredResult()==2) {
                    tv_measuredresult.setText("偏瘦");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                    sb_item_otherResultInducement.setVisibility(View.VISIBLE);
                } else if (getItem(position).getMeasureOtherResultsVO().getMeasuredResult()==3) {
                    tv_measuredresult.setText("超重");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                    sb_item_otherResultInducement.setVisibility(View.VISIBLE);
                } else if (getItem(position).getMeasureOtherResultsVO().getMeasuredResult()==4) {
                    tv_measuredresult.setText("肥胖");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                    sb_item_otherResultInducement.setVisibility(View.VISIBLE);
                }
            }else if(getItem(position).getMeasuredType() == 5){
                if(getItem(position).getMeasureOtherResultsVO().getMeasuredResult() == 1){
                    // INVISIBLE rather than GONE keeps the label's space in the row, so normal and
                    // abnormal rows keep the same layout; the text and style are still set below.
                    tv_measuredresult.setVisibility(View.INVISIBLE);
                    tv_measuredresult.setText("正常");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_f3));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.heal_cb_bg_normal_shap));
                    sb_item_otherResultInducement.setVisibility(View.GONE);
                }else if(getItem(position).getMeasureOtherResultsVO().getMeasuredResult() == 2){
                    tv_measuredresult.setText("异常");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                    sb_item_otherResultInducement.setVisibility(View.VISIBLE);
                }else if(getItem(position).getMeasureOtherResultsVO().getMeasuredResult() == 3){
                    tv_measuredresult.setText("严重告警");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                    sb_item_otherResultInducement.setVisibility(View.VISIBLE);
                }

            }else {
                // Every other type uses the same scale as type 5, except that code 3 reads alarm
                // rather than severe alarm.
                if(getItem(position).getMeasureOtherResultsVO().getMeasuredResult() == 1){
                    tv_measuredresult.setVisibility(View.INVISIBLE);
                    tv_measuredresult.setText("正常");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_f3));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.heal_cb_bg_normal_shap));
                    sb_item_otherResultInducement.setVisibility(View.GONE);
                }else if(getItem(position).getMeasureOtherResultsVO().getMeasuredResult() == 2){
                    tv_measuredresult.setText("异常");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                    sb_item_otherResultInducement.setVisibility(View.VISIBLE);
                }else if(getItem(position).getMeasureOtherResultsVO().getMeasuredResult() == 3){
                    tv_measuredresult.setText("告警");
                    tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                    tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                    sb_item_otherResultInducement.setVisibility(View.VISIBLE);
                }

            }

            // The inducement name bar is hidden whatever the result, yet the name text is still
            // set on the next line.
            sb_item_resultInducement.setVisibility(View.GONE);
            tv_resultInducementName.setText(getItem(position).getMeasureOtherResultsVO().getResultInducementName());
            // Set on every bind, whether or not the result branch above made its bar visible.
            tv_otherResultInducement.setText(getItem(position).getMeasureOtherResultsVO().getOtherResultInducement());
        }
    }
}
