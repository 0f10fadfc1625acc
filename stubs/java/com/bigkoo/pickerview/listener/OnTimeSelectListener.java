// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView library, not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;

/** Told the chosen time, when the picker returns its data. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
