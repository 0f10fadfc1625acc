/*
 * Shows measure-state options as a checkable list and keeps the selection in a map from adapter
 * position to item. The adapter registers itself as its own item click listener, so row taps go to
 * onItemClick. That method adds or removes positions within the limits in mMaxSelect and
 * mMinSelect and refreshes the changed rows. onBindView then draws each row's check mark and text
 * colors from the map. Callers can preselect positions with setSelect and read the live map
 * through getSelectSet.
 */
package com.velbelor.doctors.ui.navme.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velbelor.component_base.base.BaseAdapter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppAdapter;
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureStateItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

public class UserInfoCommonSelectAdapter extends AppAdapter<ResponseMeasureStateItem>
        implements BaseAdapter.OnItemClickListener{

    private int mMinSelect = 1;
    /**
     * Upper bound on selected rows; Integer.MAX_VALUE sets no practical limit. A value of 1 makes
     * a tap on a new row replace the current choice.
     */
    private int mMaxSelect = Integer.MAX_VALUE;

    /**
     * Keys are adapter positions and values are the item found at that position when it was
     * selected; a row counts as selected when its position is a key here.
     */
    private final HashMap<Integer, Object> mSelectSet = new HashMap<>();

    public UserInfoCommonSelectAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    /**
     * Adds each given position without clearing earlier choices or checking mMaxSelect. A repeated
     * index just overwrites the same key, and an empty call only refreshes the list.
     */
    public void setSelect(int... index) {
        for (int i : index) {
            mSelectSet.put(i, getItem(i));
        }
        notifyDataSetChanged();
    }

    public void setMaxSelect(int maxSelect) {
        mMaxSelect = maxSelect;
    }

    public int getMaxSelect() {
        return mMaxSelect;
    }

    public void setMinSelect(int minSelect) {
        mMinSelect = minSelect;
    }

    public int getMinSelect() {
        return mMinSelect;
    }

    public void setSingleSelect() {
        setMaxSelect(1);
        setMinSelect(1);
    }

    /**
     * Both bounds must be 1. With max 1 and a lower min, a tap still replaces the choice, but a
     * second tap on the chosen row clears it.
     */
    public boolean isSingleSelect() {
        return mMaxSelect == 1 && mMinSelect == 1;
    }

    private boolean isCheckAll = false;

    public boolean isCheckAll() {
        return isCheckAll;
    }

    public void setCheckAll(boolean checkAll) {
        isCheckAll = checkAll;
    }

    public HashMap<Integer, Object> getSelectSet() {
        // Returns the map itself, so changes made by the caller alter what the rows show on the
        // next bind.
        return mSelectSet;
    }

    /**
     * Worked cases: with max 1 and a row already chosen, tapping another row clears the map, adds
     * the new row and refreshes the list. With max 3 and three rows chosen, a fourth tap leaves
     * the map unchanged and shows the select_max_hint text formatted with 3.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 判断当前这个条目是否选中
        if (mSelectSet.containsKey(position)) {
            // 判断一下，不是单选模式才可以反选
            if (!isSingleSelect()) {
                mSelectSet.remove(position);
                notifyItemChanged(position);
            }

        } else {
            // 如果是单选模式，就清除已经选中的条目
            if (mMaxSelect == 1) {
                mSelectSet.clear();
                // A full refresh is needed because the previously checked row could be anywhere in
                // the list.
                notifyDataSetChanged();
            }

            // In max-1 mode the clear above leaves the size at 0, so this test always passes
            // there.
            if (mSelectSet.size() < mMaxSelect) {
                mSelectSet.put(position, getItem(position));
                notifyItemChanged(position);
            } else {
                // 提示已经超过最大可选数
                ToastUtils.show(String.format(getString(R.string.select_max_hint), mMaxSelect));
            }
        }
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final CheckBox mCheckBox = findViewById(R.id.tv_select_checkbox);
        private final ImageView img_isicon_detail = findViewById(R.id.img_isicon_detail);
        private final AppCompatTextView tv_title = findViewById(R.id.tv_title);
        private final AppCompatTextView tv_subtitle = findViewById(R.id.tv_subtitle);

        ViewHolder() {
            super(R.layout.user_common_select_item);
        }

        @Override
        public void onBindView(int position) {
                // The check mark comes only from mSelectSet, and the colors below read it back, so
                // both follow the map for this position.
                mCheckBox.setChecked(mSelectSet.containsKey(position));
                tv_title.setText(getItem(position).getName());

                if (!TextUtils.isEmpty(getItem(position).getDescription())) {
                    tv_subtitle.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_subtitle, View.VISIBLE);
                    tv_subtitle.setText(getItem(position).getDescription());
                } else {
                    tv_subtitle.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_subtitle, View.GONE);
                }

                if (mCheckBox.isChecked()) {
                    // Checked rows use white text, with the subtitle at 0xCC alpha; unchecked rows
                    // use black text at 0xCC and 0x66 alpha.
                    tv_title.setTextColor(0xFFFFFFFF);
                    tv_subtitle.setTextColor(0xCCFFFFFF);

                } else {
                    tv_title.setTextColor(0xCC000000);
                    tv_subtitle.setTextColor(0x66000000);
                }

                // In max-1 mode the checkbox is only made non-clickable, and otherwise it is
                // disabled; in both cases its checked state is set only by this bind.
                if (mMaxSelect == 1) {
                    mCheckBox.setClickable(false);
                } else {
                    mCheckBox.setEnabled(false);
                }
                if (getItem(position).isIcon() == 1) {
                    img_isicon_detail.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the image's space in the layout, so rows line up whether or
                    // not they show the icon.
                    img_isicon_detail.setVisibility(View.INVISIBLE);
                }
            }
    }
}
