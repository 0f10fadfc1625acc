// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView library, not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the chosen row of each column, when the picker returns its data. */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
