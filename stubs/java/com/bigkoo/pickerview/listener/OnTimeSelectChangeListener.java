// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectChangeListener (Android-PickerView library, not served by any registry).
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told the time each time a wheel stops. */
public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
