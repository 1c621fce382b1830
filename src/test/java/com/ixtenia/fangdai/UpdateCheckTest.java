/*
 * Runs Home's update check against a local ConfigServer that serves a fixed JSON body, by pointing
 * the static Constants.URL at it before Home starts. AsyncTasks are made to run inline, so each
 * check finishes before the assertions. The dialog buttons are pressed through HomeMenuTest.click.
 * Constants.URL is static and shared, so the @After step stops the server and puts back the saved
 * URL for later tests.
 */
package com.ixtenia.fangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixtenia.falixi.xl.ConfigServer;
import com.ixtenia.falixi.xl.Constants;
import com.ixtenia.lixijs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The update check against the config server's stand-in, started here on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/**
	 * IsUpdate 1 offers an update, and UpdateUrl is the page the browser is sent to.
	 */
	static final String OFFER = "{\"IsUpdate\":1,\"UpdateUrl\":\"http://127.0.0.1/fangdai.apk\"}";
	private final String codeUrl = Constants.URL;
	private ConfigServer server;

	@Before
	public void runTasksInPlace() {
		// Runs each task on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
		Constants.URL = codeUrl;
	}

	private HomeActivity startHomeWith(String config) throws Exception {
		server = new ConfigServer(config);
		Constants.URL = server.url();
		HomeActivity home = AppHost.startHome();
		AppHost.idle();
		return home;
	}

	private static CharSequence shownMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	public void offeredUpdateOpensItsPageInTheBrowser() throws Exception {
		HomeActivity home = startHomeWith(OFFER);
		assertEquals(home.getString(R.string.updateMessage), shownMessage());
		HomeMenuTest.click(AlertDialog.BUTTON_POSITIVE);
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1/fangdai.apk", browser.getDataString());
	}

	@Test
	public void confirmedUpdateNoLongerOfferedSaysLatest() throws Exception {
		HomeActivity home = startHomeWith(OFFER);
		// Swapping the server before pressing the positive button makes the re-check see IsUpdate
		// 0, which ends in the latest-version toast instead of the browser.
		server.stop();
		server = new ConfigServer("{\"IsUpdate\":0}");
		Constants.URL = server.url();
		HomeMenuTest.click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(home.getString(R.string.updateLatest), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverDownOffersReloadAndOfflineRetryOrNetworkSettings() throws Exception {
		HomeActivity home = startHomeWith(OFFER);
		// With the server gone, the positive button's re-check ends in the failure dialog.
		server.stop();
		HomeMenuTest.click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(home.getString(R.string.updateFailed), shownMessage());

		// With no active network, the failure becomes the offline message. Its retry raises a
		// fresh dialog with the same text, and the neutral button leads to the network-settings
		// warning.
		shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		HomeMenuTest.click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(home.getString(R.string.updateOffline), shownMessage());
		AlertDialog retry = HomeMenuTest.click(AlertDialog.BUTTON_POSITIVE);
		assertNotSame(retry, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(home.getString(R.string.updateOffline), shownMessage());
		HomeMenuTest.click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(home.getString(R.string.netSettingWarning), shownMessage());
	}
}
