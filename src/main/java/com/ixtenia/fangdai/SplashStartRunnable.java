/*
 * Calls enterApp on the splash activity, which it reaches through the listener that posted it.
 */
package com.ixtenia.fangdai;

class SplashStartRunnable implements Runnable {
    private final SplashAnimationListener listener;
    SplashStartRunnable(SplashAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.enterApp();
    }
}
