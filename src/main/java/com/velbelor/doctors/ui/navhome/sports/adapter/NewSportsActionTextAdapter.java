/*
 * Binds each ExercisePreview to a row in R.layout.sports_action_text_layout. The holder finds its
 * views once when it is built. onBindView then loads the item's cover with Glide, sets the action
 * name, and shows or hides the play icon according to the action type. onCreateViewHolder ignores
 * viewType, so every row uses the same holder and layout.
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
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExercisePreview;

public class NewSportsActionTextAdapter extends AppAdapter<ExercisePreview> {

    public NewSportsActionTextAdapter(Context context){
        super(context);
    }

    @Override
    public NewSportsActionTextAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewSportsActionTextAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ExercisePreview>.ViewHolder{

        AppCompatImageView img_sports_coverUrl;
        AppCompatTextView tv_sports_name;
        AppCompatTextView tv_sports_count;
        AppCompatImageView img_play_ic;
        private ViewHolder(){
            super(R.layout.sports_action_text_layout);
            img_sports_coverUrl=findViewById(R.id.img_sports_coverUrl);
            tv_sports_name=findViewById(R.id.tv_sports_name);
            tv_sports_count=findViewById(R.id.tv_sports_count);
            img_play_ic=findViewById(R.id.img_play_ic);
        }

        @Override
        public void onBindView(int position) {
            // MultiTransformation applies CenterCrop before RoundedCorners, so the corners are cut
            // on the cropped image. The 10 dip radius becomes whole pixels for the current screen:
            // at density 2.75 it is 27.5, and the int cast makes it 27.
            GlideApp.with(getContext())
                    .load(getItem(position).getCoverUrl())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()))))
                    .into(img_sports_coverUrl);
            tv_sports_name.setText(getItem(position).getActionName());
            // Type 1 shows the play icon and type 2 hides it. Any other value leaves whatever
            // visibility the reused row already had.
            if (getItem(position).getActionType()==1){
                img_play_ic.setVisibility(View.VISIBLE);
            }else if (getItem(position).getActionType()==2){
                img_play_ic.setVisibility(View.GONE);
            }
        }
    }
}
