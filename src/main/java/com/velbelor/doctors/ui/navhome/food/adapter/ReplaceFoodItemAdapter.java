/*
 * Draws one substitute food per row: its name, a rounded-corner image and a check overlay whose
 * visibility follows the item's isCheck flag. Check state is not changed here.
 * ReplaceFoodAdapter's click handler flips the flags and calls notifyDataSetChanged, which reruns
 * onBindView for each row.
 */
package com.velbelor.doctors.ui.navhome.food.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodReplaceDetails;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ReplaceFoodItemAdapter extends AppAdapter<FoodReplaceDetails> {
    public ReplaceFoodItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ReplaceFoodItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplaceFoodItemAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatTextView replace_food_name;
        private RelativeLayout replace_food_img_bg;
        private AppCompatImageView replace_food_img;
        private RelativeLayout rl_status_check_true;


        private ViewHolder() {
            super(R.layout.replace_food_child_item);

            replace_food_name = findViewById(R.id.replace_food_name);
            replace_food_img_bg = findViewById(R.id.replace_food_img_bg);
            rl_status_check_true = findViewById(R.id.rl_status_check_true);
            replace_food_img = findViewById(R.id.replace_food_img);

        }

        @Override
        public void onBindView(int position) {

            replace_food_name.setText(getItem(position).getFoodName());

            GlideApp
                    .with(getContext())
                    .load(getItem(position).getImageUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))))
                    .into(replace_food_img);

            // Both branches set visibility explicitly because holders are reused. Using GONE
            // rather than INVISIBLE removes the overlay from the layout when the item is
            // unchecked.
            if (getItem(position).isCheck()) {
                rl_status_check_true.setVisibility(View.VISIBLE);
                // Each visibility change is followed by VdsAgent.onSetViewVisibility with the same
                // value, so the two calls stay paired in both branches.
                VdsAgent.onSetViewVisibility(rl_status_check_true, View.VISIBLE);
            } else {
                rl_status_check_true.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_status_check_true, View.GONE);
            }
        }
    }
}
