/*
 * Binds each blood-glucose reading in a list to a card showing the type name, time, value, unit
 * and type, a status badge and two optional cause sections. onBindView first branches on the
 * result code to set the badge, the value's color and the visibility of the cause views. It then
 * fills the plain text fields and builds a wrapping chip list from the semicolon-separated cause
 * names. Last, it shows or hides the free-text cause. The order matters because that last step
 * copies the visibility the result branch left on the free-text view onto its title.
 */
package com.velbelor.doctors.ui.navdata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navdata.MeasureBgsDataVO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Arrays;

/**
 * Adapter over MeasureBgsDataVO readings; every row comes from the inner ViewHolder, which passes
 * its layout to the super constructor and fills the views in onBindView.
 */
public class BloodsugarDataAdapter extends AppAdapter<MeasureBgsDataVO> {
    public BloodsugarDataAdapter(Context context) {
        super(context);
    }

    @Override
    public BloodsugarDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new holder is made on each call and viewType is ignored, so every row uses the same
        // layout.
        return new BloodsugarDataAdapter.ViewHolder();
    }

    /**
     * Java runs these field initializers after the super constructor call, so each findViewById
     * lookup sees the row view that call set up.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView tv_measureTypeName = findViewById(R.id.tv_measureTypeName);
        private AppCompatTextView tv_measureResult = findViewById(R.id.tv_measureResult);
        private AppCompatTextView tv_measuredTime = findViewById(R.id.tv_measuredTime);
        private AppCompatTextView tv_measuredValue = findViewById(R.id.tv_measuredValue);
        private AppCompatTextView tv_measuredUnit_measuredType = findViewById(R.id.tv_measuredUnit_measuredType);

        private AppCompatTextView tv_resultInducementName = findViewById(R.id.tv_resultInducementName);
        private RecyclerView rcv_resultInducementName = findViewById(R.id.rcv_resultInducementName);
        private AppCompatTextView tv_otherResultInducement_title = findViewById(R.id.tv_otherResultInducement_title);
        private AppCompatTextView tv_otherResultInducement = findViewById(R.id.tv_otherResultInducement);

        private ViewHolder() {
            super(R.layout.measure_data_blood_sugar_layout);

        }

        /**
         * The item is fetched again through getItem(position) at each use rather than held in a
         * local.
         */
        @Override
        public void onBindView(int position) {
            tv_measureTypeName.setText(getItem(position).getMeasureTypeName());

            // Result codes 2 to 5 each show the badge with its own label, tint the value and show
            // the cause views; code 1 hides them. Any other code touches none of these views, so
            // they keep the state the previous bind of this holder gave them.
            if (getItem(position).getMeasuredResult() == 5) {
                // Each setVisibility here is followed by a VdsAgent.onSetViewVisibility call with
                // the same view and value; keep the pairs matched when editing.
                tv_measureResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_measureResult, View.VISIBLE);
                // Codes 5 and 4 use common_new_r_b_text_bg with "#FF5454", and codes 3 and 2 use
                // common_new_y_b_text_bg with "#F4A500"; within each pair only the label text
                // differs.
                tv_measureResult.setText("\u5f88\u4f4e");
                tv_measureResult.setBackground(getContext().getDrawable(R.drawable.common_new_r_b_text_bg));
                tv_measuredValue.setTextColor(Color.parseColor("#FF5454"));
                tv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.VISIBLE);
                rcv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.VISIBLE);
                tv_otherResultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.VISIBLE);
            } else if (getItem(position).getMeasuredResult() == 4) {
                tv_measureResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_measureResult, View.VISIBLE);
                tv_measureResult.setText("\u5f88\u9ad8");
                tv_measureResult.setBackground(getContext().getDrawable(R.drawable.common_new_r_b_text_bg));
                tv_measuredValue.setTextColor(Color.parseColor("#FF5454"));
                tv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.VISIBLE);
                rcv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.VISIBLE);
                tv_otherResultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.VISIBLE);
            } else if (getItem(position).getMeasuredResult() == 3) {
                tv_measureResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_measureResult, View.VISIBLE);
                tv_measureResult.setText("\u504f\u4f4e");
                tv_measureResult.setBackground(getContext().getDrawable(R.drawable.common_new_y_b_text_bg));
                tv_measuredValue.setTextColor(Color.parseColor("#F4A500"));
                tv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.VISIBLE);
                rcv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.VISIBLE);
                tv_otherResultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.VISIBLE);
            } else if (getItem(position).getMeasuredResult() == 2) {
                tv_measureResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_measureResult, View.VISIBLE);
                tv_measureResult.setText("\u504f\u9ad8");
                tv_measureResult.setBackground(getContext().getDrawable(R.drawable.common_new_y_b_text_bg));
                tv_measuredValue.setTextColor(Color.parseColor("#F4A500"));
                tv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.VISIBLE);
                rcv_resultInducementName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.VISIBLE);
                tv_otherResultInducement.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.VISIBLE);
            } else if (getItem(position).getMeasuredResult() == 1) {
                // Only code 1 resets the value color, so a holder reused after a code 2 to 5 row
                // would otherwise keep the tint.
                tv_measuredValue.setTextColor(Color.parseColor("#000000"));
                tv_measureResult.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_measureResult, View.GONE);
                tv_resultInducementName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.GONE);
                rcv_resultInducementName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.GONE);
                tv_otherResultInducement.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.GONE);
            }
            tv_measuredTime.setText(getItem(position).getMeasuredTime());
            tv_measuredValue.setText(String.valueOf(getItem(position).getMeasuredValue()));
            // Unit and type are joined with one space, and string concatenation prints a null
            // object as the word null.
            tv_measuredUnit_measuredType.setText(getItem(position).getMeasuredUnit() + " " + getItem(position).getMeasuredType());

            // The null check comes first so equals is never called on null; an empty string is
            // treated like null and hides the chip section.
            if (getItem(position).getResultInducementName() != null && !getItem(position).getResultInducementName().equals("")) {
                // split(";") drops trailing empty parts, so "a;b;" gives ["a", "b"], while "a;;b"
                // keeps an empty middle entry that is passed on to the chip adapter.
                String[] resultInducementName = getItem(position).getResultInducementName().split(";");

                // The flexbox manager lays chips left to right and wraps them onto new lines
                // instead of keeping them in one row.
                FlexboxLayoutManager fm  = new FlexboxLayoutManager(getContext());
// 设置排列方向
                fm.setFlexDirection(FlexDirection.ROW);
// 设置是否允许换行
                fm.setFlexWrap(FlexWrap.WRAP);
// 设置主轴对齐方式
                fm.setJustifyContent(JustifyContent.FLEX_START);
                // This branch sets no visibility, so the chips appear only if the result branch
                // made them visible; with code 1 they stay hidden even when names exist.
                rcv_resultInducementName.setLayoutManager(fm);
                ResultInducementNameAdapter resultInducementNameAdapter = new ResultInducementNameAdapter(getContext());
                rcv_resultInducementName.setAdapter(resultInducementNameAdapter);
                resultInducementNameAdapter.setData(Arrays.asList(resultInducementName));
            } else {
                // With no names, this overrides the VISIBLE that codes 2 to 5 set above.
                tv_resultInducementName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_resultInducementName, View.GONE);
                rcv_resultInducementName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rcv_resultInducementName, View.GONE);
            }
            // The title takes the visibility the result branch gave the text view, so with code 1
            // both the title and the text stay hidden.
            if (getItem(position).getOtherResultInducement() != null && !getItem(position).getOtherResultInducement().equals("")) {
                int otherVisibility = tv_otherResultInducement.getVisibility();
                tv_otherResultInducement_title.setVisibility(otherVisibility);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement_title, otherVisibility);
                tv_otherResultInducement.setText(getItem(position).getOtherResultInducement());

            } else {
                // With no free text, both the text and its title are hidden whatever the result
                // code.
                tv_otherResultInducement.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement, View.GONE);
                tv_otherResultInducement_title.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_otherResultInducement_title, View.GONE);
            }
        }
    }
}
