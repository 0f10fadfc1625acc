// Stand-in for cn.jiguang.api.utils.JCollectionAuth (JiGuang/JPush SDK, not served by any registry):
// the user's consent to the SDK's data collection. Nothing is collected here; the consent is only kept.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {

    private static boolean sAuth;

    private JCollectionAuth() {}

    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
    }
}
