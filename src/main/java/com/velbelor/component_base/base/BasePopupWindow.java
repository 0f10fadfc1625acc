/*
 * Creates a popup window from a content view through a builder that caches it, then shows it as a
 * drop-down under an anchor. The builder copies its show listeners into the window, which fires
 * them from its own showAsDropDown override, while dismissals are relayed through the platform's
 * single dismiss callback to the builder's list. The builder's setters return the subclass type B,
 * so chained calls keep a subclass's own setters available.
 */
package com.velbelor.component_base.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup window built by its {@link Builder}, with show and dismiss listeners that receive it.
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * Filled directly by the builder's create.
     */
    private final List<OnWindowShowListener> mShowListeners = new ArrayList<>();

    public BasePopupWindow(Context context) {
        super(context);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Read before super shows the window, so listeners fire only when it goes from hidden to
        // shown, not when an open one is moved.
        boolean showing = isShowing();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (!showing) {
            for (OnWindowShowListener listener : mShowListeners) {
                listener.onShow(this);
            }
        }
    }

    public interface OnWindowShowListener {
        void onShow(BasePopupWindow popupWindow);
    }

    public interface OnWindowDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }

    /**
     * Builds a {@link BasePopupWindow}; its setters return the subclass builder {@code B}.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        private BasePopupWindow mPopupWindow;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mFocusable = true;
        private final List<OnWindowShowListener> mShowListeners = new ArrayList<>();
        private final List<OnWindowDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(@LayoutRes int id) {
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // The unchecked cast holds only when the subclass declares itself as B; otherwise
            // callers hit a ClassCastException where the result is assigned.
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setFocusable(boolean focusable) {
            mFocusable = focusable;
            return (B) this;
        }

        public B addOnShowListener(OnWindowShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnWindowDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Requires setContentView first; with no content view this throws a
            // NullPointerException.
            return mContentView.findViewById(id);
        }

        public BasePopupWindow create() {
            // A cached window returns before the content-view check; settings changed after the
            // first create are not applied.
            if (mPopupWindow != null) {
                return mPopupWindow;
            }
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            mPopupWindow = new BasePopupWindow(mContext);
            mPopupWindow.setContentView(mContentView);
            mPopupWindow.setWidth(mWidth);
            mPopupWindow.setHeight(mHeight);
            mPopupWindow.setFocusable(mFocusable);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            // Show listeners are copied now, so ones added to the builder later never fire.
            mPopupWindow.mShowListeners.addAll(mShowListeners);
            mPopupWindow.setOnDismissListener(() -> {
                // This loop reads the builder's live list, so, unlike show listeners, dismiss
                // listeners added after create still fire.
                for (OnWindowDismissListener listener : mDismissListeners) {
                    listener.onDismiss(mPopupWindow);
                }
            });
            return mPopupWindow;
        }

        public void showAsDropDown(View anchor) {
            // Creates the window on first use; later calls show the cached one again.
            create().showAsDropDown(anchor);
        }

        public boolean isShowing() {
            return mPopupWindow != null && mPopupWindow.isShowing();
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }
}
