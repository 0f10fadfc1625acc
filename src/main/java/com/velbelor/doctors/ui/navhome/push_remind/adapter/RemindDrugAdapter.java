/*
 * Binds ResponseDrugRemindFollow items into rows with three parts: a frequency text, a nested list
 * of the row's drugs and a nested four-column grid of its times. Every bind builds a new
 * RemindDrugNameAdapter for getDrugRemindSublistVOList and a new MonitorTimeAdapter for getTime.
 * This way both nested lists show only the current item's data, even when the row view is
 * recycled.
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
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindFollow;
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter.RemindDrugNameAdapter;

public class RemindDrugAdapter extends AppAdapter<ResponseDrugRemindFollow> {

    public RemindDrugAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private AppCompatTextView tv_frequency;/*** 监测频次 ***/

        private RecyclerView rcv_remind_drug_name;/*** 展示药品名称 ***/

        private RecyclerView rcv_monitor_time;/*** 展示监测时间 ***/


        private ViewHolder() {
            super(R.layout.remind_drug_item);
            tv_frequency = findViewById(R.id.tv_frequency);
            rcv_remind_drug_name = findViewById(R.id.rcv_remind_drug_name);
            rcv_monitor_time = findViewById(R.id.rcv_monitor_time);
        }

        @Override
        public void onBindView(int position) {
            tv_frequency.setText(getItem(position).getFrequency());

            RemindDrugNameAdapter remindDrugNameAdapter=new RemindDrugNameAdapter(getContext());
            rcv_remind_drug_name.setAdapter(remindDrugNameAdapter);
            // Each DrugRemindSublistVO becomes one line in the nested list, with the drug name and
            // its dosage and unit.
            remindDrugNameAdapter.setData(getItem(position).getDrugRemindSublistVOList());

            // Same four-column grid as MonitorMindAdapter, so eight times fill exactly two rows.
            rcv_monitor_time.setLayoutManager(new GridLayoutManager(getContext(),4));
            MonitorTimeAdapter monitorTimeAdapter=new MonitorTimeAdapter(getContext());
            rcv_monitor_time.setAdapter(monitorTimeAdapter);
            monitorTimeAdapter.setData(getItem(position).getTime());
        }

    }
}
