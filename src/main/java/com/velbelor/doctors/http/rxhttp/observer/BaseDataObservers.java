/*
 * Base observer for responses wrapped in BaseData. Subclasses implement onSuccess for code 0 and
 * the one-argument onError for request failures, and may override the two-argument onError for
 * non-zero codes. Failure messages are toasted through customErrorToast unless isHideToast is true
 * or the message is empty. The subscribe and completion hooks do nothing.
 */
package com.velbelor.doctors.http.rxhttp.observer;

import android.text.TextUtils;

import com.allen.library.base.BaseObserver;
import com.allen.library.bean.BaseData;
import com.velbelor.doctors.action.ToastAction;

import io.reactivex.disposables.Disposable;

public abstract class BaseDataObservers<T> extends BaseObserver<BaseData<T>> implements ToastAction {


    @Override
    public void doOnSubscribe(Disposable disposable) {

    }

    @Override
    public void doOnNext(BaseData<T> t) {
        // Any non-zero code is a failure: the two-argument onError runs, then the message is
        // toasted unless hidden or empty. onSuccess only sees code 0.
        if (0 != t.getCode()) {
            onError(t.getMsg(), Integer.valueOf(t.getCode()));
            // 自定义错误弹出
            if (!this.isHideToast() && !TextUtils.isEmpty(t.getMsg())) {
                customErrorToast(t.getMsg());
            }
        } else {
            onSuccess(t.getData());
        }
    }
    protected void onError(String errorMsg, Integer code){

    }
    protected abstract void onError(String errorMsg);

    @Override
    public void doOnError(String errorMsg) {
        // A request failure is toasted before the subclass's onError runs, the reverse of the
        // order used in doOnNext.
        if (!this.isHideToast() && !TextUtils.isEmpty(errorMsg)) {
            customErrorToast(errorMsg);
        }
        onError(errorMsg);
    }

    @Override
    public void doOnCompleted() {

    }

    protected abstract void onSuccess(T data);
}
