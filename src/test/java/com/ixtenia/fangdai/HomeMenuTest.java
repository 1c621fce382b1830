/*
 * Robolectric tests that start the app through AppHost and drive Home as a user would: they tap
 * grid positions, press buttons of the latest AlertDialog and send Back key events. They then
 * check the intents Home starts, the dialog texts and spans, the toasts and the views added to
 * Home's window. The last test builds MdActivity directly and calls its WebView clients by hand.
 */
package com.ixtenia.fangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtenia.fangdai.early.EarlyRepaymentCalcuatorActivity;
import com.ixtenia.fangdai.preference.SettingActivity;
import com.ixtenia.fangdai.rapid.RapidCalculationActivity;
import com.ixtenia.fangdai.rapid.RapidLPRCalculationActivity;
import com.ixtenia.fangdai.state.StateActivity;
import com.ixtenia.fangdai.state.StateLPRActivity;
import com.ixtenia.fangdai.tax.TaxCalculationActivity;
import com.ixtenia.lixijs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Home's grid, its about/help, privacy and news items, and Back's exit question. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

	/**
	 * Clicks a grid position, passing it as both position and id with no view. It then runs the
	 * looper so the click's work is done before asserting.
	 */
	static void tap(HomeActivity home, int position) {
		((GridView) home.findViewById(R.id.gv_function)).performItemClick(null, position, position);
		AppHost.idle();
	}

	/**
	 * Presses a button of whichever AlertDialog was shown last and returns that dialog, so callers
	 * can check isShowing.
	 */
	static AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		AppHost.idle();
		return dialog;
	}

	/**
	 * Sends a Back key-down straight to onKeyDown. A repeat above 0 stands for a held key.
	 */
	static void back(Activity screen, int repeat) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeat));
		AppHost.idle();
	}

	@Test
	public void gridItemsOpenTheirScreens() {
		HomeActivity home = AppHost.startHome();
		// The index is the grid position. Null marks the items that open dialogs or an overlay (5
		// news, 6 about/help, 8 privacy), which are tested below.
		Class<?>[] screens = { MainLPRActivity.class, RapidLPRCalculationActivity.class, StateLPRActivity.class,
				EarlyRepaymentCalcuatorActivity.class, TaxCalculationActivity.class, null, null, SettingActivity.class,
				null, MainActivity.class, RapidCalculationActivity.class, StateActivity.class };
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] != null) {
				tap(home, i);
				// getNextStartedActivity consumes the intent, so each check sees only its own
				// tap's start.
				assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}

	@Test
	public void aboutShowsTheHelpAndSendsFeedbackByMail() {
		HomeActivity home = AppHost.startHome();
		tap(home, 6);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		// aboutTitle formats the app name with the host's version name.
		assertEquals(home.getString(R.string.app_name) + " V1.0", shadowOf(about).getTitle().toString());
		Spanned help = (Spanned) ((TextView) about.findViewById(android.R.id.message)).getText();
		// The first character of each phrase's first occurrence must carry the colour at the same
		// index: red, red, then green.
		int[] keys = { R.string.app_name, R.string.free, R.string.supportUS };
		int[] colours = { Color.RED, Color.RED, Color.GREEN };
		for (int i = 0; i < keys.length; i++) {
			int at = help.toString().indexOf(home.getString(keys[i]));
			assertEquals(colours[i], help.getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor());
		}
		String email = home.getString(R.string.email);
		// The mail address is a mailto URLSpan, clickable because showAboutHelp sets
		// LinkMovementMethod on the message view.
		int at = help.toString().indexOf(email);
		assertEquals("mailto:" + email, help.getSpans(at, at + 1, URLSpan.class)[0].getURL());

		// The positive button is feedback. It sends a mail whose subject is the app name and the
		// suggest text joined by a dash.
		click(AlertDialog.BUTTON_POSITIVE);
		Intent mail = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + email, mail.getDataString());
		assertEquals(home.getString(R.string.app_name) + "-" + home.getString(R.string.suggest),
				mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// A second about dialog, which OK dismisses.
		tap(home, 6);
		assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
	}

	@Test
	public void privacyShowsItsTextAndWithoutAMailAppAsksForAnAccount() {
		HomeActivity home = AppHost.startHome();
		tap(home, 8);
		ShadowAlertDialog privacy = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(home.getString(R.string.yinsi), privacy.getTitle().toString());
		assertTrue(privacy.getMessage().toString().startsWith("本应用的计算都在手机上完成"));
		// readLinesWithoutComments leaves no '#' in the text shown.
		assertFalse(privacy.getMessage().toString().contains("#"));

		// The device has a settings app but no mail app.
		shadowOf(home.getApplication()).checkActivities(true);
		ResolveInfo settings = new ResolveInfo();
		settings.activityInfo = new ActivityInfo();
		settings.activityInfo.packageName = "com.android.settings";
		settings.activityInfo.name = "AddAccountSettings";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_ADD_ACCOUNT), settings);
		// Feedback without a mail app toasts addAcount and opens the add-account settings instead.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(home.getString(R.string.addAcount), ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(home).getNextStartedActivity().getAction());

		tap(home, 8);
		assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
	}

	@Test
	public void backAsksOnceAndExitFinishesEveryRegisteredScreen() {
		HomeActivity home = AppHost.startHome();
		// Opening activation registers a second screen with ExitApplication, so the exit below has
		// two real screens to finish.
		home.findViewById(R.id.tv_header_right).performClick();
		AActivity activation = AppHost.follow(home, AActivity.class);

		// A first Back asks the exit question, and Cancel dismisses it.
		back(home, 0);
		assertEquals(home.getString(R.string.exitMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
		// A held Back shows no new question; the latest dialog is still the dismissed one, and
		// Home keeps running.
		back(home, 1);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(home.isFinishing());

		back(home, 0);
		// The last registered screen stops exitApp before its System.exit.
		ExitApplication.getInstance().addActivity(new Activity() {
			@Override
			public void finish() {
				throw new IllegalStateException("System.exit");
			}
		});
		try {
			click(AlertDialog.BUTTON_POSITIVE);
		} catch (IllegalStateException stop) {
			assertEquals("System.exit", stop.getMessage());
		}
		// The screens registered before the throwing one were finished before it was reached.
		assertTrue(home.isFinishing());
		assertTrue(activation.isFinishing());
	}

	@Test
	public void newsOpensOverHomeAndClosesByItsButtonOrBack() {
		HomeActivity home = AppHost.startHome();
		ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
		// Child count before the tap. News adds its overlay as the next child of the decor view.
		int views = decor.getChildCount();
		tap(home, 5);
		ViewGroup overlay = (ViewGroup) decor.getChildAt(views);
		// Child 0 of the overlay is the news WebView and child 1 is its close button.
		assertTrue(shadowOf((WebView) overlay.getChildAt(0)).getLastLoadedUrl().contains("1008"));
		overlay.getChildAt(1).performClick();
		assertEquals(views, decor.getChildCount());

		tap(home, 5);
		// While the overlay is up, Back only removes it and shows no dialog. A second Back then
		// asks the exit question.
		back(home, 0);
		assertEquals(views, decor.getChildCount());
		// No AlertDialog has been shown since startup, so the Back above showed none.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		back(home, 0);
		assertEquals(home.getString(R.string.exitMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void newsOfflineOffersTheWirelessSettings() {
		HomeActivity home = AppHost.startHome();
		// A null active network puts Home offline. The news item then warns instead of adding the
		// overlay, and the warning's positive button opens the wireless settings.
		shadowOf((ConnectivityManager) home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		tap(home, 5);
		assertEquals(home.getString(R.string.netSettingWarning), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void listingsPageLoadsWithProgressTitlesItselfAndHandsLinksOn() {
		// Built directly without Home. The page loads md.url during setup.
		MdActivity md = Robolectric.buildActivity(MdActivity.class).setup().get();
		WebView web = md.findViewById(R.id.webView);
		assertEquals(md.url, shadowOf(web).getLastLoadedUrl());
		// Progress below 100 shows the bar at that value, and onPageFinished hides it.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, md.progressBar.getVisibility());
		assertEquals(40, md.progressBar.getProgress());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		shadowOf(web).getWebViewClient().onPageFinished(web, md.url);
		assertEquals(View.GONE, md.progressBar.getVisibility());
		// The host's page title is its url: cut to 10 characters.
		assertEquals(md.url.substring(0, 10) + "...", md.titleView.getText().toString());

		// A main-frame tel: request is not http, so the client starts an intent carrying the link
		// and returns true to keep it out of the WebView.
		WebResourceRequest tel = new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse("tel:10086"); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return null; }
		};
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tel));
		assertEquals("tel:10086", shadowOf(md).getNextStartedActivity().getDataString());
		// Downloads go through MdDownloadListener, which starts a view intent for the url.
		shadowOf(web).getDownloadListener().onDownloadStart("http://listings.example/app.apk", "", "", "", 0);
		assertEquals("http://listings.example/app.apk", shadowOf(md).getNextStartedActivity().getDataString());
		// The header icon starts Home, and the header's right text closes the page.
		md.findViewById(R.id.iv_header_icon).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(md).getNextStartedActivity().getComponent().getClassName());
		md.findViewById(R.id.tv_header_right).performClick();
		assertTrue(md.isFinishing());
	}
}
