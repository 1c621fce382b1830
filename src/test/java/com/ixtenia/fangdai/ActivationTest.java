/*
 * Robolectric tests of the activation screen reached from Home's header text. Each test opens it
 * through AppHost.startHome with a known device id, taps its buttons and checks the toasts,
 * dialogs, started intents, stored package file and ad flag that result.
 */
package com.ixtenia.fangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.FileStorage;
import com.ixtenia.lixijs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The activation screen from Home's header text; the app starts unactivated and stays so. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

	/**
	 * Device id set on the shadow telephony service. The buy mail's body must end with it.
	 */
	static final String IMEI = "358240051111110";

	private static AActivity openFromHeader() {
		HomeActivity home = AppHost.startHome();
		// The device's id, as the phone reports it.
		shadowOf(home.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
		// The header's right text calls openActivation, which starts AActivity; follow rebuilds
		// that screen from the parcelled intent.
		home.findViewById(R.id.tv_header_right).performClick();
		return AppHost.follow(home, AActivity.class);
	}

	@Test
	public void buyMailsTheAppCodeAndOfflineOffersNetworkSettings() {
		AActivity screen = openFromHeader();
		ConnectivityManager network = screen.getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the buy tap only toasts and shows the network-settings warning;
		// no activity is started.
		shadowOf(network).setActiveNetworkInfo(null);
		screen.findViewById(R.id.buyButton).performClick();
		assertEquals(screen.getString(R.string.buyingInfo), ShadowToast.getTextOfLatestToast());
		assertEquals(screen.getString(R.string.netSettingWarning), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// Restoring the saved network info makes the same tap start the mail intent.
		shadowOf(network).setActiveNetworkInfo(online);
		screen.findViewById(R.id.buyButton).performClick();
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + screen.getString(R.string.email), mail.getDataString());
		assertEquals(screen.getString(R.string.app_name) + "-" + screen.getString(R.string.wantToBuyCode),
				mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The app code: the id's checksum, then the id.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).matches("-?\\d+" + IMEI));
	}

	@Test
	public void emptyAndWrongCodesAreRefusedAndTrialCloses() {
		AActivity screen = openFromHeader();
		EditText code = screen.findViewById(R.id.inputCodeEditText);
		// A blank code and a malformed one get the same warning. Both leave the code field and the
		// buy button enabled and leave the package file empty.
		for (String typed : new String[] { "  ", "3ABCDE-123456789" }) {
			code.setText(typed);
			screen.findViewById(R.id.activateButton).performClick();
			assertEquals(screen.getString(R.string.inputCodeWarning), ShadowToast.getTextOfLatestToast());
			assertTrue(code.isEnabled() && screen.findViewById(R.id.buyButton).isEnabled());
			assertEquals("", FileStorage.readPackageFile(screen));
		}
		// Unactivated, the app shows its ads.
		assertTrue(AdManager.adsEnabled);
		// The trial button just finishes the screen.
		screen.findViewById(R.id.trialButton).performClick();
		assertTrue(screen.isFinishing());
	}
}
