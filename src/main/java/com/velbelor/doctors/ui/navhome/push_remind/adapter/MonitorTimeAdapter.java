/*
 * Package-private adapter that shows one time string per cell. MonitorMindAdapter and
 * RemindDrugAdapter each create one per bound row and give it that row's time list.
 */
package com.velbelor.doctors.ui.navhome.push_remind.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;

class MonitorTimeAdapter extends AppAdapter<String> {

    public MonitorTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private AppCompatTextView tv_monitor_time;

        private ViewHolder() {
            super(R.layout.monitor_time_item);
            tv_monitor_time=findViewById(R.id.tv_monitor_time);
        }

        @Override
        public void onBindView(int position) {
         // The item string is shown as it is, with no parsing or formatting.
         tv_monitor_time.setText(getItem(position));
        }


    }
}
