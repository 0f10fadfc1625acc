package com.velbelor.component_base.mvp;

/**
 * The view side of a presenter: the screens implement a sub-interface of it.
 */
public interface BaseMvpView {
}
