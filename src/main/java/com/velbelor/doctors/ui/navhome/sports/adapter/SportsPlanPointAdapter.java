/*
 * Draws one indicator dot per Boolean item in R.layout.sports_plan_point_layout, using
 * sports_banner_point_bg for true and sports_banner_point_false_bg for false. The adapter tracks
 * no position of its own, so the marked dot depends only on which items the caller sets to true.
 */
package com.velbelor.doctors.ui.navhome.sports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;

public class SportsPlanPointAdapter extends AppAdapter<Boolean> {

    public SportsPlanPointAdapter(Context context){
        super(context);
    }

    @Override
    public SportsPlanPointAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportsPlanPointAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<Boolean>.ViewHolder{

        View view_sports_point;
        private ViewHolder(){
            super(R.layout.sports_plan_point_layout);
            view_sports_point=findViewById(R.id.view_sports_point);
        }

        @Override
        public void onBindView(int position) {
            // The Boolean is unboxed here, so a null item throws a NullPointerException.
            if (getItem(position)){
                view_sports_point.setBackgroundResource(R.drawable.sports_banner_point_bg);
            }else {
                view_sports_point.setBackgroundResource(R.drawable.sports_banner_point_false_bg);
            }
        }
    }
}
