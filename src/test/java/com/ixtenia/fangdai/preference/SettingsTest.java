/*
 * Drives the settings screen through its preference list, then opens the LPR calculator to check
 * that the saved values reach it. The test types into three text preferences and picks an entry in
 * the list preference's dialog. Only then does it start MainLPRActivity, so that screen reads the
 * settings as they stand after each dialog's OK button and an idle of the main looper.
 */
package com.ixtenia.fangdai.preference;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixtenia.fangdai.AppHost;
import com.ixtenia.fangdai.MainLPRActivity;
import com.ixtenia.lixijs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings (Home item 7): the LPR basis points and the default rate input that MainLPRActivity offers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void changedPointsAndRateInputShapeTheLprScreen() {
		// Home item 7 opens the settings screen. The idle lets the preference fragment attach
		// before its list view is looked up.
		SettingActivity settings = AppHost.openFromHome(7, SettingActivity.class);
		AppHost.idle();
		assertEquals(settings.getString(R.string.mySettings), ((TextView) settings.findViewById(R.id.tv_title)).getText());
		PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fl);
		ListView list = fragment.getView().findViewById(android.R.id.list);
		// Rows: header, countPoint, startPoint, stepPoint, header, loanRateInputSetting.
		String[] typed = { null, "4", "20", "10" };
		for (int row = 1; row <= 3; row++) {
			// Clicking a row opens that preference's edit dialog. Its text is committed by the
			// positive button before the next row's dialog becomes the latest one.
			list.performItemClick(null, row, row);
			EditTextPreference field = (EditTextPreference) list.getAdapter().getItem(row);
			field.getEditText().setText(typed[row]);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppHost.idle();
		}
		// Row 5 is the rate-input list preference. Entry 1 of its dialog is picked, so the LPR
		// screen's spinner should open at position 1.
		list.performItemClick(null, 5, 5);
		AppHost.idle();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		AppHost.idle();

		MainLPRActivity lpr = AppHost.openFromHome(0, MainLPRActivity.class);
		Spinner mode = lpr.findViewById(R.id.loanRateInputSettingSpinner);
		assertEquals(1, mode.getSelectedItemPosition());
		assertEquals(View.VISIBLE, lpr.findViewById(R.id.pointTableRow).getVisibility());
		// Mode 0 fills the rate spinner from the saved points. A count of 4 means one first item
		// plus one row for each of the three points.
		mode.setSelection(0);
		AppHost.idle();
		Spinner rates = lpr.findViewById(R.id.loanRateSpinner);
		assertEquals(4, rates.getAdapter().getCount());
		// Row 1 adds the start, each next row one step more: 20, 30, 40 basis points.
		for (int row = 1; row < 4; row++) {
			String label = (String) rates.getAdapter().getItem(row);
			// Only the text from "LPR" onward is compared, so anything the label carries before it
			// is ignored. For example, row 3 expects 20 + 10 × 2 = 40.
			assertEquals("LPR加" + (20 + 10 * (row - 1)) + "个基点", label.substring(label.indexOf("LPR")));
		}
	}
}
