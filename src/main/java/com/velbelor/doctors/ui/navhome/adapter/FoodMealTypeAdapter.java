/*
 * Binds the four meal slots of FoodRecommendActivity.MealType to rows of food_meal_type_item. The
 * adapter position, not a field of the item, decides which meal a row stands for. Positions 0 to 3
 * choose the name and the icon pair. The item's isClock picks between the true and false icon
 * sets, and getIscheck toggles a background on the amount text. Positions above 3 still bind the
 * background, but receive no icon or texts.
 */
package com.velbelor.doctors.ui.navhome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.ui.navhome.food.FoodRecommendActivity;

public class FoodMealTypeAdapter extends AppAdapter<FoodRecommendActivity.MealType> {

    public FoodMealTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public FoodMealTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FoodMealTypeAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<FoodRecommendActivity.MealType>.ViewHolder {
        AppCompatImageView img_imgUrl;
        AppCompatTextView tv_name,meal_data;

        private ViewHolder() {
            super(R.layout.food_meal_type_item);
            img_imgUrl = findViewById(R.id.img_imgUrl);
            tv_name = findViewById(R.id.tv_name);
            meal_data = findViewById(R.id.meal_data);
        }

        @Override
        public void onBindView(int position) {
            // Checked rows get the textview_line_bg background. Unchecked rows clear it with null,
            // so a reused row does not keep it.
            if (getItem(position).getIscheck()) {
                meal_data.setBackgroundResource(R.drawable.textview_line_bg);
            } else {
                meal_data.setBackground(null);
            }
            // The icon depends on isClock and position together. For example, position 2 gives
            // food_true_dinner_ic when isClock is true and food_false_dinner_ic when it is false.
            if (getItem(position).isClock()) {
                if (position == 0) {
                    img_imgUrl.setImageResource(R.drawable.food_true_breakfast_ic);
                } else if (position == 1) {
                    img_imgUrl.setImageResource(R.drawable.food_true_lunch_ic);
                } else if (position == 2) {
                    img_imgUrl.setImageResource(R.drawable.food_true_dinner_ic);
                } else if (position == 3) {
                    img_imgUrl.setImageResource(R.drawable.food_true_snacks_ic);
                }
            } else {
                if (position == 0) {
                    img_imgUrl.setImageResource(R.drawable.food_false_breakfast_ic);
                } else if (position == 1) {
                    img_imgUrl.setImageResource(R.drawable.food_false_lunch_ic);
                } else if (position == 2) {
                    img_imgUrl.setImageResource(R.drawable.food_false_dinner_ic);
                } else if (position == 3) {
                    img_imgUrl.setImageResource(R.drawable.food_false_snacks_ic);
                }
            }
            // Names are fixed by position: 0 is 早餐, 1 is 午餐, 2 is 晚餐 and 3 is 加餐. The amount is
            // getData followed by 卡, so data 450 at position 1 shows 午餐 and 450卡.
            if(position == 0){
                tv_name.setText("早餐");
                meal_data.setText(getItem(position).getData()+"卡");
            }else if(position == 1){
                tv_name.setText("午餐");
                meal_data.setText(getItem(position).getData()+"卡");
            }else if(position ==2){
                tv_name.setText("晚餐");
                meal_data.setText(getItem(position).getData()+"卡");
            }else if(position ==3){
                tv_name.setText("加餐");
                meal_data.setText(getItem(position).getData()+"卡");
            }
        }
    }
}
