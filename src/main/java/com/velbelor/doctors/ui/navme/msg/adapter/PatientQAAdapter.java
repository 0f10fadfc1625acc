/*
 * Shows a patient's consultations, each row with the question's content and time. When the item
 * has an answer object, the row also shows the answer's content and time below a divider line. One
 * holder type serves every row; its views are looked up once in the constructor and filled on each
 * bind.
 */
package com.velbelor.doctors.ui.navme.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navuser.ConsultVOSItem;

public class PatientQAAdapter extends AppAdapter<ConsultVOSItem> {

    public PatientQAAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatTextView tv_content;
        private AppCompatTextView tv_questionTime;
        private View view_lines;
        private LinearLayout ll_consultAnswerVOS;
        private AppCompatTextView tv_content_a;
        private AppCompatTextView tv_questionTime_a;

        /**
         * The lookups come after super(...), so they run only once the holder has been built with
         * the row layout.
         */
        ViewHolder() {
            super(R.layout.patient_q_a_item);
            tv_content = findViewById(R.id.tv_q_content);
            tv_questionTime = findViewById(R.id.tv_q_time);

            view_lines = findViewById(R.id.view_lines);
            ll_consultAnswerVOS = findViewById(R.id.ll_consultAnswerVOS);
            tv_content_a = findViewById(R.id.tv_a_content);
            tv_questionTime_a = findViewById(R.id.tv_a_time);
        }

        @Override
        public void onBindView(int position) {
            tv_content.setText(getItem(position).getContent());
            tv_questionTime.setText(getItem(position).getConsultTime());
            // The divider and the answer block are toggled together in both branches. A recycled
            // row that showed an answer therefore hides both when the new item has none, instead
            // of keeping the old answer text visible.
            if (getItem(position).getConsultAnswerVOS() != null) {
                view_lines.setVisibility(View.VISIBLE);
                ll_consultAnswerVOS.setVisibility(View.VISIBLE);
                tv_content_a.setText(getItem(position).getConsultAnswerVOS().getAnswerContent());
                tv_questionTime_a.setText(getItem(position).getConsultAnswerVOS().getConsultAnswerTime());
            } else {
                ll_consultAnswerVOS.setVisibility(View.GONE);
                view_lines.setVisibility(View.GONE);
            }
        }
    }
}
