/*
 * Shows a numbered list of items, each with a check box that is ticked when its position is a key
 * in a position-to-item map. Callers fill that map through setSelect, which rebinds the whole
 * list, and read it back through getSelectSet. The min and max limits are stored and can be read
 * back, but only the max changes how rows bind.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;

import java.util.HashMap;

public class SelectAdapterli extends AppAdapter<Object> {

    private int mMinSelect;
    private int mMaxSelect;
    /**
     * Keyed by adapter position; each value is the item that sat at that position when it was
     * selected.
     */
    private final HashMap<Integer, Object> mSelectSet;

    public SelectAdapterli(Context context) {
        super(context);
        mMinSelect = 1;
        mMaxSelect = Integer.MAX_VALUE;
        mSelectSet = new HashMap<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView mTextView;
        private final CheckBox mCheckBox;

        ViewHolder() {
            super(R.layout.select_item);

            mTextView = findViewById(R.id.tv_select_text);
            mCheckBox = findViewById(R.id.tv_select_checkbox);
        }

        @Override
        public void onBindView(int position) {
            // Numbering starts at one, so position 0 holding item "A" shows "1.A".
            mTextView.setText((position + 1) + "." + getItem(position).toString());
            mCheckBox.setChecked(mSelectSet.containsKey(position));
            // With a max of one, the box stays enabled but ignores taps; with any other max it is
            // disabled outright.
            if(mMaxSelect == 1){
                mCheckBox.setClickable(false);
            } else{
                mCheckBox.setEnabled(false);
            }
        }
    }

    public void setSelect(int... positions) {
        for (int position : positions) {
            // Selecting the same position twice overwrites the same key, and this method never
            // removes a position.
            mSelectSet.put(position, getItem(position));
        }
        notifyDataSetChanged();
    }

    public void setMaxSelect(int count) {
        mMaxSelect = count;
    }

    public int getMaxSelect() {
        return mMaxSelect;
    }

    public void setMinSelect(int count) {
        mMinSelect = count;
    }

    public int getMinSelect() {
        return mMinSelect;
    }

    public void setSingleSelect() {
        setMaxSelect(1);
        setMinSelect(1);
    }

    public boolean isSingleSelect() {
        // True only when both limits are one, which is what setSingleSelect sets.
        return mMaxSelect == 1 && mMinSelect == 1;
    }

    public HashMap<Integer, Object> getSelectSet() {
        // Returns the map field itself, so any change a caller makes shows at the next bind.
        return mSelectSet;
    }
}
