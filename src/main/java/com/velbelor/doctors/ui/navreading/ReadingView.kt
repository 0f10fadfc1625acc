/*
 * Empty view contract that the reading fragment implements for its presenter.
 */
package com.velbelor.doctors.ui.navreading

import com.velbelor.component_base.mvp.BaseMvpView

interface ReadingView : BaseMvpView {
}
