/*
 * Presenter for DoctorsDetailView that adds no members beyond BasePresenter.
 */
package com.velbelor.doctors.ui.navhome.mvp

import com.velbelor.component_base.mvp.BasePresenter

class DoctorsDetailPresenter : BasePresenter<DoctorsDetailView>()
