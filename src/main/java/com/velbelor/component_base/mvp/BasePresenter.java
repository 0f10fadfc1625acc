package com.velbelor.component_base.mvp;

import android.content.Context;

/**
 * A presenter: the screen that names it in {@link CreatePresenter} creates it and attaches
 * itself and its context before any presenter method runs, and detaches it when destroyed.
 */
public class BasePresenter<V extends BaseMvpView> {

    protected V mView;
    protected Context mContext;

    public void attachView(V view, Context context) {
        mView = view;
        mContext = context;
    }

    public void detachView() {
        mView = null;
        mContext = null;
    }
}
