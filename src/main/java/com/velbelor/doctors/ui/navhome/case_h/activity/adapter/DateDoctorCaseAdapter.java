/*
 * Shows HospitalDataVo items as list rows, each with a title bar and a nested list whose rows are
 * filled by DateDoctorCaseItemAdapter from the item's own list. Binding a row sets the title bar's
 * visibility and gives the nested list a fresh adapter.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navcase.HospitalDataVo;
import com.velbelor.doctors.ui.navhome.case_h.adapter.DateDoctorCaseItemAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Each bind shows one HospitalDataVo: an optional title and its list of name/value rows.
 */
public class DateDoctorCaseAdapter  extends AppAdapter<HospitalDataVo> {
    public DateDoctorCaseAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private SettingBar sb_title;
        private AppCompatTextView tv_typeName;
        private RecyclerView rvc_hospitaldatavolist;

        private ViewHolder() {
            super(R.layout.data_doctor_case_item);
            sb_title = findViewById(R.id.sb_title);
            tv_typeName = findViewById(R.id.tv_typeName);
            rvc_hospitaldatavolist = findViewById(R.id.rvc_hospitaldatavolist);
        }

        @Override
        public void onBindView(int position) {
            // An empty title hides the whole bar; tv_typeName keeps whatever text it had, but that
            // text is not seen while the bar is gone.
            if (getItem(position).getTitle().equals("") ){
                sb_title.setVisibility(View.GONE);
                // Sends the same visibility change to the GrowingIO SDK agent so its view tracking
                // matches what is on screen.
                VdsAgent.onSetViewVisibility(sb_title, View.GONE);
            }else{
                tv_typeName.setText(getItem(position).getTitle());
                // Holders are recycled, so a bar hidden for an earlier empty-title item must be
                // made visible again here.
                sb_title.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(sb_title, View.VISIBLE);
            }

            // A new nested adapter is made on every bind, so nested rows from a recycled holder
            // never carry over to the next item.
            DateDoctorCaseItemAdapter mAdapter = new DateDoctorCaseItemAdapter(getContext());
            rvc_hospitaldatavolist.setAdapter(mAdapter);
            mAdapter.setData(getItem(position).getList());

        }
    }
}
