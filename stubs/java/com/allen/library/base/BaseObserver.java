/* Stand-in for com.allen.library.base.BaseObserver (RxHttpUtils, not served): an RxJava Observer that hands each
 * event to its do* method; an error arrives as its message. */
package com.allen.library.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void doOnSubscribe(Disposable disposable);

    public abstract void doOnNext(T t);

    public abstract void doOnError(String errorMsg);

    public abstract void doOnCompleted();

    /** A name for the request; null when none is given. */
    protected String setTag() {
        return null;
    }

    /** True when an error is not to be toasted. */
    protected boolean isHideToast() {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        String message = e.getMessage();
        doOnError(message != null ? message : e.toString());
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }
}
