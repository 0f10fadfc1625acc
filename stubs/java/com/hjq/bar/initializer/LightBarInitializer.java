// Stand-in for com.hjq.bar.initializer.LightBarInitializer (hjq TitleBar library, not served by any registry).
package com.hjq.bar.initializer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.velbelor.doctors.R;

/** Supplies the parts of a light title bar: white background, dark back arrow, plain text views. */
public class LightBarInitializer {

    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(0xFFFFFFFF);
    }

    public Drawable getBackIcon(Context context) {
        return context.getDrawable(R.drawable.stubs_bar_back);
    }

    public TextView createTextView(Context context) {
        return new TextView(context);
    }
}
