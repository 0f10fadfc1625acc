/*
 * Binds ExerciseSubVO items into R.layout.sports_action_text_item_layout, reading getName,
 * getExerciseLength and getType from that type. Each bind loads the cover with Glide into a
 * centre-cropped, rounded image and sets the name. It then writes the length as the
 * TimeUtils.msToTime result followed by "分钟", and toggles the play icon. The views are looked up
 * once per holder, so binding only updates the cached references.
 */
package com.velbelor.doctors.ui.navhome.sports.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExerciseSubVO;
import com.velbelor.doctors.utils.TimeUtils;

public class SportHomeTextAdapter extends AppAdapter<ExerciseSubVO> {

    public SportHomeTextAdapter(Context context){
        super(context);
    }

    @Override
    public SportHomeTextAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportHomeTextAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ExerciseSubVO>.ViewHolder{

        AppCompatImageView img_sports_coverUrl;
        AppCompatTextView tv_sports_name;
        AppCompatTextView tv_sports_count;
        AppCompatImageView img_play_ic;
        private ViewHolder(){
            super(R.layout.sports_action_text_item_layout);
            img_sports_coverUrl=findViewById(R.id.img_sports_coverUrl);
            tv_sports_name=findViewById(R.id.tv_sports_name);
            tv_sports_count=findViewById(R.id.tv_sports_count);
            img_play_ic=findViewById(R.id.img_play_ic);
        }

        @Override
        public void onBindView(int position) {
            // The cover is cropped first and then rounded with a 10 dip radius converted to
            // pixels, so density 2.0 gives 20 px.
            GlideApp.with(getContext())
                    .load(getItem(position).getCoverUrl())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()))))
                    .into(img_sports_coverUrl);
            tv_sports_name.setText(getItem(position).getName());
            tv_sports_count.setText(TimeUtils.msToTime(getItem(position).getExerciseLength())+"分钟");
            // Only types 1 and 2 change the icon. Type 1 makes it visible, and type 2 sets GONE so
            // it takes no layout space. Other values keep the reused row's earlier state.
            if (getItem(position).getType()==1){
                img_play_ic.setVisibility(View.VISIBLE);
            }else if (getItem(position).getType()==2){
                img_play_ic.setVisibility(View.GONE);
            }
        }
    }
}
