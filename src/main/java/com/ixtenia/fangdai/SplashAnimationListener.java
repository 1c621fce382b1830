/*
 * Moves the splash screen on when its animation ends: a SplashStartRunnable is posted to the
 * activity's handler with a 1 ms delay, and it calls enterApp.
 */
package com.ixtenia.fangdai;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    /**
     * Package-visible, because SplashStartRunnable reaches the activity through this listener.
     */
    final SplashActivity activity;
    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.handler.postDelayed(new SplashStartRunnable(this), 1L); // 延迟跳转动作
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
