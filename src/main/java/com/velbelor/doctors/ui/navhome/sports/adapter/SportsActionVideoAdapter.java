/*
 * Binds ExerciseVideoSubVOS items into R.layout.sports_action_video_item_layout, showing a
 * rounded, centre-cropped cover loaded with Glide, the item's name, and its video length formatted
 * by TimeUtils.secondsToTimeText. Views are located once when a holder is built. onBindView
 * re-reads the item at the given position for each field.
 */
package com.velbelor.doctors.ui.navhome.sports.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExerciseVideoSubVOS;
import com.velbelor.doctors.utils.TimeUtils;

public class SportsActionVideoAdapter extends AppAdapter<ExerciseVideoSubVOS> {

    public SportsActionVideoAdapter(Context context){
        super(context);
    }

    /**
     * viewType is ignored, so every row is built from the one layout.
     */
    @Override
    public SportsActionVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportsActionVideoAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ExerciseVideoSubVOS>.ViewHolder{

        AppCompatImageView img_sports_coverUrl;
        AppCompatTextView tv_sports_name;
        AppCompatTextView tv_sports_count;
        private ViewHolder(){
            super(R.layout.sports_action_video_item_layout);
            img_sports_coverUrl=findViewById(R.id.img_sports_coverUrl);
            tv_sports_name=findViewById(R.id.tv_sports_name);
            tv_sports_count=findViewById(R.id.tv_sports_count);
        }

        @Override
        public void onBindView(int position) {
            // The radius is computed again on each bind from the display metrics as 10 dip times
            // density, truncated to int. For example, 10 × 2.625 = 26.25 gives 26 px.
            GlideApp.with(getContext())
                    .load(getItem(position).getCoverUrl())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()))))
                    .into(img_sports_coverUrl);
            tv_sports_name.setText(getItem(position).getName());
            // The value from getVideoLength goes straight to TimeUtils, with no unit conversion
            // here.
            tv_sports_count.setText(TimeUtils.secondsToTimeText(getItem(position).getVideoLength()));
        }
    }
}
