/*
 * Renders a menu of food categories from ResponseFoodRecommendWeightListItem records, with one
 * text row per record. Each row shows the record's food type and takes its colours from the
 * record's check flag. The selection therefore lives in the data objects, so code that changes
 * isCheck must notify the adapter before the colours update.
 */
package com.velbelor.doctors.ui.navhome.food.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendWeightListItem;

public class LeftTypeAdapter extends AppAdapter<ResponseFoodRecommendWeightListItem> {
    public LeftTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public LeftTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeftTypeAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatTextView tv_name;


        private ViewHolder() {
            super(R.layout.left_type_menu_item);

            tv_name = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {

            tv_name.setText(getItem(position).getFoodType());

            // Both text and background colours are set in each branch because holders are reused.
            // Setting only the checked colours would leave a recycled row highlighted after it
            // became unchecked.
            if (getItem(position).isCheck()) {
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.home_nav_check_bg));
                tv_name.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_cancel_color));
                tv_name.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.step_nums_step_flag_color));
            }

        }
    }
}
