/*
 * Presenter for CaseView that adds no members of its own.
 */
package com.velbelor.doctors.ui.navhome.case_h

import com.velbelor.component_base.mvp.BasePresenter

class CasePresenter:BasePresenter<CaseView>() {
}
