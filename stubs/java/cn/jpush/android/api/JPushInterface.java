// Stand-in for cn.jpush.android.api.JPushInterface (JPush SDK, not served by any registry). Push is a
// service that can't be had here: this device never registers, so it has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {}

    /** The id the push service gave this device; "" until it registers, which never happens here. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
