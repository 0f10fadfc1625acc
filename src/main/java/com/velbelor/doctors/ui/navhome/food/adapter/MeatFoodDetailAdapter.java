/*
 * Shows a food's nutrient breakdown as a list of FoodElement key/value pairs, with one
 * meat_food_detail_item row per element holding the key in one text view and the value in the
 * other.
 */
package com.velbelor.doctors.ui.navhome.food.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodElement;

public class MeatFoodDetailAdapter extends AppAdapter<FoodElement> {
    public MeatFoodDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public MeatFoodDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeatFoodDetailAdapter.ViewHolder();
    }

    /**
     * Caches the two text views once per holder, so binding only has to set text.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatTextView tv_element_name, tv_element_value;


        private ViewHolder() {
            super(R.layout.meat_food_detail_item);

            tv_element_name = findViewById(R.id.tv_element_name);
            tv_element_value = findViewById(R.id.tv_element_value);

        }

        @Override
        public void onBindView(int position) {

            // Key and value are passed to setText exactly as returned, with no formatting or units
            // added here.
            tv_element_name.setText(getItem(position).getKey());
            tv_element_value.setText(getItem(position).getValue());

        }
    }
}
