/* Stand-in for com.allen.library.interfaces.ILoadingView (RxHttpUtils, not served): shown while a request runs. */
package com.allen.library.interfaces;

public interface ILoadingView {
    void showLoadingView();

    void hideLoadingView();
}
