/*
 * Binds each ExercisePreview to a row in R.layout.sports_action_video_item_layout, showing a
 * rounded cover loaded with Glide, the action name, and the action length formatted by
 * TimeUtils.secondsToTimeText. The holder finds its three views once in its constructor, and
 * onBindView only fills them. Every field is rewritten on each bind, so a reused row keeps nothing
 * from its previous item.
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
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExercisePreview;
import com.velbelor.doctors.utils.TimeUtils;

public class NewSportsActionVideoAdapter extends AppAdapter<ExercisePreview> {

    public NewSportsActionVideoAdapter(Context context){
        super(context);
    }

    @Override
    public NewSportsActionVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewSportsActionVideoAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ExercisePreview>.ViewHolder{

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
            // The radius is 10 dip turned into whole pixels for this screen, so density 3.0 gives
            // 30 px. Cropping runs first so that the rounding fits the cropped bitmap.
            GlideApp.with(getContext())
                    .load(getItem(position).getCoverUrl())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()))))
                    .into(img_sports_coverUrl);
            tv_sports_name.setText(getItem(position).getActionName());
            // The value from getActionLength goes to TimeUtils as it is, with no unit conversion
            // here.
            tv_sports_count.setText(TimeUtils.secondsToTimeText(getItem(position).getActionLength()));
        }
    }
}
