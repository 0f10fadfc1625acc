/*
 * Wraps a VideoView with a clickable title bar laid over its top, forwards playback events to an
 * onPlayListener, and ticks progress once a second while playback is started. start and pause
 * drive both the VideoView and the mStarted flag that keeps the ticking chain alive, and
 * completion and lifecycle events stop the chain. Calling setLifecycleOwner lets the owner's pause
 * and destroy events reach the player.
 */
package com.velbelor.doctors.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * desc   : 视频播放控件：系统 VideoView 加标题栏（点标题返回）；播放中每秒回调一次进度，
 *          开启手势时点画面暂停或继续
 */
public class PlayerViewF extends FrameLayout implements LifecycleEventObserver {

    /** 进度回调间隔（毫秒） */
    private static final int PROGRESS_INTERVAL = 1000;

    private final VideoView mVideoView;
    private final TextView mTitleView;

    private onPlayListener mListener;
    /**
     * False until setGestureEnabled(true), so taps on the picture do nothing by default.
     */
    private boolean mGestureEnabled;
    /** 已调用 start() 且尚未暂停或播放完成（准备中 isPlaying() 仍为 false） */
    private boolean mStarted;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onPlayProgress(PlayerViewF.this);
            }
            // isPlaying() stays false while the video is still preparing, so mStarted keeps the
            // chain going until pause or completion clears it; after start at time 0, ticks come
            // at 1 s, 2 s and so on.
            if (isPlaying() || mStarted) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public PlayerViewF(Context context) {
        this(context, null);
    }

    public PlayerViewF(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setPadding(30, 30, 30, 30);
        // Added after the VideoView, so it is drawn over the top of the picture.
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mTitleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickBack(this);
            }
        });
        mVideoView.setOnClickListener(v -> {
            if (!mGestureEnabled) {
                return;
            }
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        mVideoView.setOnCompletionListener(mp -> {
            // Stops the chain and clears mStarted, so no later tick can schedule itself again.
            removeCallbacks(mProgressRunnable);
            mStarted = false;
            if (mListener != null) {
                mListener.onPlayEnd(this);
            }
        });
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setOnPlayListener(onPlayListener listener) {
        mListener = listener;
    }

    public void setVideoTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setVideoSource(String source) {
        mVideoView.setVideoURI(Uri.parse(source));
    }

    public void setGestureEnabled(boolean enabled) {
        mGestureEnabled = enabled;
    }

    public void start() {
        mVideoView.start();
        mStarted = true;
        if (mListener != null) {
            mListener.onPlayStart(this);
        }
        // Dropping any pending tick first keeps repeated start calls from running two chains at
        // once.
        removeCallbacks(mProgressRunnable);
        postDelayed(mProgressRunnable, PROGRESS_INTERVAL);
    }

    public void pause() {
        mVideoView.pause();
        mStarted = false;
        removeCallbacks(mProgressRunnable);
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /** 当前播放位置（毫秒） */
    public int getProgress() {
        return mVideoView.getCurrentPosition();
    }

    /** 跳到某个位置（毫秒） */
    public void setProgress(int progress) {
        mVideoView.seekTo(progress);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            // Pausing also stops the ticks; nothing here resumes playback on ON_RESUME.
            pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer and the pending tick are removed before playback stops, so nothing
            // calls back into the stopped player.
            source.getLifecycle().removeObserver(this);
            removeCallbacks(mProgressRunnable);
            mVideoView.stopPlayback();
        }
    }

    public interface onPlayListener {

        void onClickBack(PlayerViewF view);

        void onPlayStart(PlayerViewF view);

        void onPlayProgress(PlayerViewF view);

        void onPlayEnd(PlayerViewF view);
    }
}
