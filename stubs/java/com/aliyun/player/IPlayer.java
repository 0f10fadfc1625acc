// Stand-in for com.aliyun.player.IPlayer (Aliyun player SDK, not served by any registry): the player's listener interfaces and render modes.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;

/**
 * Only listeners and render-mode enums here; the SDK's IPlayer also declares player methods such
 * as start and pause.
 */
public interface IPlayer {

    enum MirrorMode { MIRROR_MODE_NONE, MIRROR_MODE_HORIZONTAL, MIRROR_MODE_VERTICAL }

    enum RotateMode { ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnTrackReadyListener {
        void onTrackReady(MediaInfo mediaInfo);
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnSeiDataListener {
        void onSeiData(int type, byte[] data);
    }
}
