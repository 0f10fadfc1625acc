/*
 * Shows a list of illness name strings as text rows, and for three exact names puts a matching
 * icon to the left of the text. A holder is built once per row view and rebound for each position.
 */
package com.velbelor.doctors.ui.navme.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;

public class IllnessNameAdapter extends AppAdapter<String> {

    public IllnessNameAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private AppCompatTextView illness_name = findViewById(R.id.illness_name);

        private ViewHolder() {
            super(R.layout.patient_report_illness_item);
        }

        @Override
        public void onBindView(int position) {
            illness_name.setText(getItem(position));
            // Matching uses equals on the whole string, so extra spaces or any other spelling of
            // these names fall through to the last branch and show no icon.
            if(getItem(position).equals("高血压")){
                Drawable left = getResources().getDrawable(R.drawable.high_blood_pressure_ic);
                // Only the left slot gets a drawable, drawn at its intrinsic size; the top, right
                // and bottom slots are set to null.
                illness_name.setCompoundDrawablesWithIntrinsicBounds(left,null,null,null);
                // The gap between icon and text is given in pixels, not dp.
                illness_name.setCompoundDrawablePadding(3);
            }
            else if(getItem(position).equals("糖尿病")){
                Drawable left = getResources().getDrawable(R.drawable.high_blood_sugar_ic);
                illness_name.setCompoundDrawablesWithIntrinsicBounds(left,null,null,null);
                illness_name.setCompoundDrawablePadding(3);
            }
            else if(getItem(position).equals("高血脂")){
                Drawable left = getResources().getDrawable(R.drawable.high_blood_lipids_ic);
                illness_name.setCompoundDrawablesWithIntrinsicBounds(left,null,null,null);
                illness_name.setCompoundDrawablePadding(3);
            }
            else{
                // This clear is needed because row views are recycled; without it, a row reused
                // from an illness that had an icon would keep that icon.
                illness_name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }

        }
    }
}
