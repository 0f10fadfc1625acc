/*
 * Lazily created singleton that receives the results of JPush tag, check-tag, alias and
 * mobile-number operations and logs each one with its sequence number. Every callback also stores
 * the application context of the context it is given, replacing any stored before. Nothing in this
 * class reads that stored context.
 */
package com.velbelor.doctors.http.push;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushMessage;

public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";
    private static TagAliasOperatorHelper mInstance = null;
    private Context context;

    private TagAliasOperatorHelper() {
    }

    /**
     * The first null check runs without locking; the second runs inside the class lock, so
     * concurrent first calls construct only one instance.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }


    public void init(Context context) {
        // A null context is ignored and leaves the stored context unchanged.
        if (context != null) {
            // Holding the application context instead of the passed one keeps a short-lived
            // activity from being retained by the singleton.
            this.context = context.getApplicationContext();
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Set<String> tagSet = jPushMessage.getTags();
        String logs = "action - onTagOperatorResult, sequence:" + jPushMessage.getSequence() + ",tags:" + tagSet;
        Log.i(TAG, logs);
        Log.i(TAG, "tags size:" + tagSet.size());
        init(context);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        String logs = "action - onCheckTagOperatorResult, sequence:"
                + jPushMessage.getSequence() + ",checktag:" + jPushMessage.getCheckTag();
        Log.i(TAG, logs);
        init(context);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        String logs = "action - onAliasOperatorResult, sequence:" + jPushMessage.getSequence() + ",alias:" + jPushMessage.getAlias();
        Log.i(TAG, logs);
        init(context);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        String logs = "action - onMobileNumberOperatorResult, sequence:" + jPushMessage.getSequence() + ",mobileNumber:" + jPushMessage.getMobileNumber();
        Log.i(TAG, logs);
        init(context);
    }
}
