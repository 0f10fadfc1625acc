/*
 * Temporary stand-in for the app's own src/main/java/com/velbelor/doctors/ui/navhome/case_h/mvp/
 * MReportCasePresenter.kt (out of the build with the weekly report's screens); HScreenPressureDataFragment names it
 * as its presenter type. It is deleted when the real one comes in.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp;

import com.velbelor.component_base.mvp.BaseMvpView;
import com.velbelor.component_base.mvp.BasePresenter;

public class MReportCasePresenter extends BasePresenter<BaseMvpView> {
}
