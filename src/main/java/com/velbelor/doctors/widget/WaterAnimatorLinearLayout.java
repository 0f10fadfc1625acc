/*
 * Floats this layout gently up and down by looping its translationY between -6 and 6 pixels, and
 * ties the loop to the view's lifecycle. Attaching to a window or becoming visible calls start;
 * detaching or any non-visible state calls stop. Stop cancels the animator and discards it, so the
 * next start builds a fresh one.
 */
package com.velbelor.doctors.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public class WaterAnimatorLinearLayout extends LinearLayout {

    /**
     * Null before the first start and after every stop; start creates it lazily.
     */
    private ObjectAnimator mAnimator;

    public WaterAnimatorLinearLayout(Context context) {
        super(context);
    }

    public WaterAnimatorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterAnimatorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WaterAnimatorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Both INVISIBLE and GONE stop the loop, so a hidden view does not keep animating.
        if (visibility==VISIBLE){
            start();
        }else {
            stop();
        }
    }

    public void start(){
        if (mAnimator==null){
            // The values -6, 6, -6 end each 3000 ms cycle where it began, so RESTART repeats
            // without a visible jump.
            mAnimator=ObjectAnimator.ofFloat(this,"translationY",-6,6,-6);
            mAnimator.setDuration(3000);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatMode(ObjectAnimator.RESTART);
            mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mAnimator.start();
        }else {
            // Guards against a second start, since attaching and a visibility change can both call
            // start in a row.
            if (!mAnimator.isStarted()){
                mAnimator.start();
            }
        }
    }

    public void stop(){
        if (mAnimator!=null){
            // Cancel leaves translationY at whatever offset it had reached, rather than resetting
            // it to zero.
            mAnimator.cancel();
            mAnimator=null;
        }
    }
}
