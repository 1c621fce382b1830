/*
 * Shows the start screen, starts ads and statistics, and allows entry to the app only once runtime
 * permissions are granted. On API 23 and later, missing permissions are requested, and the splash
 * animation starts only once all are granted. A refusal opens the app's system settings page and
 * closes the splash. Earlier versions start the animation at once. enterApp is the last step: it
 * checks the package name, then either hands off to SplashHomeRunnable when ads are enabled or
 * opens HomeActivity directly.
 */
package com.ixtenia.fangdai;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.StatisticsHelper;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    Handler handler = new Handler();
    private View splashView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        splashView = View.inflate(this, R.layout.start_activity, null);
        setContentView(splashView);

        ExitApplication.getInstance().exiting = AdManager.isAllowed(this);

        // Ads and statistics start before the permission check, so they have already run even when
        // the user then refuses permissions.
        AdManager.initAds(this);
        StatisticsHelper.startStatistics(this);
        requestPermissionsIfNeeded();
    }

    private void requestPermissionsIfNeeded() {
        // Runtime permissions exist only from API 23. Below it they are granted at install, so the
        // animation starts immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRuntimePermissions();
        } else {
            startSplashAnimation();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRuntimePermissions() {
        List<String> permissions = new ArrayList<String>();
        // Only permissions not yet granted are collected, so a launch with all four already
        // granted skips the dialog.
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.READ_PHONE_STATE");
        }
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        if (permissions.size() == 0) {
            startSplashAnimation();
        } else {
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            // The request code 1024 is checked again in onRequestPermissionsResult, and the two
            // values must stay equal.
            requestPermissions(requestPermissions, 1024);
        }
    }

    private void startSplashAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        splashView.startAnimation(animation);
        animation.setAnimationListener(new SplashAnimationListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied entry, counts as a refusal.
        if (requestCode == 1024 && hasAllPermissions(grantResults)) {
            startSplashAnimation();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();

            // Opens this package's details page in system settings, then finishes, so the app must
            // be launched again after granting.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED entry. An empty array returns true.
     */
    private boolean hasAllPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true without calling super, so the back key cannot leave
        // the splash; other keys get the default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
    }

    final void enterApp() {
        // When the package name check fails, the warning toast is queued three times and the
        // method returns, leaving the user on the splash screen.
        if (!AppUtils.isValidPackageName(this)) {
            Toast.makeText(this, getString(R.string.warning), Toast.LENGTH_LONG).show();
            Toast.makeText(this, getString(R.string.warning), Toast.LENGTH_LONG).show();
            Toast.makeText(this, getString(R.string.warning), Toast.LENGTH_LONG).show();
            return;
        }
        if (AdManager.adsEnabled) {
            // Hands off through a new Handler after a 1 ms delay, passing this activity to
            // SplashHomeRunnable.
            new Handler().postDelayed(new SplashHomeRunnable(this), 1);
        } else {
            // Finishing after starting HomeActivity removes the splash from the back stack.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
}
