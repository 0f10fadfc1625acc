/*
 * Temporary stand-in for the app's own src/main/java/com/velbelor/doctors/ui/MainPresenter.kt, which stays out of
 * the build with MainActivity; HScreenPressureDataActivity names it as its presenter type. It is deleted when the
 * real one comes in.
 */
package com.velbelor.doctors.ui;

import com.velbelor.component_base.mvp.BasePresenter;

public class MainPresenter extends BasePresenter<MainView> {
}
