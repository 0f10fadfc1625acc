/*
 * Binds a list of FoodResultVO records to rows of the health_food_item layout. Each row shows a
 * circular thumbnail, a name and a weight-with-unit label. The single ViewHolder type looks up its
 * three views once, when it is created. It then fills them from getItem(position) each time the
 * RecyclerView binds it.
 */
package com.velbelor.doctors.ui.navhome.food.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodResultVO;

public class FoodChildItemAdapter extends AppAdapter<FoodResultVO> {
    public FoodChildItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * This is the adapter's only row type, because onCreateViewHolder ignores viewType and always
     * returns one of these.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatImageView img_imageUrl;
        private AppCompatTextView tv_name;
        private SettingBar sb_food_item_weight_unit;

        private ViewHolder() {
            super(R.layout.health_food_item);
            img_imageUrl = findViewById(R.id.img_imageUrl);
            tv_name = findViewById(R.id.tv_name);
            sb_food_item_weight_unit = findViewById(R.id.sb_food_item_weight_unit);
        }

        @Override
        public void onBindView(int position) {

            // CenterCrop runs before CircleCrop, so the picture first fills the view's square and
            // the circle is then cut out of that filled square.
            GlideApp
                    .with(getContext())
                    .load(getItem(position).getImageUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(img_imageUrl);

            tv_name.setText(getItem(position).getName());
            // Weight and unit are joined with one space, so weight 100 with unit "g" shows "100
            // g". String concatenation turns a null value into the word null.
            sb_food_item_weight_unit.setRightText(getItem(position).getWeight() + " " + getItem(position).getUnit());
        }
    }
}
