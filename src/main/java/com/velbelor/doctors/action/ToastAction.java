/*
 * Gives implementers toast methods as default methods, each forwarding to ToastUtils.show.
 */
package com.velbelor.doctors.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 * desc   : 吐司意图
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    /**
     * 警告提示
     */
    default void customWarnToast(CharSequence text) {
        // Shows the text the same way as toast(CharSequence), with no separate warning styling.
        ToastUtils.show(text);
    }

    /**
     * 错误提示
     */
    default void customErrorToast(CharSequence text) {
        // Same display as customWarnToast.
        ToastUtils.show(text);
    }
}
