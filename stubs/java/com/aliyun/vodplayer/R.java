// Stand-in for com.aliyun.vodplayer.R, the resource class of the Aliyun player's view module (not served by
// any registry). The app borrows two of its ids; they point at the app's own ids (res/values/stubs_attrs.xml).
package com.aliyun.vodplayer;

public final class R {

    public static final class id {
        public static final int tv_title = com.velbelor.doctors.R.id.tv_title;
        public static final int tv_content = com.velbelor.doctors.R.id.tv_content;
    }
}
