/*
 * Multi-select list of check-box items keyed by position. Each tap toggles an entry in a
 * position-to-item map and rebinds every cell, and each cell reads its checked state from that
 * map. With check-all mode on, item 0 and the other items exclude each other. Callers can
 * preselect positions with setSelect and read the live map with getSelectSet.
 */
package com.velbelor.doctors.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;

import java.util.HashMap;

/**
 * desc   : 可多选的标签列表：点击切换选中；“全选”模式下第 0 项（如“每天”）与其它项互斥
 */
public final class CommonSelectAdapter extends AppAdapter<Object> implements BaseAdapter.OnItemClickListener {

    /** 选中的位置 → 该位置的数据 */
    private final HashMap<Integer, Object> mSelectSet = new HashMap<>();

    private boolean mCheckAll;

    public CommonSelectAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * 选中这些位置（不取消其它已选的）
     */
    public void setSelect(int... index) {
        for (int i : index) {
            // The map keeps whichever item sat at that index when it was selected, so new data set
            // afterwards does not update the stored value.
            mSelectSet.put(i, getItem(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 第 0 项代表全部：选它时清掉其它项，选其它项时取消它
     */
    public void setCheckAll(boolean checkAll) {
        mCheckAll = checkAll;
    }

    /**
     * 当前的选择（就是内部的集合本身）
     */
    public HashMap<Integer, Object> getSelectSet() {
        // Callers that change this map change the adapter's selection, but they must refresh the
        // adapter themselves.
        return mSelectSet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Trace in check-all mode starting with {1, 2}: tapping 0 clears the map to {0}, and then
        // tapping 3 removes 0, leaving {3}. Deselecting needs no mode check.
        if (mSelectSet.containsKey(position)) {
            mSelectSet.remove(position);
        } else {
            if (mCheckAll) {
                if (position == 0) {
                    mSelectSet.clear();
                } else {
                    mSelectSet.remove(0);
                }
            }
            mSelectSet.put(position, getItem(position));
        }
        notifyDataSetChanged();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final CheckBox mCheckBox = findViewById(R.id.tv_select_checkbox);

        ViewHolder() {
            super(R.layout.common_select_item);
        }

        @Override
        public void onBindView(int position) {
            mCheckBox.setText(String.valueOf(getItem(position)));
            // The checked state follows the map key, so every bind overwrites whatever the check
            // box showed before.
            mCheckBox.setChecked(mSelectSet.containsKey(position));
        }
    }
}
