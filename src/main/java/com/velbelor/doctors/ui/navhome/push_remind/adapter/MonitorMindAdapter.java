/*
 * Binds a list of ResponseDetectionRemindFollow items into rows that each show a reminder-type
 * label, a frequency text and a nested four-column grid of time strings. Each holder looks up its
 * three views once, and onBindView then refills them for whatever item the holder is showing. The
 * nested grid gets a new MonitorTimeAdapter on every bind, fed with that item's time list.
 */
package com.velbelor.doctors.ui.navhome.push_remind.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindFollow;

public class MonitorMindAdapter extends AppAdapter<ResponseDetectionRemindFollow> {

    public MonitorMindAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call builds a new holder, whose constructor passes the row layout to the base
        // holder and looks up its views.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /*** 提醒类型 ***/
        private AppCompatTextView tv_remindtype_name;

        /*** 监测频次 ***/
        private AppCompatTextView tv_frequency;

        /*** 展示监测时间 ***/
        private RecyclerView rcv_monitor_time;

        private ViewHolder() {
            super(R.layout.monitor_mind_item);
            tv_remindtype_name = findViewById(R.id.tv_remindtype_name);
            tv_frequency = findViewById(R.id.tv_frequency);
            rcv_monitor_time = findViewById(R.id.rcv_monitor_time);
        }

        @Override
        public void onBindView(int position) {
            // Codes 1 to 4 map to blood pressure, blood sugar, blood lipids and other. Any other
            // code leaves the label empty. For example, a type of 5 shows a blank name, and a
            // recycled row does not keep the previous item's text.
            String type="";
            if (getItem(position).getRemindType() == 1) {
                type="血压";
            } else if (getItem(position).getRemindType() == 2) {
                type="血糖";
            } else if (getItem(position).getRemindType() ==3) {
                type="血脂";
            }else if (getItem(position).getRemindType() ==4) {
                type="其他";
            }

            tv_remindtype_name.setText(type);
            tv_frequency.setText(getItem(position).getFrequency());

            // Four time strings fit on each grid row, so six times take two rows (4 + 2).
            rcv_monitor_time.setLayoutManager(new GridLayoutManager(getContext(),4));
            // A fresh adapter on every bind means a recycled row never shows the previous item's
            // times.
            MonitorTimeAdapter monitorTimeAdapter=new MonitorTimeAdapter(getContext());
            rcv_monitor_time.setAdapter(monitorTimeAdapter);
            monitorTimeAdapter.setData(getItem(position).getTime());
        }

    }
}
