// Stand-in for com.aliyun.player.aliyunplayerbase.net.GetAuthInformation (Aliyun player SDK base module, not served by any registry). It fetches play credentials
// from Aliyun's demo credential service, which can't be had here: each request answers with an error.
package com.aliyun.player.aliyunplayerbase.net;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts;

public class GetAuthInformation {

    private static final String NO_SERVICE = "no credential service";

    public interface OnGetPlayAuthInfoListener {
        void onGetPlayAuthError(String errorInfo);

        void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean dataBean);
    }

    public interface OnGetStsInfoListener {
        void onGetStsError(String errorInfo);

        void onGetStsSuccess(AliyunSts.StsBean dataBean);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void getVideoPlayAuthInfo(OnGetPlayAuthInfoListener listener) {
        mHandler.post(() -> listener.onGetPlayAuthError(NO_SERVICE));
    }

    public void getVideoPlayLiveStsInfo(OnGetStsInfoListener listener) {
        mHandler.post(() -> listener.onGetStsError(NO_SERVICE));
    }
}
