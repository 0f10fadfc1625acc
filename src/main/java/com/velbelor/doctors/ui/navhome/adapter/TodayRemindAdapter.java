/*
 * Turns each Completed reminder into one row of item_today_remind_layout. Each holder looks up its
 * views once, when it is built. onBindView then fills them from the item at the given position. It
 * sets the time, title and unit text first, then picks which extra views show based on getType(),
 * and finally applies one of two looks and a checkbox state based on getWhetherComplete().
 */
package com.velbelor.doctors.ui.navhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.navhealth.Completed;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class TodayRemindAdapter extends AppAdapter<Completed> {


    public TodayRemindAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is passed by id in the holder's constructor, so parent and viewType are not
        // used here.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<Completed>.ViewHolder {
        /**
         * Java runs field initializers after the super constructor call, so these lookups happen
         * once per holder, after super(R.layout.item_today_remind_layout) returns. Every later
         * bind reuses the same view references.
         */
        FrameLayout fl_item_bg = (FrameLayout)findViewById(R.id.fl_item_bg);
        AppCompatTextView tv_remind_time = (AppCompatTextView) findViewById(R.id.tv_remind_time);
        AppCompatTextView tv_remind_name = (AppCompatTextView) findViewById(R.id.tv_remind_name);
        AppCompatTextView tv_durg_dose_unit = (AppCompatTextView) findViewById(R.id.tv_durg_dose_unit);
        AppCompatCheckBox checkbox_status = (AppCompatCheckBox) findViewById(R.id.checkbox_status);
        AppCompatTextView tv_durg_desc_count = (AppCompatTextView) findViewById(R.id.tv_durg_desc_count);

        private ViewHolder() {
            super(R.layout.item_today_remind_layout);
        }

        @Override
        public void onBindView(int position) {

            tv_remind_time.setText(getItem(position).getRemindTime());
            tv_remind_name.setText(getItem(position).getTitle());
            // The unit text is set for every type, including type 2, where its view is hidden just
            // below.
            tv_durg_dose_unit.setText(getItem(position).getUnit());

            // Type 1 shows the unit view, and shows the count view only when the sub-list has more
            // than one entry. Type 2 hides both views. Holders are reused across positions, so
            // each of these branches sets both views explicitly.
            if (getItem(position).getType() == 1) {
                tv_durg_dose_unit.setVisibility(View.VISIBLE);
                // Each visibility change is paired with a VdsAgent.onSetViewVisibility call that
                // has the same view and value. Keep each pair together when editing.
                VdsAgent.onSetViewVisibility(tv_durg_dose_unit, View.VISIBLE);
                // Example: a sub-list of 3 entries shows the count view with 3 inside its text,
                // while a sub-list of 1 hides it. getDrugRemindSublistVO() must be non-null for
                // type 1, because size() is called on it directly.
                if (getItem(position).getDrugRemindSublistVO().size() > 1) {
                    tv_durg_desc_count.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_durg_desc_count, View.VISIBLE);
                    tv_durg_desc_count.setText("...等" + getItem(position).getDrugRemindSublistVO().size() + "种药品");
                } else {
                    tv_durg_desc_count.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_durg_desc_count, View.GONE);
                }
            } else if (getItem(position).getType() == 2) {
                tv_durg_dose_unit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_durg_dose_unit, View.GONE);
                tv_durg_desc_count.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_durg_desc_count, View.GONE);
            }

            // Only 0 gets the not-complete look; any other value gets the completed look. Both
            // branches reset the background, all three text colours and the checkbox, so a
            // recycled row never keeps the previous item's styling.
            if (getItem(position).getWhetherComplete() == 0) {
                fl_item_bg.setBackgroundColor(Color.parseColor("#00000000"));
                tv_remind_time.setTextColor(Color.parseColor("#ff000000"));
                tv_remind_name.setTextColor(Color.parseColor("#ff000000"));
                tv_durg_dose_unit.setTextColor(Color.parseColor("#ff000000"));
                checkbox_status.setChecked(false);
            } else {
                fl_item_bg.setBackgroundColor(Color.parseColor("#14493F0E"));
                tv_remind_time.setTextColor(Color.parseColor("#66000000"));
                tv_remind_name.setTextColor(Color.parseColor("#66000000"));
                tv_durg_dose_unit.setTextColor(Color.parseColor("#66000000"));
                checkbox_status.setChecked(true);
            }
        }
    }
}
