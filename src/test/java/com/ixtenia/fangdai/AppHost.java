package com.ixtenia.fangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixtenia.falixi.xl.ConfigServer;
import com.ixtenia.falixi.xl.Constants;
import com.ixtenia.lixijs.R;

import jxl.Sheet;
import jxl.Workbook;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Drives the app in its host as a user would: starts it from the launcher, taps Home's grid and
 * follows each screen to the next one it starts.
 */
public class AppHost {

	/**
	 * Granted before the splash starts, so no permission prompt stops the run.
	 */
	public static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	/** The config server on this machine that Home's update check asks unless a test points it elsewhere. */
	private static ConfigServer configServer;

	/** Starts the app as the launcher does, the user granting what it asks, and returns Home. */
	public static HomeActivity startHome() {
		// A URL already on the loopback address is left alone, whether set by an earlier call or
		// by a test's own server.
		if (!Constants.URL.startsWith("http://127.0.0.1:")) {
			// One server serves every call in the run.
			if (configServer == null) {
				try {
					configServer = new ConfigServer("{\"IsUpdate\":0}");
				} catch (IOException e) {
					throw new AssertionError(e);
				}
			}
			// Home's update check then gets an IsUpdate of 0 from this machine.
			Constants.URL = configServer.url();
		}
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the launcher entry is not the splash screen.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		shadowOf(app).grantPermissions(PERMISSIONS);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Advances the main looper 3 seconds, so work the splash schedules within that time runs.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return follow(splash, HomeActivity.class);
	}

	/** Taps item {@code position} of Home's grid and returns the screen it opens. */
	public static <T extends Activity> T openFromHome(int position, Class<T> screen) {
		HomeActivity home = startHome();
		GridView grid = home.findViewById(R.id.gv_function);
		// position is passed as both the position and the id.
		grid.performItemClick(null, position, position);
		idle();
		return follow(home, screen);
	}

	/**
	 * Builds the screen that {@code from} started last from its intent parcelled and read back, as a
	 * device hands it on, and returns it.
	 */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		idle();
		Intent sent = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " opened nothing", sent);
		assertEquals(screen.getName(), sent.getComponent().getClassName());
		// Round trip through a Parcel, so the screen sees only what survives marshalling, as on a
		// device.
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		// Safe to recycle here: createFromParcel has already read everything.
		parcel.recycle();
		return Robolectric.buildActivity(screen, received).setup().get();
	}

	/** Taps a picker field, turns the wheels of the dialog it opens to values, taps OK; returns the dialog. */
	public static Dialog pick(Activity screen, int field, int... values) {
		tap(screen, field);
		Dialog dialog = ShadowDialog.getLatestDialog();
		turnWheelsAndConfirm(dialog, values);
		return dialog;
	}

	/** Turns the wheels of an open picker dialog to values and taps its OK button (the first one). */
	public static void turnWheelsAndConfirm(Dialog picker, int... values) {
		List<View> views = new ArrayList<>();
		// Collects the whole view tree depth first, in child order.
		collect(picker.getWindow().getDecorView(), views);
		int wheel = 0;
		Button ok = null;
		for (View view : views) {
			// Values go to wheels in tree order. More wheels than values throws
			// ArrayIndexOutOfBoundsException.
			if (view instanceof NumberPicker) {
				((NumberPicker) view).setValue(values[wheel++]);
			} else if (view instanceof Button && ok == null) {
				ok = (Button) view;
			}
		}
		// ok stays null if the dialog has no Button, so this throws.
		ok.performClick();
		// Lets what the confirm posted run before the caller checks fields.
		idle();
	}

	private static void collect(View view, List<View> views) {
		views.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), views);
		}
	}

	/** Taps Calculate and checks that it shows the warning and opens nothing. */
	public static void assertWarns(Activity form, int warning) {
		tap(form, R.id.calculateButton);
		assertEquals(form.getString(warning), ShadowToast.getTextOfLatestToast());
		// A warning must not also start the report.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/**
	 * A lone "." typed as an amount: a single loan warns; a combined loan's total keeps the last sum
	 * while either amount is "." and Calculate warns.
	 */
	public static void assertLoneDecimalPointWarns(Activity form) {
		type(form, R.id.totalEditText, ".");
		assertWarns(form, R.string.totalWarning);
		// Position 2 is a combined loan, whose total is summed from the two amounts.
		select(form, R.id.loanCategorySpinner, 2);
		type(form, R.id.loanTotalEditText, "70");
		type(form, R.id.housingFundLoanTotalEditText, ".");
		// "." is not a number, so the total keeps the last sum, 70.
		assertEquals("70", text(form, R.id.totalEditText));
		type(form, R.id.housingFundLoanTotalEditText, "30");
		type(form, R.id.loanTotalEditText, ".");
		// The sum 70 + 30 = 100.0 stays shown while the loan amount is ".".
		assertEquals("100.0", text(form, R.id.totalEditText));
		assertWarns(form, R.string.totalWarning);
	}

	// ---- the user's hands on the real views ----

	public static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static void select(Activity screen, int id, int position) {
		((Spinner) screen.findViewById(id)).setSelection(position);
		// Idles so the spinner's posted selection callback runs before the next step.
		idle();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** An amount as the screens show it, with two decimals. */
	public static String money(double value) {
		// Locale.US keeps a period as the decimal mark on any host. For example, 3.456 gives
		// "3.46".
		return String.format(Locale.US, "%.2f", value);
	}

	/**
	 * Taps the report's export button with the host's card mounted, checks the toast names the file
	 * {@code name} and returns its first sheet, read back with jxl.
	 */
	public static Sheet exportedSheet(Activity report, String name) throws Exception {
		// Export writes to external storage, so the card is mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(report, R.id.exportButton);
		assertEquals(report.getString(R.string.exportInfo, name), ShadowToast.getTextOfLatestToast());
		// The file is name + ".xls" in the external storage root.
		return Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), name + ".xls")).getSheet(0);
	}

	/** Runs what the main looper has due now. */
	public static void idle() {
		// Runs only tasks due now. Delayed tasks wait for a call with a duration, as in startHome.
		ShadowLooper.idleMainLooper();
	}
}
