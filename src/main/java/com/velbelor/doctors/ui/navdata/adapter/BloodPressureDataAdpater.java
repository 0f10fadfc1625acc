/*
 * Binds one blood pressure record (MeasureBpsDataVO) per list row, filling systolic, diastolic,
 * pulse, units and time, and picking a badge, text colors and which cause views to show from the
 * record's result codes. onBindView runs in a fixed order: the overall measureResult code first
 * sets the visibility of the badge and all cause views, and the later cause and other-cause blocks
 * only hide views or copy a visibility that chain already chose. Cause names arrive as one
 * ';'-joined string, which is split into a nested ResultInducementNameAdapter laid out by a
 * wrapping Flexbox manager. Every visibility change is paired with a VdsAgent.onSetViewVisibility
 * call that carries the same view and value.
 */
package com.velbelor.doctors.ui.navdata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navdata.MeasureBpsDataVO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Arrays;

/**
 * Single-row-type adapter whose rows read their record through the inherited getItem(position).
 */
public class BloodPressureDataAdpater extends AppAdapter<MeasureBpsDataVO> {
    public BloodPressureDataAdpater(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are ignored because there is one row type, and the holder passes its
        // own layout id to the base class.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Field initializers run after the super(...) call in the constructor, so these lookups
         * happen once per holder, after the base class has the row layout id, and every later bind
         * reuses the cached views.
         */
        private AppCompatTextView tv_measureResult = findViewById(R.id.tv_measureResult);
        private AppCompatTextView tv_sbp = findViewById(R.id.tv_sbp);
        private AppCompatTextView tv_dbp = findViewById(R.id.tv_dbp);
        private AppCompatTextView tv_sbpAndDbpUnit = findViewById(R.id.tv_sbpAndDbpUnit);
        private AppCompatTextView tv_pulse = findViewById(R.id.tv_pulse);
        private AppCompatTextView tv_pulseUnit = findViewById(R.id.tv_pulseUnit);
        private AppCompatTextView tv_measureTime = findViewById(R.id.tv_measureTime);
        private AppCompatTextView tv_resultInducementName = findViewById(R.id.tv_resultInducementName);
        private RecyclerView rcv_resultInducementName = findViewById(R.id.rcv_resultInducementName);
        private AppCompatTextView tv_otherResultInducement_title = findViewById(R.id.tv_otherResultInducement_title);
        private AppCompatTextView tv_otherResultInducement = findViewById(R.id.tv_otherResultInducement);


        private ViewHolder() {
            super(R.layout.measure_data_blood_presssure_layout);
        }

        /**
         * The cause and other-cause blocks further down rely on the visibility that this first
         * measureResult chain leaves, so moving them above it changes which views end up shown.
         * Codes 2, 3 and 4 show the badge and the three cause views, and 4 uses a different badge
         * drawable. Any other code, 1 included, takes the last branch and hides all of them.
         */
        @Override
        public void onBindView(int position) {
            //血压测量结果指示文字
            if (getItem(position).getMeasureResult() == 2){
                tv_measureResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_measureResult, View.VISIBLE);
                tv_measureResult.setText("偏低");
                tv_measureResult.setBackground(getContext().getDrawable(R.drawable.common_new_y_b_text_bg));
                //结果诱因
                tv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.VISIBLE);
                rcv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.VISIBLE);
                tv_otherResultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.VISIBLE);
            }else if (getItem(position).getMeasureResult() == 3){
                tv_measureResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_measureResult, View.VISIBLE);
                tv_measureResult.setText("偏高");
                tv_measureResult.setBackground(getContext().getDrawable(R.drawable.common_new_y_b_text_bg));
                //结果诱因
                tv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.VISIBLE);
                rcv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.VISIBLE);
                tv_otherResultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.VISIBLE);
            }else if (getItem(position).getMeasureResult() == 4){
                tv_measureResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_measureResult, View.VISIBLE);
                tv_measureResult.setText("很高");
                tv_measureResult.setBackground(getContext().getDrawable(R.drawable.common_new_r_b_text_bg));
                //结果诱因
                tv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.VISIBLE);
                rcv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.VISIBLE);
                tv_otherResultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.VISIBLE);
            }else {
                // Hiding matters for reused holders, because a row bound earlier with code 2, 3 or
                // 4 would otherwise keep its badge and cause views visible.
                tv_measureResult.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_measureResult, View.GONE);
                //结果诱因
                tv_resultInducementName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.GONE);
                rcv_resultInducementName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.GONE);
                tv_otherResultInducement.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.GONE);
            }
            //收缩压 舒张压
            tv_sbp.setText(String.valueOf(getItem(position).getSbp()));
            // Systolic color per code: 1 gives #000000, 2 and 3 share #F4A500, and 4 gives
            // #FF5454. The value text above is set whatever the code.
            if(getItem(position).getSbpResult() == 1) {
                tv_sbp.setTextColor(Color.parseColor("#000000"));
            }else if(getItem(position).getSbpResult() == 2) {
                tv_sbp.setTextColor(Color.parseColor("#F4A500"));
            }else if(getItem(position).getSbpResult() == 3) {
                tv_sbp.setTextColor(Color.parseColor("#F4A500"));
            }else if(getItem(position).getSbpResult() == 4) {
                tv_sbp.setTextColor(Color.parseColor("#FF5454"));
            }
            tv_dbp.setText(String.valueOf(getItem(position).getDbp()));
            // Same code-to-color mapping as systolic, applied to the diastolic value.
            if(getItem(position).getDbpResult() == 1) {
                tv_dbp.setTextColor(Color.parseColor("#000000"));
            }else if(getItem(position).getDbpResult() == 2) {
                tv_dbp.setTextColor(Color.parseColor("#F4A500"));
            }else if(getItem(position).getDbpResult() == 3) {
                tv_dbp.setTextColor(Color.parseColor("#F4A500"));
            }else if(getItem(position).getDbpResult() == 4) {
                tv_dbp.setTextColor(Color.parseColor("#FF5454"));
            }
            // Both pressure values share this one unit text. Pulse has its own unit field below.
            tv_sbpAndDbpUnit.setText(getItem(position).getSbpAndDbpUnit());
            //脉率
            tv_pulse.setText(String.valueOf(getItem(position).getPulse()));
            tv_pulseUnit.setText(getItem(position).getPulseUnit());
            //测量时间
            tv_measureTime.setText(getItem(position).getMeasuredTime());
            //结果诱因
            if (getItem(position).getResultInducementName() == null || getItem(position).getResultInducementName().equals("")) {
                // A null or empty cause string hides the title and list even when the
                // measureResult chain showed them. A non-empty string leaves their visibility
                // alone, so with measureResult 1 the list is still filled but stays hidden.
                tv_resultInducementName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.GONE);
                rcv_resultInducementName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.GONE);
            } else {
                // split(";") drops trailing empty strings but keeps inner ones: "a;b;" gives [a,
                // b], "a;;b" gives [a, , b], and text with no ';' gives one entry.
                String[] resultInducementName = getItem(position).getResultInducementName().split(";");
                // A fresh manager and nested adapter are built on every bind, so a reused row
                // never keeps the previous record's causes. Items run left to right and wrap onto
                // new rows.
                FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
                manager.setFlexDirection(FlexDirection.ROW);
                manager.setFlexWrap(FlexWrap.WRAP);
                manager.setJustifyContent(JustifyContent.FLEX_START);
                rcv_resultInducementName.setLayoutManager(manager);
                ResultInducementNameAdapter resultInducementNameAdapter = new ResultInducementNameAdapter(getContext());
                rcv_resultInducementName.setAdapter(resultInducementNameAdapter);
                resultInducementNameAdapter.setData(Arrays.asList(resultInducementName));
            }
            //其他诱因
            if(getItem(position).getOtherResultInducement() != null && !getItem(position).getOtherResultInducement().equals("")){
                // This branch gives the title the text view's visibility and sets the text. Whether
                // the text view itself is visible was decided by the measureResult block above.
                int otherInducementVisibility = tv_otherResultInducement.getVisibility();
                // Example: measureResult 3 with other cause "x" shows both the title and "x".
                // measureResult 1 with "x" sets the text, but both views stay hidden.
                tv_otherResultInducement_title.setVisibility(otherInducementVisibility);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement_title, otherInducementVisibility);
                tv_otherResultInducement.setText(getItem(position).getOtherResultInducement());
            } else {
                // An empty other-cause hides the text view even when measureResult showed it, and
                // it also hides the title.
                tv_otherResultInducement.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.GONE);
                tv_otherResultInducement_title.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement_title, View.GONE);
            }



        }
    }
}
