/*
 * Supplies the popup content for long-pressed chat items: a horizontal row of white text items on
 * a translucent dark background, each passing its index to the listener when tapped.
 */
package com.velbelor.doctors.widget.promptview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * desc   : 聊天记录的长按提示框：深色横条，里面是“删除”
 */
public class ChatPromptViewManager extends PromptViewManager {

    private static final String[] ITEMS = {"删除"};

    public ChatPromptViewManager(Activity activity) {
        super(activity);
    }

    @Override
    public View createPromptView(PromptViewHelper.OnItemClickListener listener) {
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setBackgroundColor(Color.parseColor("#CC333333"));
        for (int i = 0; i < ITEMS.length; i++) {
            TextView item = new TextView(mActivity);
            item.setText(ITEMS[i]);
            item.setTextColor(Color.WHITE);
            item.setPadding(40, 20, 40, 20);
            // Copy of the loop index, since the click lambda needs an effectively final value;
            // with the single item the position passed is 0.
            int position = i;
            item.setOnClickListener(v -> listener.onItemClick(position));
            layout.addView(item);
        }
        return layout;
    }
}
