/*
 * Builds a confirm/cancel message dialog on BaseDialog.Builder. The constructor wires both buttons
 * so that each one first dismisses the dialog and then calls the matching OnListener method, if a
 * listener is set. The text setters write into the layout's views and return this for chaining.
 * setCancelable and setTextColor call the base method and return this Builder.
 */
package com.velbelor.doctors.ui.dialog;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

import com.velbelor.component_base.base.BaseDialog;
import com.velbelor.doctors.R;

/**
 * desc   : 消息对话框：标题（可无）、消息、确定和取消，点任一按钮先关闭再回调
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            // mListener is read at click time, so setListener can be called at any point before
            // the tap.
            setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onConfirm(dialog);
                }
            });
            setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        public Builder setTitle(CharSequence text) {
            setText(R.id.tv_ui_title, text);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            setText(R.id.tv_ui_message, text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            setText(R.id.tv_ui_confirm, text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            setText(R.id.tv_ui_cancel, text);
            return this;
        }

        /**
         * Passing null leaves both buttons only dismissing the dialog.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setTextColor(@IdRes int id, @ColorInt int color) {
            super.setTextColor(id, color);
            return this;
        }
    }

    public interface OnListener {

        /** 点击了确定 */
        void onConfirm(BaseDialog dialog);

        /** 点击了取消 */
        void onCancel(BaseDialog dialog);
    }
}
