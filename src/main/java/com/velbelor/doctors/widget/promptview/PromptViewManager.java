/*
 * Base for popup content: subclasses build the item views with the activity as context and call
 * the given listener with the tapped item's index.
 */
package com.velbelor.doctors.widget.promptview;

import android.app.Activity;
import android.view.View;

/**
 * desc   : 长按提示框的内容：由子类决定有哪些项、长什么样
 */
public abstract class PromptViewManager {

    protected final Activity mActivity;

    protected PromptViewManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 创建提示框的内容，点中第 position 项时调用 listener
     */
    public abstract View createPromptView(PromptViewHelper.OnItemClickListener listener);
}
