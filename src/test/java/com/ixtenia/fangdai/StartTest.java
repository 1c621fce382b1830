package com.ixtenia.fangdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtenia.fangdai.adapter.GridItem;
import com.ixtenia.lixijs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start job: the launcher splash, with the user granting what it asks, fades in, passes the
 * package check and opens Home, which shows the header and the grid. Run alone, it prints what
 * Home shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensHomeWithTwelveFunctions() {
		// Passes through the splash and its permission request before Home.
		HomeActivity home = AppHost.startHome();
		TextView title = home.findViewById(R.id.tv_title);
		TextView action = home.findViewById(R.id.tv_header_right);
		GridView grid = home.findViewById(R.id.gv_function);
		// Printed so that a lone run shows Home's title, header action and grid labels.
		StringBuilder shown = new StringBuilder("Home: " + title.getText() + " [" + action.getText() + "]\n");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			shown.append(i).append(": ").append(((GridItem) grid.getAdapter().getItem(i)).getLabel()).append('\n');
		}
		System.out.println(shown);
		assertEquals(home.getString(R.string.logout), action.getText().toString());
		// Positions 0 to 11 are the indices the menu and calculator tests tap.
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals(home.getString(R.string.fangdai_lpr), ((GridItem) grid.getAdapter().getItem(0)).getLabel());
		assertEquals(home.getString(R.string.state), ((GridItem) grid.getAdapter().getItem(11)).getLabel());
		assertEquals(R.drawable.state, ((GridItem) grid.getAdapter().getItem(11)).getIconRes());
		// the banner and the news block (stand-ins of the ad SDK)
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.homeADLayout)).getChildCount());
		// Each of these containers holds exactly one child view.
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.parent_block)).getChildCount());
	}

	@Test
	public void refusedPermissionOpensTheAppSettings() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// One denied entry among the requested permissions is enough. The app's details settings
		// open, a toast shows and the splash finishes.
		splash.onRequestPermissionsResult(1024, AppHost.PERMISSIONS,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, 0, 0 });
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				shadowOf(splash).getNextStartedActivity().getAction());
		assertNotNull(ShadowToast.getLatestToast());
		assertTrue(splash.isFinishing());
	}
}
