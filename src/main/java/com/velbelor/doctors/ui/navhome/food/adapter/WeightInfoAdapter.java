/*
 * Lists FoodEstimationsVo records as weight-reference cards. Each card has a rounded image loaded
 * through GlideApp and a text line holding the record's description. The single holder caches its
 * two views in its constructor, and onBindView refills them for each position.
 */
package com.velbelor.doctors.ui.navhome.food.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodEstimationsVo;

public class WeightInfoAdapter extends AppAdapter<FoodEstimationsVo> {


    public WeightInfoAdapter(Context context) {
        super(context);
    }


    @Override
    public WeightInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeightInfoAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatImageView img_weight_info_imageUrl;
        private AppCompatTextView tv_weight_info_name;

        private ViewHolder() {
            super(R.layout.weight_right_type_menu_item);
            img_weight_info_imageUrl = findViewById(R.id.img_weight_info_imageUrl);
            tv_weight_info_name = findViewById(R.id.tv_weight_info_name);
        }

        @Override
        public void onBindView(int position) {

            GlideApp
                    .with(getContext())
                    .load(getItem(position).getImageUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))))
                    .into(img_weight_info_imageUrl);

            // The label comes from getDescription rather than from a name field.
            tv_weight_info_name.setText(getItem(position).getDescription());
        }
    }
}
