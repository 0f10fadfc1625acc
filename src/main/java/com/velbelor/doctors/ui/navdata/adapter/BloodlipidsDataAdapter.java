/*
 * Binds one blood lipid record (MeasureBfsDataVO) per list row: a name, a result badge, the time,
 * and four lipid values, each colored by its own result code, with one shared unit repeated beside
 * all four. The overall measuredResult code decides the badge text, drawable and visibility. Each
 * value's code maps 1, 2 and 3 to #000000, #F4A500 and #FF5454. A null value shows as "/", and
 * only HDL-C is parsed and reformatted to two decimals.
 */
package com.velbelor.doctors.ui.navdata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navdata.MeasureBfsDataVO;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.DecimalFormat;

/**
 * Single-row-type adapter that reads each record through the inherited getItem(position).
 */
public class BloodlipidsDataAdapter extends AppAdapter<MeasureBfsDataVO> {

    public BloodlipidsDataAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * These lookups run once per holder in field initializers, which execute after the
         * super(...) call has given the base class the lipid row layout id.
         */
        private AppCompatTextView tv_measuredName = findViewById(R.id.tv_measuredName);
        private AppCompatTextView tv_measuredResult = findViewById(R.id.tv_measuredResult);
        private AppCompatTextView tv_measuredTime = findViewById(R.id.tv_measuredTime);
        private AppCompatTextView tv_chol = findViewById(R.id.tv_chol);
        private AppCompatTextView tv_tg = findViewById(R.id.tv_tg);
        private AppCompatTextView tv_hdlC = findViewById(R.id.tv_hdlC);
        private AppCompatTextView tv_ldlC = findViewById(R.id.tv_ldlC);
        private AppCompatTextView tv_chol_unit = findViewById(R.id.tv_chol_unit);
        private AppCompatTextView tv_tg_unit = findViewById(R.id.tv_tg_unit);
        private AppCompatTextView tv_hdlC_unit = findViewById(R.id.tv_hdlC_unit);
        private AppCompatTextView tv_ldlC_unit = findViewById(R.id.tv_ldlC_unit);

        private ViewHolder() {
            super(R.layout.measure_data_blood_lipids_layout);
        }
        /**
         * Unlike the blood pressure rows, code 1 hides the badge, and codes 2 and 3 show it with
         * different drawables. No other view's visibility changes in this bind.
         */
        @Override
        public void onBindView(int position) {
            tv_measuredName.setText(getItem(position).getMeasuredName());
            if (getItem(position).getMeasuredResult() == 1){
                // Hiding on code 1 clears a badge left visible by an earlier record in this reused
                // holder.
                tv_measuredResult.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_measuredResult, View.GONE);
            }else if (getItem(position).getMeasuredResult() == 2) {
                tv_measuredResult.setText("异常");
                tv_measuredResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_measuredResult, View.VISIBLE);
                tv_measuredResult.setBackground(getContext().getDrawable(R.drawable.common_new_y_b_text_bg));
            }else if (getItem(position).getMeasuredResult() == 3) {
                tv_measuredResult.setText("告警");
                tv_measuredResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_measuredResult, View.VISIBLE);
                tv_measuredResult.setBackground(getContext().getDrawable(R.drawable.common_new_r_b_text_bg));
            }
            //测量时间
            tv_measuredTime.setText(getItem(position).getMeasuredTime());
            //总胆固醇
            tv_chol.setText(getItem(position).getChol() == null ? "/" : getItem(position).getChol());
            // Chol, tg and ldlC map only null to "/", so an empty string shows as blank text while
            // still getting the color for its code.
            if(getItem(position).getCholResult() == 1) {
                tv_chol.setTextColor(Color.parseColor("#000000"));
            }else if(getItem(position).getCholResult() == 2) {
                tv_chol.setTextColor(Color.parseColor("#F4A500"));
            }else if(getItem(position).getCholResult() == 3) {
                tv_chol.setTextColor(Color.parseColor("#FF5454"));
            }
            //甘油三脂
            tv_tg.setText(getItem(position).getTg() == null ? "/" :getItem(position).getTg());
            if(getItem(position).getTgResult() == 1) {
                tv_tg.setTextColor(Color.parseColor("#000000"));
            }else if(getItem(position).getTgResult() == 2) {
                tv_tg.setTextColor(Color.parseColor("#F4A500"));
            }else if(getItem(position).getTgResult() == 3) {
                tv_tg.setTextColor(Color.parseColor("#FF5454"));
            }
            //高密度脂蛋白
            DecimalFormat df=new DecimalFormat("0.00");
            // HDL-C is the only value that gets reformatted: "1.2" shows as "1.20" and "1.236" as
            // "1.24". null and "" (a blank field, as the lipid form sends it) map to "/". The other
            // three values are shown exactly as received.
            tv_hdlC.setText(TextUtils.isEmpty(getItem(position).getHdlC()) ? "/" :String.valueOf(df.format(Double.parseDouble(getItem(position).getHdlC()))));
            if(getItem(position).getHdlCResult() == 1) {
                tv_hdlC.setTextColor(Color.parseColor("#000000"));
            }else if(getItem(position).getHdlCResult() == 2) {
                tv_hdlC.setTextColor(Color.parseColor("#F4A500"));
            }else if(getItem(position).getHdlCResult() == 3) {
                tv_hdlC.setTextColor(Color.parseColor("#FF5454"));
            }
            //低密度脂蛋白
            tv_ldlC.setText(getItem(position).getLdlC() == null ? "/" :getItem(position).getLdlC());
            if(getItem(position).getLdlCResult() == 1) {
                tv_ldlC.setTextColor(Color.parseColor("#000000"));
            }else if(getItem(position).getLdlCResult() == 2) {
                tv_ldlC.setTextColor(Color.parseColor("#F4A500"));
            }else if(getItem(position).getLdlCResult() == 3) {
                tv_ldlC.setTextColor(Color.parseColor("#FF5454"));
            }
            //单位
            tv_chol_unit.setText(getItem(position).getMeasuredUnit());
            tv_tg_unit.setText(getItem(position).getMeasuredUnit());
            tv_hdlC_unit.setText(getItem(position).getMeasuredUnit());
            tv_ldlC_unit.setText(getItem(position).getMeasuredUnit());

        }
    }
}
