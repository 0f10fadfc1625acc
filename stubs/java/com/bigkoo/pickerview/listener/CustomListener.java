// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView library, not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the custom layout of a picker, once inflated, to find its views. */
public interface CustomListener {

    void customLayout(View v);
}
