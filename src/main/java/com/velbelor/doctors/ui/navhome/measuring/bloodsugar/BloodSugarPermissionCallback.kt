/*
 * Permission callback that, once every requested permission is granted, opens DoctorQActivity with
 * a text summary of the blood sugar measurement and then closes BloodSugarActivity.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar

import com.velbelor.doctors.other.PermissionCallback
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity

class BloodSugarPermissionCallback(private val activity: BloodSugarActivity) : PermissionCallback(){
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // A partial grant does nothing. If responseMeasureBgs is null, each safe-call field is
        // joined into the text as null.
        if (all) {
            DoctorQActivity.start(activity.context,"测量类型：血糖，测量状态："+activity.responseMeasureBgs?.measuredType+"。测量时间:"+activity.responseMeasureBgs?.measuredAt+"，测量结果:"+activity.responseMeasureBgs?.measuredValue+"mmol/L。")
            activity.finish()
        }
    }

}
