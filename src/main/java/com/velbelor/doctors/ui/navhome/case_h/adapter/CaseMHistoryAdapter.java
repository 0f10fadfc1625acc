/*
 * Shows ResponseHospVisitsFollow items as rows of a list, each row showing the hospital name and
 * the visit time. The time gets the label "就诊时间：" in front, and both texts are set again on every
 * bind.
 */
package com.velbelor.doctors.ui.navhome.case_h.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsFollow;

public class CaseMHistoryAdapter  extends AppAdapter<ResponseHospVisitsFollow> {
    public CaseMHistoryAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private AppCompatTextView tv_hospName;
        private AppCompatTextView tv_visitedAt;

        private ViewHolder() {
            super(R.layout.case_m_history_item);
            tv_hospName = findViewById(R.id.tv_hospName);
            tv_visitedAt = findViewById(R.id.tv_visitedAt);
        }

        @Override
        public void onBindView(int position) {
            tv_hospName.setText(getItem(position).getHospName());
            // String concatenation turns a null visit time into the text "null" after the label.
            tv_visitedAt.setText("就诊时间："+getItem(position).getVisitedAt());
        }
    }

}
