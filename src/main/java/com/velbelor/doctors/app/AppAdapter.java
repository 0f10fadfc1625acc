/*
 * Stores the list given to setData as it is, without copying it, and changes that same list in
 * place through the add, clear and remove methods. The caller's list therefore changes too, and it
 * must support those operations. markForRemoval and removeMarked let a delete request find its row
 * again after positions have shifted. The page fields are plain stored values that no data method
 * changes.
 */
package com.velbelor.doctors.app;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.velbelor.component_base.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 列表适配器的基类：数据集合的增删改和分页状态
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据（getData 返回的就是这个列表本身） */
    private List<T> mDataSet;

    /** 当前列表的页码，默认为第一页，用于分页加载功能 */
    private int mPageNumber = 1;

    /** 是否是最后一页，默认为false，用于分页加载功能 */
    private boolean mLastPage;

    /** 已发出删除请求、还在等回调的数据，按 markForRemoval 给出的 key 存放 */
    private final SparseArray<T> mPendingRemovals = new SparseArray<>();
    private int mNextRemovalKey;

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    /**
     * 数据总数
     */
    public int getCount() {
        // A null list counts as 0 items.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * 设置新的数据（null 为清空）
     */
    public void setData(@Nullable List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    /**
     * 追加一些数据
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // When the current list is null or empty, the incoming list itself becomes the data.
        // Otherwise its items are appended: with 10 items plus 5 more, the notification is an
        // insert of 5 at position 10.
        if (mDataSet == null || mDataSet.isEmpty()) {
            setData(data);
        } else {
            mDataSet.addAll(data);
            notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
        }
    }

    /**
     * 清空当前数据
     */
    public void clearData() {
        if (mDataSet == null || mDataSet.isEmpty()) {
            return;
        }
        // The stored list is cleared in place rather than replaced.
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // There is no guard here, so a null list or an out-of-range position throws.
        return mDataSet.get(position);
    }

    /**
     * 更新某个位置上的数据
     */
    public void setItem(int position, T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * 添加单条数据
     */
    public void addItem(T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(item);
        // The new item's index is size − 1 after the add.
        notifyItemInserted(mDataSet.size() - 1);
    }

    /**
     * 删除某个位置上的数据
     */
    public void removeItem(int position) {
        mDataSet.remove(position);
        // There is no bounds check; this also serves as the single removal path for removeMarked.
        notifyItemRemoved(position);
    }

    /**
     * 记下某个位置上的数据，返回随删除请求带上、回调时交给 removeMarked 的 key
     */
    public int markForRemoval(int position) {
        mPendingRemovals.put(mNextRemovalKey, getItem(position));
        // The key is returned before the counter advances, so the first call returns 0 and the
        // next returns 1.
        return mNextRemovalKey++;
    }

    /**
     * 删除 key 记下的那条数据本身（按对象查找，位置变了也能找到）；已不在列表中时什么也不做
     */
    public void removeMarked(int key) {
        T item = mPendingRemovals.get(key);
        // The key is dropped even if the item is no longer in the list, and an unknown key yields
        // null and removes nothing.
        mPendingRemovals.remove(key);
        for (int i = 0; item != null && mDataSet != null && i < mDataSet.size(); i++) {
            // The comparison is by identity, so an equal but distinct object is not matched, and
            // only the first match is removed.
            if (mDataSet.get(i) == item) {
                removeItem(i);
                return;
            }
        }
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int number) {
        mPageNumber = number;
    }

    public boolean isLastPage() {
        return mLastPage;
    }

    public void setLastPage(boolean last) {
        mLastPage = last;
    }
}
