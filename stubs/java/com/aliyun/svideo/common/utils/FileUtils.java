// Stand-in for com.aliyun.svideo.common.utils.FileUtils (Aliyun short-video common module, not served by any registry).
package com.aliyun.svideo.common.utils;

import android.content.Context;
import java.io.File;

public class FileUtils {

    /** The app's external files folder (its internal one when there is none), ending with a separator. */
    public static String getDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
