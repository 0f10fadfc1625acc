/*
 * Shows one section per ResponseFoodsReplaceListItem: a title naming the food, plus a horizontal
 * strip of the foods that can replace it. Each bind builds a fresh ReplaceFoodItemAdapter over the
 * item's FoodReplaceDetails list. That adapter's click handler lets a tap select one substitute
 * and clear the others in the same section. Check state is written onto the FoodReplaceDetails
 * objects held by the child adapter rather than kept in either adapter, and ReplaceFoodItemAdapter
 * reads it when drawing its overlay.
 */
package com.velbelor.doctors.ui.navhome.food.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodsReplaceListItem;

public class ReplaceFoodAdapter extends AppAdapter<ResponseFoodsReplaceListItem> {
    public ReplaceFoodAdapter(Context context) {
        super(context);
    }

    @Override
    public ReplaceFoodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplaceFoodAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatTextView tv_food_type_title;
        private RecyclerView rcv_replace_foods;

        private ViewHolder() {
            super(R.layout.replace_food_item);
            tv_food_type_title = findViewById(R.id.tv_food_type_title);
            rcv_replace_foods = findViewById(R.id.rcv_replace_foods);
        }

        @Override
        public void onBindView(final int position) {

            // Appends the fixed label 可替换食材 (substitute ingredients) after the food name.
            tv_food_type_title.setText(getItem(position).getFoodName() + " 可替换食材");

            // Null and empty lists take the else branch, so no child adapter or layout manager is
            // created for a section without substitutes.
            if (getItem(position).getFoodReplaceDetailsList() != null && getItem(position).getFoodReplaceDetailsList().size() > 0) {
                ReplaceFoodItemAdapter replaceFoodItemAdapter = new ReplaceFoodItemAdapter(getContext());
                // A new horizontal LinearLayoutManager is set on every bind, replacing whatever a
                // recycled holder had before.
                rcv_replace_foods.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                // Toggle the tapped item and uncheck all others
                replaceFoodItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int index) {
                        for (int i = 0; i < replaceFoodItemAdapter.getData().size(); i++) {
                            // Entries are matched by foodId rather than by index, so every entry
                            // that shares the tapped foodId toggles together. For example, with A
                            // checked and B tapped, A becomes unchecked and B checked; tapping B
                            // again leaves none checked.
                            if (replaceFoodItemAdapter.getData().get(i).getFoodId().equals(replaceFoodItemAdapter.getItem(index).getFoodId())) {
                                if (replaceFoodItemAdapter.getData().get(i).isCheck()) {
                                    replaceFoodItemAdapter.getData().get(i).setCheck(false);
                                } else {
                                    replaceFoodItemAdapter.getData().get(i).setCheck(true);
                                }
                            } else {
                                replaceFoodItemAdapter.getData().get(i).setCheck(false);

                            }
                        }
                        // Rebinds every child row, so each row's check overlay matches the flags
                        // just written.
                        replaceFoodItemAdapter.notifyDataSetChanged();
                    }
                });
                rcv_replace_foods.setAdapter(replaceFoodItemAdapter);
                replaceFoodItemAdapter.setData(getItem(position).getFoodReplaceDetailsList());
            } else {
                // Clears the strip, so a recycled holder does not keep showing the previous
                // section's substitutes.
                rcv_replace_foods.setAdapter(null);
            }


        }
    }
}
