/*
 * Holds the single callback AccountlogoutPresenter makes once the cancel request succeeds.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView

interface AccountlogoutView : BaseMvpView {
    fun userCancelSuccess()
}
