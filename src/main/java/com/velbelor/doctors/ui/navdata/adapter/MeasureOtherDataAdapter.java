/*
 * Binds each non-glucose measurement to a row: a name chosen from the measured type, then a status
 * badge and value color chosen from the type and result code, then time, value and unit. Types 4
 * to 8 have fixed name labels. Type 8 has its own four-code result scale, type 5 and every other
 * type use three-code scales, and type 8 alone clears the unit. Fields that no branch covers keep
 * what the previous bind of the holder set.
 */
package com.velbelor.doctors.ui.navdata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navdata.MeasureOthersDataVOS;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MeasureOtherDataAdapter extends AppAdapter<MeasureOthersDataVOS> {
    public MeasureOtherDataAdapter(Context context) {
        super(context);
    }

    @Override
    public MeasureOtherDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeasureOtherDataAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * tv_measuredResult is the badge and tv_measuredValue is the number whose color the result
         * branches change.
         */
        private AppCompatTextView tv_measuredName = findViewById(R.id.tv_measuredName);
        private AppCompatTextView tv_measuredResult = findViewById(R.id.tv_measuredResult);
        private AppCompatTextView tv_measuredTime = findViewById(R.id.tv_measuredTime);
        private AppCompatTextView tv_measuredValue = findViewById(R.id.tv_measuredValue);
        private AppCompatTextView tv_measuredUnit = findViewById(R.id.tv_measuredUnit);
        private ViewHolder() {
            super(R.layout.measure_data_measure_other_layout);
        }

        @Override
        public void onBindView(int position) {
            // Only types 4 to 8 set a name; any other type leaves tv_measuredName showing whatever
            // an earlier bind put there.
            if (getItem(position).getMeasuredType() == 4) {
                tv_measuredName.setText("\u7cd6\u5316\u8840\u7ea2\u86cb\u767d");
            } else if (getItem(position).getMeasuredType() == 5) {
                tv_measuredName.setText("\u5c3f\u86cb\u767d\u808c\u9150\u6bd4\u503c");
            } else if (getItem(position).getMeasuredType() == 6) {
                tv_measuredName.setText("\u80be\u5c0f\u7403\u6ee4\u8fc7\u7387");
            } else if (getItem(position).getMeasuredType() == 7) {
                tv_measuredName.setText("\u5c3f\u9178");
            } else if (getItem(position).getMeasuredType() == 8) {
                tv_measuredName.setText("\u4f53\u8d28\u6307\u6570");
            }

            // For type 8, code 1 hides the badge and uses "#000000", codes 2 and 3 use
            // common_new_y_b_text_bg with "#F4A500", and code 4 uses common_new_r_b_text_bg with
            // "#FF5454". For example, type 8 with result 3 gets the type 8 name, the code 3 label
            // on the y_b background, "#F4A500" and an empty unit. Codes outside 1 to 4 change
            // nothing.
            if (getItem(position).getMeasuredType() == 8) {
                if (getItem(position).getMeasuredResult() == 1) {
                    // Each VdsAgent.onSetViewVisibility call repeats the setVisibility just before
                    // it with the same arguments; change both together.
                    tv_measuredResult.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.GONE);
                    tv_measuredValue.setTextColor(Color.parseColor("#000000"));
                } else if (getItem(position).getMeasuredResult() == 2) {
                    tv_measuredResult.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.VISIBLE);
                    tv_measuredResult.setText("\u504f\u7626");
                    tv_measuredResult.setBackground(getContext().getDrawable(R.drawable.common_new_y_b_text_bg));
                    tv_measuredValue.setTextColor(Color.parseColor("#F4A500"));
                } else if (getItem(position).getMeasuredResult() == 3) {
                    tv_measuredResult.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.VISIBLE);
                    tv_measuredResult.setText("\u8d85\u91cd");
                    tv_measuredResult.setBackground(getContext().getDrawable(R.drawable.common_new_y_b_text_bg));
                    tv_measuredValue.setTextColor(Color.parseColor("#F4A500"));
                } else if (getItem(position).getMeasuredResult() == 4) {
                    tv_measuredResult.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.VISIBLE);
                    tv_measuredResult.setText("\u80a5\u80d6");
                    tv_measuredResult.setBackground(getContext().getDrawable(R.drawable.common_new_r_b_text_bg));
                    tv_measuredValue.setTextColor(Color.parseColor("#FF5454"));
                }
            } else if (getItem(position).getMeasuredType() == 5) {
                if (getItem(position).getMeasuredResult() == 1) {
                    tv_measuredResult.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.GONE);
                    tv_measuredValue.setTextColor(Color.parseColor("#000000"));
                } else if (getItem(position).getMeasuredResult() == 2) {
                    tv_measuredResult.setText("\u5f02\u5e38");
                    tv_measuredResult.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.VISIBLE);
                    tv_measuredResult.setBackground(getContext().getDrawable(R.drawable.common_new_y_b_text_bg));
                    tv_measuredValue.setTextColor(Color.parseColor("#F4A500"));
                } else if (getItem(position).getMeasuredResult() == 3) {
                    tv_measuredResult.setText("\u4e25\u91cd\u544a\u8b66");
                    tv_measuredResult.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.VISIBLE);
                    tv_measuredResult.setBackground(getContext().getDrawable(R.drawable.common_new_r_b_text_bg));
                    tv_measuredValue.setTextColor(Color.parseColor("#FF5454"));
                }

            } else {
                if (getItem(position).getMeasuredResult() == 1) {
                    tv_measuredResult.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.GONE);
                    tv_measuredValue.setTextColor(Color.parseColor("#000000"));
                } else if (getItem(position).getMeasuredResult() == 2) {
                    tv_measuredResult.setText("\u5f02\u5e38");
                    tv_measuredResult.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.VISIBLE);
                    tv_measuredResult.setBackground(getContext().getDrawable(R.drawable.common_new_y_b_text_bg));
                    tv_measuredValue.setTextColor(Color.parseColor("#F4A500"));
                } else if (getItem(position).getMeasuredResult() == 3) {
                    tv_measuredResult.setText("\u544a\u8b66");
                    tv_measuredResult.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_measuredResult, View.VISIBLE);
                    tv_measuredResult.setBackground(getContext().getDrawable(R.drawable.common_new_r_b_text_bg));
                    tv_measuredValue.setTextColor(Color.parseColor("#FF5454"));
                }

            }
            // Time and value are written for every item after the branches, so they never keep
            // text from an earlier bind.
            tv_measuredTime.setText(getItem(position).getMeasuredTime());
            tv_measuredValue.setText(String.valueOf(getItem(position).getMeasuredValue()));
            // Types 4 to 7 show the item's own unit, and type 8 is set to an empty string so a
            // reused row drops an earlier unit; any other type leaves the unit text untouched.
            if (getItem(position).getMeasuredType() == 4) {
                tv_measuredUnit.setText(getItem(position).getMeasuredUnit());
            } else if (getItem(position).getMeasuredType() == 5) {
                tv_measuredUnit.setText(getItem(position).getMeasuredUnit());

            } else if (getItem(position).getMeasuredType() == 6) {
                tv_measuredUnit.setText(getItem(position).getMeasuredUnit());
            } else if (getItem(position).getMeasuredType() == 7) {
                tv_measuredUnit.setText(getItem(position).getMeasuredUnit());
            } else if (getItem(position).getMeasuredType() == 8) {
                tv_measuredUnit.setText("");
            }
        }
    }
}
