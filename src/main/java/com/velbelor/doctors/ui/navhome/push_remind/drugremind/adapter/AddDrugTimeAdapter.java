/*
 * Lists reminder time slots, one string per slot. Each slot is labelled with its 1-based ordinal
 * and shows either the chosen time or a prompt to pick one. The measureType value is fixed when
 * the adapter is built and decides whether the prompts speak of taking medicine or of measuring.
 */
package com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;

public class AddDrugTimeAdapter extends AppAdapter<String> {

    /**
     * 0 gives medication prompts. Any other value gives measurement prompts, because onBindView
     * only tests for non-zero.
     */
    private int measureType=0;//0服药，1测量
    /**
     * This constructor keeps the default of 0, which gives medication prompts.
     */
    public AddDrugTimeAdapter(Context context) {
        super(context);
    }


    public AddDrugTimeAdapter(Context context,int measureType) {
        super(context);
        this.measureType=measureType;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private AppCompatTextView sb_time_nums_item;

        private AppCompatTextView tv_measure_time;/*** 第几次检测时间 ***/

        private ViewHolder() {
            super(R.layout.add_more_drug_time_item);
            sb_time_nums_item=findViewById(R.id.sb_time_nums_item);
            tv_measure_time=findViewById(R.id.tv_measure_time);

        }

        @Override
        public void onBindView(int position) {
            // An empty string marks a slot with no time chosen yet. Clearing the text lets the
            // hint show, so position 2 prompts for the 3rd time.
            if (getItem(position).equals("")) {
                tv_measure_time.setText("");
                if (measureType!=0) {
                    tv_measure_time.setHint("请选择您第" + (position + 1) + "次测量时间");
                }else {
                    tv_measure_time.setHint("请选择您第" + (position + 1) + "次服药时间");
                }
            } else {
                tv_measure_time.setText(getItem(position));
            }
            // The ordinal is 1-based, so position 0 reads as the 1st.
            sb_time_nums_item.setText("第" + (position + 1) + "次");
        }
    }
}
