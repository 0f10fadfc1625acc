/*
 * Counts 60 seconds down on a text view. start saves the current text, disables the view and calls
 * run, which shows the remaining seconds and reposts itself each second. When the count reaches
 * zero, finish restores the saved text and re-enables the view. Detaching from the window also
 * calls finish.
 */
package com.velbelor.component_base.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.doctors.R;

/**
 * The send-code button: {@link #start()} disables it and counts the seconds down on it,
 * then it shows its own text again and is enabled.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mText;
    private int mSecondsLeft;
    private boolean mRunning;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // A second start while counting is ignored, so the saved text is not replaced by a
        // countdown string.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mText = getText();
        mSecondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        run();
    }

    private void finish() {
        // Removing callbacks first also cancels a run that is posted but not yet executed. When no
        // countdown is running, nothing else changes.
        removeCallbacks(this);
        if (mRunning) {
            mRunning = false;
            setText(mText);
            setEnabled(true);
        }
    }

    @Override
    public void run() {
        // The texts shown run from 60 down to 1. The run one second after 1 is shown finds zero
        // and ends the countdown, about 60 seconds after start.
        if (mSecondsLeft == 0) {
            finish();
            return;
        }
        setText(getResources().getString(R.string.cb_countdown_seconds, mSecondsLeft));
        mSecondsLeft--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        finish();
        super.onDetachedFromWindow();
    }
}
