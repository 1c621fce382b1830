package com.ixtenia.fangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.ixtenia.lixijs.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Drives the app in its host as a user would: starts it from the launcher, taps Home's grid and
 * follows each screen to the next one it starts.
 */
public class AppHost {

	public static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	/** Starts the app as the launcher does, the user granting what it asks, and returns Home. */
	public static HomeActivity startHome() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		shadowOf(app).grantPermissions(PERMISSIONS);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return follow(splash, HomeActivity.class);
	}

	/** Taps item {@code position} of Home's grid and returns the screen it opens. */
	public static <T extends Activity> T openFromHome(int position, Class<T> screen) {
		HomeActivity home = startHome();
		GridView grid = home.findViewById(R.id.gv_function);
		grid.performItemClick(null, position, position);
		idle();
		return follow(home, screen);
	}

	/** Builds the screen that {@code from} started last, as the system would, and returns it. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " opened nothing", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Runs what the main looper has due now. */
	public static void idle() {
		ShadowLooper.idleMainLooper();
	}
}
