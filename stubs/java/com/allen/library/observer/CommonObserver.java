/* Stand-in for com.allen.library.observer.CommonObserver (RxHttpUtils, not served): an observer of a plain result
 * (no envelope); an error is toasted unless hidden, then passed to onError. */
package com.allen.library.observer;

import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.base.BaseObserver;

import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> extends BaseObserver<T> {

    protected abstract void onError(String errorMsg);

    protected abstract void onSuccess(T t);

    @Override
    public void doOnSubscribe(Disposable disposable) {
    }

    @Override
    public void doOnNext(T t) {
        onSuccess(t);
    }

    @Override
    public void doOnError(String errorMsg) {
        if (!isHideToast()) {
            Toast.makeText(RxHttpUtils.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
        onError(errorMsg);
    }

    @Override
    public void doOnCompleted() {
    }
}
