/*
 * Empty presenter for the reading screen that only carries the ReadingView type.
 */
package com.velbelor.doctors.ui.navreading

import com.velbelor.component_base.mvp.BasePresenter

class ReadingPresenter : BasePresenter<ReadingView>() {
}
