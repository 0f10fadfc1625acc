// Stand-in for com.bigkoo.pickerview.adapter.ArrayWheelAdapter (Android-PickerView library, not served by any registry).
package com.bigkoo.pickerview.adapter;

import java.util.Collections;
import java.util.List;

/** The rows of a wheel: one item of the list each, shown by its toString(). */
public class ArrayWheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items == null ? Collections.<T>emptyList() : items;
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public T getItem(int index) {
        return mItems.get(index);
    }
}
