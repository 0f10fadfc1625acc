// Stand-in for com.zz.audior.AudioRecorderButton (audio recorder library, not served by any registry): a
// hold-to-talk button. Pressing starts a recording (AudioManage), releasing ends it and reports its whole
// seconds and file; sliding up off the button and releasing cancels it; clips under a second are dropped;
// a clip stops by itself after 60 seconds.
package com.zz.audior;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

public class AudioRecorderButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        void onFinish(int seconds, String filePath);
    }

    private static final long MAX_MILLIS = 60_000;

    private final AudioManage mAudioManage;
    private final Runnable mTimeUp = this::finish;
    private AudioFinishRecorderListener mListener;
    private boolean mRecording;
    private boolean mWantCancel;
    private long mStartedAt;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAudioManage = new AudioManage(new File(context.getCacheDir(), "audio"));
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mWantCancel = false;
                mRecording = mAudioManage.start();
                if (mRecording) {
                    mStartedAt = SystemClock.elapsedRealtime();
                    setText("松开 结束");
                    postDelayed(mTimeUp, MAX_MILLIS);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecording) {
                    mWantCancel = event.getY() < -getHeight();
                    setText(mWantCancel ? "松开手指，取消发送" : "松开 结束");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mWantCancel) {
                    cancel();
                } else {
                    finish();
                }
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void finish() {
        if (!mRecording) {
            return;
        }
        reset();
        long millis = SystemClock.elapsedRealtime() - mStartedAt;
        String path = mAudioManage.stop();
        if (millis < 1000) {
            new File(path).delete();
            Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            mListener.onFinish((int) (millis / 1000), path);
        }
    }

    private void cancel() {
        if (mRecording) {
            reset();
            mAudioManage.cancel();
        }
    }

    private void reset() {
        mRecording = false;
        removeCallbacks(mTimeUp);
        setText("按住 说话");
    }
}
