/*
 * Draws one star image per Boolean in a row. Each holder inflates item_xing_count_layout, and
 * onBindView picks the success drawable for true and the fail drawable for false.
 */
package com.velbelor.doctors.ui.navhome.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;

public class XingCountAdapter extends AppAdapter<Boolean> {
    public XingCountAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<Boolean>.ViewHolder{

        /**
         * This runs after the super constructor call, so the image view is looked up once per
         * holder.
         */
        private ImageView img_xing = findViewById(R.id.img_xing);

        private ViewHolder() {
            super(R.layout.item_xing_count_layout);
        }

        @Override
        public void onBindView(int position) {
            // The Boolean item is unboxed here, so a null entry would throw NullPointerException.
            // getXingCount only ever adds true or false.
            if(getItem(position)){
                img_xing.setImageResource(R.drawable.blood_sugar_task_success_ic);
            }else {
                img_xing.setImageResource(R.drawable.blood_sugar_task_fail_ic);
            }
        }
    }
}
