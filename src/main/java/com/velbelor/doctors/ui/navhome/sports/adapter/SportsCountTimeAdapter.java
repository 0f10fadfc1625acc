/*
 * Lists exercise records as numbered rows in R.layout.sports_time_title_nums_item, each showing an
 * ordinal label and its exercise time formatted by TimeUtils.secondsToTimeText. Every record whose
 * check flag is set gets a highlighted background.
 */
package com.velbelor.doctors.ui.navhome.sports.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExerciseRecordsResultVOS;
import com.velbelor.doctors.utils.TimeUtils;

public class SportsCountTimeAdapter extends AppAdapter<ExerciseRecordsResultVOS> {

    public SportsCountTimeAdapter(Context context){
        super(context);
    }

    @Override
    public SportsCountTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportsCountTimeAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ExerciseRecordsResultVOS>.ViewHolder{

        AppCompatTextView tv_name;
        AppCompatTextView meal_data;
        private ViewHolder(){
            super(R.layout.sports_time_title_nums_item);
            tv_name=findViewById(R.id.tv_name);
            meal_data=findViewById(R.id.meal_data);
        }

        @Override
        public void onBindView(int position) {
            // The label comes from the one-based position, not from a field of the record, so
            // position 0 shows "第1次". Reordering the data renumbers the rows.
            tv_name.setText("第"+(position+1)+"次");
            meal_data.setText(TimeUtils.secondsToTimeText(getItem(position).getExerciseTime()));
            if (getItem(position).getIscheck()){
                meal_data.setBackgroundResource(R.drawable.sports_time_title_nums_bg);
            }else {
                // Clearing the background here stops a reused row from keeping a highlight set for
                // an earlier item.
                meal_data.setBackground(null);
            }
        }
    }
}
