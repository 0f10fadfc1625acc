/*
 * Empty view contract; it adds nothing to BaseMvpView for CasePresenter.
 */
package com.velbelor.doctors.ui.navhome.case_h

import com.velbelor.component_base.mvp.BaseMvpView

interface CaseView: BaseMvpView {
}
