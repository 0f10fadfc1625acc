/*
 * Lists FoodItemfast records in two row styles, chosen by each record's type field. Type 1 rows
 * show an image, a name and a weight. Type 2 rows show a name and a weight above a nested
 * RecyclerView that holds the record's FoodResultVO list, and tapping a nested entry opens
 * MeatFoodDetailActivity for that food. getItemViewType maps each record to a view type,
 * onCreateViewHolder builds the matching holder, and each holder's onBindView fills it from
 * getItem(position).
 */
package com.velbelor.doctors.ui.navhome.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.component_base.widget.layout.SettingBar;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodItemfast;
import com.velbelor.doctors.ui.navhome.food.MeatFoodDetailActivity;

public class FoodItemAdapter extends AppAdapter<FoodItemfast> {
    /**
     * These are view-type codes handed to RecyclerView. TYPE_1 is 0 and TYPE_2 is 1, which differ
     * from the record type values 1 and 2 that map onto them.
     */
    private static final int TYPE_1 = 0;
    private static final int TYPE_2 = 1;
    public FoodItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getType() == 1) {
            return TYPE_1;
        }
        if (getItem(position).getType() == 2) {
            return TYPE_2;
        }
        // Any type other than 1 or 2 falls back to the plain row, so type 0 or type 3 renders as
        // TYPE_1.
        return TYPE_1;
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_1:
                return new ViewHolder();
            case TYPE_2:
                return new Type2ViewHolder();
        }
        // This line is not reached with the shown getItemViewType, which only returns TYPE_1 or
        // TYPE_2.
        return null;
    }

    private final class Type2ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatImageView img_imageUrl;
        private AppCompatTextView tv_name;
        private SettingBar sb_food_item_weight_unit;
        private RecyclerView rcv_child_item;

        private Type2ViewHolder() {
            super(R.layout.health_food_item_child_type);
            img_imageUrl = findViewById(R.id.img_imageUrl);
            tv_name = findViewById(R.id.tv_name);
            sb_food_item_weight_unit = findViewById(R.id.sb_food_item_weight_unit);
            rcv_child_item = findViewById(R.id.rcv_child_item);
        }


        @Override
        public void onBindView(int position) {
            // A new child adapter is made on every bind, so a recycled holder never keeps the
            // previous record's nested entries. The addData call below then fills this fresh,
            // empty adapter.
            FoodChildItemAdapter foodChildItemAdapter = new FoodChildItemAdapter(getContext());

            foodChildItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int index) {
                    // The tapped entry is read from the child adapter, not the outer list, and its
                    // string foodsId is converted to an int. A foodsId that is not a decimal
                    // integer makes parseInt throw NumberFormatException.
                    MeatFoodDetailActivity.Companion.start(getContext(), Integer.parseInt(foodChildItemAdapter.getItem(index).getFoodsId()));
                }
            });

            rcv_child_item.setAdapter(foodChildItemAdapter);
            foodChildItemAdapter.addData(getItem(position).getFoodResultVOList());

            tv_name.setText(getItem(position).getName());
            // Uses the same "weight unit" formatting as the plain row, for example "100 g".
            sb_food_item_weight_unit.setRightText(getItem(position).getWeight() + " " + getItem(position).getUnit());
        }
    }
    /**
     * This is the plain row used for type 1 and for unknown types. It binds the same way as
     * FoodChildItemAdapter's row, but over FoodItemfast records.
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

            // Produces a circular thumbnail, with CenterCrop filling the square first and
            // CircleCrop then cutting the circle from it.
            GlideApp.with(getContext()).load(getItem(position).getImageUrl()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(img_imageUrl);

            tv_name.setText(getItem(position).getName());
            sb_food_item_weight_unit.setRightText(getItem(position).getWeight() + " " + getItem(position).getUnit());
        }
    }
}
