/*
 * Shows a popup below a view when it is long-pressed; content is built fresh by the
 * PromptViewManager on each press, and tapping an item closes the popup and forwards its position.
 * Without a manager, nothing appears.
 */
package com.velbelor.doctors.widget.promptview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * desc   : 长按某个 View 时在它下方弹出提示框（内容由 PromptViewManager 提供）
 */
public class PromptViewHelper {

    private final Activity mActivity;
    private PromptViewManager mManager;
    private OnItemClickListener mListener;

    public PromptViewHelper(Activity activity) {
        mActivity = activity;
    }

    public void setPromptViewManager(PromptViewManager manager) {
        mManager = manager;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void addPrompt(View anchor) {
        anchor.setOnLongClickListener(v -> {
            show(v);
            // Returning true consumes the long press.
            return true;
        });
    }

    private void show(View anchor) {
        if (mManager == null || mActivity.isFinishing()) {
            return;
        }
        // One-element holder: the item callback is created before the PopupWindow exists yet must
        // dismiss it, and a lambda can only capture an effectively final reference.
        PopupWindow[] popup = new PopupWindow[1];
        View content = mManager.createPromptView(position -> {
            popup[0].dismiss();
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
        // Focusable together with outside-touchable lets a tap outside the popup close it.
        popup[0] = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup[0].setOutsideTouchable(true);
        popup[0].showAsDropDown(anchor);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
