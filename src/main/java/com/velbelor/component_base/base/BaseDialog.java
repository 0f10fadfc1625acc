/*
 * Builds and shows dialogs whose content comes from one view, collecting window size, gravity,
 * animation, dimming, cancel behavior and listeners in a Builder and applying them in one create
 * call. The builder inflates the content view eagerly, so texts, colors and click listeners can
 * target its children before any dialog exists. create then makes the dialog once and caches it,
 * and show, isShowing and dismiss all act on that cached dialog. The dialog fans its single
 * platform show and dismiss callbacks out to any number of listeners that receive the BaseDialog
 * rather than a DialogInterface.
 */
package com.velbelor.component_base.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.velbelor.doctors.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog built by its {@link Builder} from a layout, with click listeners by view id and
 * show / dismiss / create listeners that receive the dialog.
 */
public class BaseDialog extends AppCompatDialog {

    /** The scaling window animation. */
    public static final int ANIM_SCALE = R.style.cb_ScaleAnimStyle;

    /**
     * Both lists are filled by the builder's create and read on every show or dismiss callback.
     */
    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The platform keeps one show listener per dialog; this one replays each callback to every
        // added listener, and calling setOnShowListener again would replace the fan-out.
        setOnShowListener(dialog -> {
            // Iterating over a copy lets a listener add another listener during the callback
            // without a ConcurrentModificationException; a listener added that way first runs on
            // the next show.
            for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
                listener.onShow(this);
            }
        });
        setOnDismissListener(dialog -> {
            for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
                listener.onDismiss(this);
            }
        });
    }

    public void addOnShowListener(OnShowListener listener) {
        mShowListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @NonNull
    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        // The generic return type only spares callers a cast; the value is whatever the dialog
        // finds for the id.
        return super.findViewById(id);
    }

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    public interface OnCreateListener {
        void onCreate(BaseDialog dialog);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * Builds a {@link BaseDialog}. The content view is inflated by {@link #setContentView(int)},
     * so texts can be set on it before the dialog is created.
     */
    public static class Builder<B> {

        private final Context mContext;
        private View mContentView;
        private BaseDialog mDialog;

        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mBackgroundDimEnabled = true;

        private OnCreateListener mCreateListener;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        private final SparseArray<OnClickListener<? extends View>> mClickArray = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder<B> setContentView(@LayoutRes int id) {
            // The FrameLayout parent makes the inflater build LayoutParams from the layout root's
            // size attributes without attaching the view.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public Builder<B> setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Only a size still at WRAP_CONTENT is taken from the layout, so
                // setWidth(MATCH_PARENT) before setContentView wins over a layout_width of 300dp,
                // while a later setWidth overrides whatever was taken.
                if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mWidth = params.width;
                }
                if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mHeight = params.height;
                }
            }
            return this;
        }

        public Builder<B> setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            return this;
        }

        public Builder<B> setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder<B> setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder<B> setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder<B> setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder<B> setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return this;
        }

        public Builder<B> setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return this;
        }

        public Builder<B> setTextColor(@IdRes int id, @ColorInt int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return this;
        }

        public Builder<B> setOnClickListener(@IdRes int id, OnClickListener<? extends View> listener) {
            mClickArray.put(id, listener);
            // Before create the listener is only stored and wired there; after create it is wired
            // at once, replacing any earlier handler on that view.
            if (mDialog != null) {
                wireClick(id, listener);
            }
            return this;
        }

        public Builder<B> setOnCreateListener(OnCreateListener listener) {
            mCreateListener = listener;
            return this;
        }

        public Builder<B> addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return this;
        }

        public Builder<B> addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            return mContentView.findViewById(id);
        }

        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            // Repeat calls return the cached dialog; width, animation, dimming and listener lists
            // changed after the first create are not applied to it.
            if (mDialog != null) {
                return mDialog;
            }
            mDialog = new BaseDialog(mContext, R.style.cb_BaseDialogTheme);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // Touching outside cancels only when back-press cancel is allowed, so
            // setCancelable(false) blocks both.
            mDialog.setCanceledOnTouchOutside(mCancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                params.gravity = mGravity;
                // Zero means no animation was chosen and leaves the theme's window animation in
                // place.
                if (mAnimStyle != 0) {
                    params.windowAnimations = mAnimStyle;
                }
                window.setAttributes(params);
                // Setting or clearing the flag explicitly makes the builder's choice win over
                // whatever the theme set.
                if (mBackgroundDimEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            // Listeners are copied into the dialog here, so ones added to the builder after create
            // never reach it.
            for (OnShowListener listener : mShowListeners) {
                mDialog.addOnShowListener(listener);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            for (int i = 0; i < mClickArray.size(); i++) {
                wireClick(mClickArray.keyAt(i), mClickArray.valueAt(i));
            }
            // Runs last, after content, window, listeners and clicks are in place, so it can
            // adjust a fully built dialog.
            if (mCreateListener != null) {
                mCreateListener.onCreate(mDialog);
            }
            return mDialog;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void wireClick(int id, OnClickListener listener) {
            // Ids absent from the content view are skipped without error.
            View view = mContentView.findViewById(id);
            if (view != null) {
                // The lambda reads mDialog when clicked, so it hands over the dialog this builder
                // created.
                view.setOnClickListener(v -> listener.onClick(mDialog, v));
            }
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public boolean isShowing() {
            // False before the first create or show.
            return mDialog != null && mDialog.isShowing();
        }

        public void dismiss() {
            // Does nothing before create; the dialog stays cached, so a later show reuses it.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
