/*
 * Binds blood-lipid measurement records (MeasureBfsFollow) to rows of a list built on AppAdapter.
 * onCreateViewHolder makes a holder whose constructor inflates the row layout and looks up each
 * view once. onBindView then fetches the item for the position and writes its date, time, result
 * status, four lipid values and cause texts into those views. The result code from
 * getMeasureBfResultsVO() decides the status label's text, color, background and visibility, and
 * whether the other-cause row is shown.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodlipids.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.component_base.widget.view.SmartTextView;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.MeasureBfsFollow;

/**
 * <pre>
 *     desc   : 血脂测量列表
 * </pre>
 */
public class LipidsMHistoryAdapter extends AppAdapter<MeasureBfsFollow> {

    /**
     * Only passes the context on to AppAdapter.
     */
    public LipidsMHistoryAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public LipidsMHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder and layout.
        return new LipidsMHistoryAdapter.ViewHolder();
    }

    /**
     * Holds the views of one row. They are found once in the constructor and reused on each bind,
     * so onBindView must set every view whose content depends on the item.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private SmartTextView tv_title_measue_time;
        private AppCompatTextView tv_resultInducementName;
        private AppCompatTextView tv_otherResultInducement;
        private AppCompatTextView tv_measuredresult;

        private AppCompatTextView tv_time_minutes;


        /**
         * In onBindView, tv_xuezhi_01 to tv_xuezhi_04 receive chol, tg, ldlC and hdlC, in that
         * order.
         */
        private AppCompatTextView tv_xuezhi_01;

        private AppCompatTextView tv_xuezhi_01_unit;

        private AppCompatTextView tv_xuezhi_02;

        private AppCompatTextView tv_xuezhi_02_unit;

        private AppCompatTextView tv_xuezhi_03;

        private AppCompatTextView tv_xuezhi_03_unit;

        private AppCompatTextView tv_xuezhi_04;

        private AppCompatTextView tv_xuezhi_04_unit;

        /**
         * sb_otherResultInducement is hidden for result code 1 and shown for codes 2 and 3.
         */
        private SettingBar sb_item_resultInducement;
        private SettingBar sb_otherResultInducement;


        private ViewHolder() {
            // The layout id goes to the base holder first, because the findViewById calls below
            // look views up in that inflated layout.
            super(R.layout.l_measue_history_detail_item);

            tv_title_measue_time = findViewById(R.id.tv_title_measue_time);
            tv_resultInducementName = findViewById(R.id.tv_resultInducementName);
            tv_otherResultInducement = findViewById(R.id.tv_otherResultInducement);
            tv_measuredresult = findViewById(R.id.tv_measuredresult);
            tv_time_minutes = findViewById(R.id.tv_time_minutes);

            tv_xuezhi_01 = findViewById(R.id.tv_xuezhi_01);
            tv_xuezhi_01_unit = findViewById(R.id.tv_xuezhi_01_unit);
            tv_xuezhi_02 = findViewById(R.id.tv_xuezhi_02);
            tv_xuezhi_02_unit = findViewById(R.id.tv_xuezhi_02_unit);
            tv_xuezhi_03 = findViewById(R.id.tv_xuezhi_03);
            tv_xuezhi_03_unit = findViewById(R.id.tv_xuezhi_03_unit);
            tv_xuezhi_04 = findViewById(R.id.tv_xuezhi_04);
            tv_xuezhi_04_unit = findViewById(R.id.tv_xuezhi_04_unit);


            sb_item_resultInducement = findViewById(R.id.sb_item_resultInducement);
            sb_otherResultInducement = findViewById(R.id.sb_otherResultInducement);


        }

        /**
         * DefaultLocale is suppressed because of the String.format call with no explicit locale.
         * SetTextI18n is suppressed because of the literal texts.
         */
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void onBindView(int position) {


            // measuredAt is expected to be a date and a time separated by one space. An empty
            // string clears both time views.
            if(!getItem(position).getMeasuredAt().equals("")) {
                // For example, "<date> 08:30:15" splits into the date part and "08:30:15".
                String measuredAt[] = getItem(position).getMeasuredAt().split(" ");
                tv_title_measue_time.setText(measuredAt[0]);
                // This drops the seconds. "08:30:15" has length 8, which is more than 5, so it
                // becomes "08:30". A value of 5 or fewer characters, such as "8:30", is shown
                // unchanged.
                if (measuredAt[1].length()> 5) {
                    tv_time_minutes.setText(measuredAt[1].substring(0, 5));
                } else {
                    tv_time_minutes.setText(measuredAt[1]);
                }
            } else {
                tv_title_measue_time.setText("");
                tv_time_minutes.setText("");
            }
            // Code 1 shows the normal style, and codes 2 and 3 share one style with different
            // text. Any other code changes none of these views, so they keep whatever a previous
            // bind of this holder set.
            if (getItem(position).getMeasureBfResultsVO().getMeasuredResult() == 1) {
                // INVISIBLE keeps the label's space in the layout, unlike GONE. The text and
                // colors are still set for code 1.
                tv_measuredresult.setVisibility(View.INVISIBLE);
                tv_measuredresult.setText("正常");
                tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_f3));
                tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.heal_cb_bg_normal_shap));
                sb_otherResultInducement.setVisibility(View.GONE);
            } else if (getItem(position).getMeasureBfResultsVO().getMeasuredResult() == 2) {
                tv_measuredresult.setVisibility(View.VISIBLE);
                tv_measuredresult.setText("异常");
                tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                sb_otherResultInducement.setVisibility(View.VISIBLE);
            } else if (getItem(position).getMeasureBfResultsVO().getMeasuredResult() == 3) {
                tv_measuredresult.setVisibility(View.VISIBLE);
                tv_measuredresult.setText("告警");
                tv_measuredresult.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_common_text_color));
                tv_measuredresult.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.measue_result_status_bg));
                sb_otherResultInducement.setVisibility(View.VISIBLE);


            }

            // chol, tg and ldlC are shown in whatever form String.valueOf gives for their type.
            tv_xuezhi_01.setText(String.valueOf(getItem(position).getChol()));

            tv_xuezhi_02.setText(String.valueOf(getItem(position).getTg()));

            tv_xuezhi_03.setText(String.valueOf(getItem(position).getLdlC()));

            // HDL is formatted to two decimals, so 1.2 becomes "1.20". The default locale decides
            // the decimal separator.
            tv_xuezhi_04.setText(String.format("%.2f",getItem(position).getHdlC()));

            // Both cause texts are set for every result code, including code 1, where the
            // other-cause row is hidden.
            tv_resultInducementName.setText(getItem(position).getMeasureBfResultsVO().getResultInducementName());
            tv_otherResultInducement.setText(getItem(position).getMeasureBfResultsVO().getOtherResultInducement());


        }


    }
}
