/*
 * Shows a drug library grouped by type. Each row holds the type name and a nested list of that
 * type's drugs. Tapping a drug ends the hosting Activity with result code 1 and an Intent carrying
 * three extras: the pos string given at construction, the drug's id and its general name. The
 * caller can use pos to tell which slot the pick belongs to.
 */
package com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.view.SmartTextView;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.LibDrugResponseFollow;

public class LibDrugAdapter extends AppAdapter<LibDrugResponseFollow>{
    /**
     * Sent back unchanged under the key "pos" in every result Intent.
     */
    private String pos;
    public LibDrugAdapter(Context context,String pos) {
        super(context);
        this.pos=pos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder  {

        private SmartTextView tv_durg_type_name;/**** 药品类型名称 ***/

        private RecyclerView rcv_item_drug_list_name;

        private ViewHolder() {
            super(R.layout.lib_drug_list_item);
            tv_durg_type_name = findViewById(R.id.tv_durg_type_name);
            rcv_item_drug_list_name=findViewById(R.id.rcv_item_drug_name);
        }

        @Override
        public void onBindView(int position) {
            tv_durg_type_name.setText(getItem(position).getTypeName());

            LibDrugItemAdapter libDrugItemAdapter=new LibDrugItemAdapter(getContext());
            // Inside this listener, position is the nested list's index and hides the outer row's
            // position.
            libDrugItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    Intent intent=new Intent();
                    intent.putExtra("pos",pos);
                    intent.putExtra("id",libDrugItemAdapter.getItem(position).getId());
                    intent.putExtra("drugName",libDrugItemAdapter.getItem(position).getGeneralName());
                    ((Activity)getContext()).setResult(1,intent);
                    ((Activity)getContext()).finish();
                }
            });
            rcv_item_drug_list_name.setAdapter(libDrugItemAdapter);
            // The type's getDrugParticularsVOS list becomes its nested rows.
            libDrugItemAdapter.setData(getItem(position).getDrugParticularsVOS());
        }

    }

}
