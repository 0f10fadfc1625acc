/*
 * Colours one line segment per Boolean item in R.layout.sports_video_play_line_layout, using
 * R.color.login_user_step_bg1 for true and R.color.common_sports_viode_line_color for false. Both
 * branches set a colour, so a reused segment never keeps the colour of its previous item.
 */
package com.velbelor.doctors.ui.navhome.sports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;

public class SportsVideoPlayLinesAdapter extends AppAdapter<Boolean> {

    public SportsVideoPlayLinesAdapter(Context context){
        super(context);
    }

    @Override
    public SportsVideoPlayLinesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportsVideoPlayLinesAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<Boolean>.ViewHolder{

        View view_line;
        private ViewHolder(){
            super(R.layout.sports_video_play_line_layout);
            view_line=findViewById(R.id.view_line);
        }

        @Override
        public void onBindView(int position) {
            // The item is unboxed in this test, so a null entry throws. Colours are resolved
            // through ContextCompat against the holder's context.
            if (getItem(position)){
                view_line.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.login_user_step_bg1));
            }else {
                view_line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_sports_viode_line_color));
            }
        }
    }
}
