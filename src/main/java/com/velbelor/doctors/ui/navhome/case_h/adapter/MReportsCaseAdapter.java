/*
 * Shows BeforeCaseReportFollow items as report cards. Each card has a date range built from the
 * start and end times, counts of normal and abnormal blood pressure and blood glucose readings,
 * and the completion state of the diet and exercise plans. The plan states also set a text color.
 * Every field is written on each bind, so no state from a recycled holder remains visible.
 */
package com.velbelor.doctors.ui.navhome.case_h.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navdata.BeforeCaseReportFollow;
import com.velbelor.doctors.utils.CommonUtils;

public class MReportsCaseAdapter extends AppAdapter<BeforeCaseReportFollow> {

    public MReportsCaseAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MReportsCaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MReportsCaseAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * Despite its name this is a SettingBar, and its left text holds the date range.
         */
        private SettingBar tv_times_text;
        private AppCompatTextView tv_normalBps;
        private AppCompatTextView tv_abnormalBps;
        private AppCompatTextView tv_normalBgs;
        private AppCompatTextView tv_abnormalBgs;
        private AppCompatTextView tv_dietPlanStatus;
        private AppCompatTextView tv_exercisePlanStatus;


        private ViewHolder() {
            super(R.layout.case_reports_item);
            tv_times_text = findViewById(R.id.tv_times_text);
            tv_normalBps = findViewById(R.id.tv_normalBps);
            tv_abnormalBps = findViewById(R.id.tv_abnormalBps);
            tv_normalBgs = findViewById(R.id.tv_normalBgs);
            tv_abnormalBgs = findViewById(R.id.tv_abnormalBgs);
            tv_dietPlanStatus = findViewById(R.id.tv_dietPlanStatus);
            tv_exercisePlanStatus = findViewById(R.id.tv_exercisePlanStatus);
        }

        @Override
        public void onBindView(int position) {
            // The range label is rebuilt only when both start and end are non-null and non-empty.
            // Otherwise the bar's left text is cleared.
            if (getItem(position).getEndAt() != null && !"".equals(getItem(position).getEndAt()) && getItem(position).getStartAt() != null && !"".equals(getItem(position).getStartAt())) {
                // The start time is parsed by CommonUtils.StrToDate, formatted by getTime3, and
                // the first two "-" fields become month and day. If getTime3 returned "03-15", ss
                // would be "03月15日". Its output needs at least one "-", or ws[1] throws.
                String startat = CommonUtils.getTime3(CommonUtils.StrToDate(String.valueOf(getItem(position).getStartAt())));
                String[] ws = startat.split("-");
                String ss = ws[0] + "月" + ws[1] + "日";
                // The end time goes through the same steps and has the same need for a "-" in the
                // formatted text.
                String endat = CommonUtils.getTime3(CommonUtils.StrToDate(String.valueOf(getItem(position).getEndAt())));
                String[] receord2 = endat.split("-");
                String aa = receord2[0] + "月" + receord2[1] + "日";

                // With the example values above this reads "03月15日~03月21日".
                tv_times_text.setLeftText(ss + "~" + aa);

            } else {
                tv_times_text.setLeftText("");
            }
            // The counts are written straight into fixed phrases; the normal-count text ends with
            // a full-width comma so that it reads on into the abnormal-count text.
            tv_normalBps.setText("您的血压正常" + getItem(position).getNormalBps() + "次，");
            tv_abnormalBps.setText("非正常" + getItem(position).getAbnormalBps() + "次");
            tv_normalBgs.setText("血糖正常" + getItem(position).getNormalBgs() + "次，");
            tv_abnormalBgs.setText("非正常" + getItem(position).getAbnormalBgs() + "次");

            // Only a status of exactly 1 counts as done; 0, any other code, or an unknown value
            // shows "未完成" in orange.
            if (getItem(position).getDietPlanStatus()==1) {
                tv_dietPlanStatus.setText("饮食计划已完成；");
                // Done plans are drawn in a translucent black (alpha 0x66) so they look muted,
                // while pending plans get an opaque orange.
                tv_dietPlanStatus.setTextColor(Color.parseColor("#66000000"));
            } else {
                tv_dietPlanStatus.setText("饮食计划未完成；");
                tv_dietPlanStatus.setTextColor(Color.parseColor("#fff1a413"));
            }

            // Works the same way as the diet status. Both branches set the color, because a
            // recycled view otherwise keeps the color from its last item.
            if (getItem(position).getExercisePlanStatus()==1) {
                tv_exercisePlanStatus.setText("运动计划已完成");
                tv_exercisePlanStatus.setTextColor(Color.parseColor("#66000000"));
            } else {
                tv_exercisePlanStatus.setText("运动计划未完成");
                tv_exercisePlanStatus.setTextColor(Color.parseColor("#fff1a413"));
            }


        }
    }
}
