/*
 * Binds ExerciseTextSubVOS items into R.layout.sports_action_text_layout, which is the same layout
 * NewSportsActionTextAdapter uses, and fills the cover image and the name. The cover comes from
 * getPictureUrl rather than a cover field. Glide loads it with a centre crop and rounded corners.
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
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExerciseTextSubVOS;

public class SportsActionTextAdapter extends AppAdapter<ExerciseTextSubVOS> {

    public SportsActionTextAdapter(Context context){
        super(context);
    }

    @Override
    public SportsActionTextAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportsActionTextAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ExerciseTextSubVOS>.ViewHolder{

        AppCompatImageView img_sports_coverUrl;
        AppCompatTextView tv_sports_name;
        AppCompatTextView tv_sports_count;
        private ViewHolder(){
            super(R.layout.sports_action_text_layout);
            img_sports_coverUrl=findViewById(R.id.img_sports_coverUrl);
            tv_sports_name=findViewById(R.id.tv_sports_name);
            tv_sports_count=findViewById(R.id.tv_sports_count);
        }

        @Override
        public void onBindView(int position) {
            // The transformations run in order, so rounding is applied after the crop. The 10 dip
            // radius becomes, for example, 15 px at density 1.5.
            GlideApp.with(getContext())
                    .load(getItem(position).getPictureUrl())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()))))
                    .into(img_sports_coverUrl);
            // Holders are reused across positions, so this runs on every bind to replace the
            // previous item's name.
            tv_sports_name.setText(getItem(position).getName());
        }
    }
}
