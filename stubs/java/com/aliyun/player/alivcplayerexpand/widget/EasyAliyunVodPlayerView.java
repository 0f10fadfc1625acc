// Stand-in for com.aliyun.player.alivcplayerexpand.widget.EasyAliyunVodPlayerView (Aliyun player SDK view
// module, not served by any registry). A video view over Android's MediaPlayer: it prepares a URL source,
// plays it (auto-play), reports prepared, first frame, completion and errors, and pauses or resumes with
// the screen and on a tap. The SDK's own tuning (decoder, bandwidth, buffers, cache, mirror, rotation,
// theme, brightness, full-screen lock) is kept or ignored, as MediaPlayer has none of it; VID/STS sources
// and their credential checks are not played here.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener;
import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener;
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.util.Collections;

public class EasyAliyunVodPlayerView extends FrameLayout {

    /** Play states reported to the play button listener. */
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnFinishListener {
        void onFinishClick();
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final SurfaceView mSurfaceView;
    private MediaPlayer mPlayer;
    private UrlSource mSource;
    private boolean mPrepared;
    private boolean mRenderingStarted;
    private boolean mAutoPlay;
    private PlayerConfig mPlayerConfig = new PlayerConfig();
    private MediaInfo mMediaInfo;
    private ConnectivityManager.NetworkCallback mNetCallback;

    private IPlayer.OnPreparedListener mPreparedListener;
    private IPlayer.OnTrackReadyListener mTrackReadyListener;
    private IPlayer.OnRenderingStartListener mRenderingStartListener;
    private IPlayer.OnCompletionListener mCompletionListener;
    private IPlayer.OnErrorListener mErrorListener;
    private IPlayer.OnSeekCompleteListener mSeekCompleteListener;
    private NetConnectedListener mNetConnectedListener;
    private OnPlayStateBtnClickListener mPlayStateBtnClickListener;

    public EasyAliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public EasyAliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mPlayer != null) {
                    mPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mPlayer != null) {
                    mPlayer.setDisplay(null);
                }
            }
        });
        // a tap toggles play and pause
        setOnClickListener(v -> {
            if (!mPrepared) {
                return;
            }
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
            if (mPlayStateBtnClickListener != null) {
                mPlayStateBtnClickListener.onPlayBtnClick(isPlaying() ? STATE_STARTED : STATE_PAUSED);
            }
        });
    }

    /** Prepares the source; it starts once prepared when auto-play is on. */
    public void setLocalSource(UrlSource source) {
        mSource = source;
        prepare();
    }

    private void prepare() {
        release();
        mPlayer = new MediaPlayer();
        if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
            mPlayer.setDisplay(mSurfaceView.getHolder());
        }
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            // Here the media info has an empty title, zero duration and one video track carrying
            // the URL, where the SDK fills these from the stream.
            mMediaInfo = new MediaInfo("", 0, Collections.singletonList(
                    new TrackInfo(TrackInfo.Type.TYPE_VIDEO, 0, mSource.getUri())));
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared();
            }
            if (mTrackReadyListener != null) {
                mTrackReadyListener.onTrackReady(mMediaInfo);
            }
            if (mAutoPlay) {
                start();
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion();
            }
        });
        mPlayer.setOnSeekCompleteListener(mp -> {
            if (mSeekCompleteListener != null) {
                mSeekCompleteListener.onSeekComplete();
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            // Only a timeout gets its own code here; every other MediaPlayer error becomes
            // ERROR_UNKNOWN, where the SDK reports specific codes.
            reportError(extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT ? ErrorCode.ERROR_LOADING_TIMEOUT : ErrorCode.ERROR_UNKNOWN,
                    "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        try {
            mPlayer.setDataSource(mSource.getUri());
            mPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(ErrorCode.ERROR_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    private void reportError(ErrorCode code, String message) {
        mPrepared = false;
        if (mErrorListener != null) {
            mErrorListener.onError(new ErrorInfo(code, message));
        }
    }

    public void start() {
        if (mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
            // The first-frame listener fires on the first start after each prepare, not when a
            // frame is actually drawn as in the SDK; release resets the flag.
            if (!mRenderingStarted) {
                mRenderingStarted = true;
                if (mRenderingStartListener != null) {
                    mRenderingStartListener.onRenderingStart();
                }
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    /** Playback position in milliseconds. */
    public long getmCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    /** Prepares the current source again. */
    public void reTry() {
        if (mSource != null) {
            prepare();
        }
    }

    public void onResume() {
        if (mAutoPlay) {
            start();
        }
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        release();
        if (mNetCallback != null) {
            getContext().getSystemService(ConnectivityManager.class).unregisterNetworkCallback(mNetCallback);
            mNetCallback = null;
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mRenderingStarted = false;
    }

    /** Reports the loss and the return of the network to the NetConnectedListener. */
    public void startNetWatch() {
        ConnectivityManager manager = getContext().getSystemService(ConnectivityManager.class);
        if (manager == null || mNetCallback != null) {
            return;
        }
        mNetCallback = new ConnectivityManager.NetworkCallback() {
            private boolean mLost;

            @Override
            public void onAvailable(Network network) {
                mMainHandler.post(() -> {
                    if (mLost && mNetConnectedListener != null) {
                        mNetConnectedListener.onReNetConnected(true);
                    }
                    mLost = false;
                });
            }

            @Override
            public void onLost(Network network) {
                mMainHandler.post(() -> {
                    mLost = true;
                    if (mNetConnectedListener != null) {
                        mNetConnectedListener.onNetUnConnected();
                    }
                });
            }
        };
        manager.registerDefaultNetworkCallback(mNetCallback);
    }

    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnTrackReadyListener(IPlayer.OnTrackReadyListener listener) {
        mTrackReadyListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        mRenderingStartListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        mNetConnectedListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        mPlayStateBtnClickListener = listener;
    }

    // The SDK's settings that MediaPlayer has no counterpart for, and the events it never raises here
    // (track switches, stops by the SDK, seek gestures, brightness gestures, tips, SEI data, notices,
    // credential expiry of VID sources): accepted and left unused.

    public void setEnableHardwareDecoder(boolean enable) {}

    public void setRenderMirrorMode(IPlayer.MirrorMode mode) {}

    public void setRenderRotate(IPlayer.RotateMode mode) {}

    public void setDefaultBandWidth(int bandWidth) {}

    public void enableNativeLog() {}

    public void setCacheConfig(CacheConfig config) {}

    public void setTheme(Theme theme) {}

    public void setScreenBrightness(int brightness) {}

    public void needOnlyFullScreenPlay(boolean needOnlyFullScreen) {}

    public void updateAuthInfo(VidAuth vidAuth) {}

    public void updateStsInfo(StsInfo stsInfo) {}

    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) {}

    public void setOnStoppedListener(OnStoppedListener listener) {}

    public void setOnSeekStartListener(OnSeekStartListener listener) {}

    public void setOnFinishListener(OnFinishListener listener) {}

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {}

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {}

    public void setOutOnSeiDataListener(IPlayer.OnSeiDataListener listener) {}

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {}

    public void setOnTipsViewBackClickListener(OnTipsViewBackClickListener listener) {}

    public void setOutOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback callback) {}
}
