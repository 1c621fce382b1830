/*
 * Starts HomeActivity from the SplashActivity given to it; startActivity runs first, and then the
 * splash is finished.
 */
package com.ixtenia.fangdai;

import android.content.Intent;

class SplashHomeRunnable implements Runnable {
    private final SplashActivity activity;
    SplashHomeRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, HomeActivity.class);
        this.activity.startActivity(intent);

        // 结束SplashActivity自身(APP启动后不在返回)
        this.activity.finish();
    }
}
