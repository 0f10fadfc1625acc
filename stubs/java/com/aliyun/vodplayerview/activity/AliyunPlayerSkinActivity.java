// Stand-in for com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity (Aliyun player demo screen, not
// served by any registry): plays the "local_video_path" extra (GlobalPlayerConfig.mUrlPath when absent) in
// a full-window player; back closes it.
package com.aliyun.vodplayerview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.alivcplayerexpand.widget.EasyAliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;

public class AliyunPlayerSkinActivity extends Activity {

    private EasyAliyunVodPlayerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayerView = new EasyAliyunVodPlayerView(this);
        mPlayerView.setKeepScreenOn(true);
        setContentView(mPlayerView);
        String path = getIntent().getStringExtra("local_video_path");
        UrlSource source = new UrlSource();
        source.setUri(TextUtils.isEmpty(path) ? GlobalPlayerConfig.mUrlPath : path);
        mPlayerView.setAutoPlay(true);
        mPlayerView.setLocalSource(source);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPlayerView.onStop();
    }

    @Override
    protected void onDestroy() {
        mPlayerView.onDestroy();
        super.onDestroy();
    }
}
