/*
 * Holds two JSON header strings describing the app and the device, for use as request header
 * values.
 */
package com.velbelor.doctors.other;

import com.velbelor.doctors.app.AppApplication;
import com.velbelor.doctors.utils.CommonUtils;
import com.velbelor.doctors.utils.DeviceIdUtil;
import com.velbelor.doctors.utils.PhoneUtil;

public class ConstantsHeaders {
    public static final String X_ZZ_APP_INFO = "{\"zz_app_id\":\"YOUR_ZZ_APP_ID\", \"zz_app_name\":\"android_co_management_patient\", \"zz_app_version\":\"1.1.2\"}";
    /**
     * Built once, when the class is first loaded, so device ID, brand, model and IP are
     * snapshotted then and need the application context already available.
     */
    public static final String X_User_Agent = "{\"did\": \"" + DeviceIdUtil.getDeviceId(AppApplication.getContext()) + "\",\"c\": \"" + CommonUtils.getPhoneBrand() + "\",\"model\": \"" + CommonUtils.getPhoneModel() + "\",\"ip\": \"" + PhoneUtil.getIpAddress(AppApplication.getContext()) + "\"}";
}
