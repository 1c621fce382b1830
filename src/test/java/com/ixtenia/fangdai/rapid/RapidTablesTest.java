/*
 * Exercises the two quick-table screens through AppHost helpers. Each test opens a screen from
 * Home, fills its inputs, taps Calculate and reads the 20-year row's five text views back from the
 * list adapter. Expected figures come from expected20, which derives annuity and equal-principal
 * numbers for 100万 over 240 months at any rate, so only the 4.90% row is fixed by hand. The
 * helpers rely on the list holding one item before a calculation and 31 after it. Loan type
 * switching, the custom rate fields, reset and the warnings for empty inputs are covered too.
 */
package com.ixtenia.fangdai.rapid;

import static com.ixtenia.fangdai.AppHost.follow;
import static com.ixtenia.fangdai.AppHost.tap;
import static com.ixtenia.fangdai.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtenia.fangdai.AppHost;
import com.ixtenia.fangdai.HomeActivity;
import com.ixtenia.lixijs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Quick rate tables, Home items 10 (benchmark multiplier) and 1 (LPR + basis points): Calculate
 * fills one row per term of 1 to 30 years. The 20-year row is checked against plain sums.
 */
@RunWith(RobolectricTestRunner.class)
public class RapidTablesTest {

	/**
	 * A literal copy of the 4.90% row. The first test checks expected20 against it, so the formula
	 * itself is pinned down.
	 */
	static final List<String> ROW_20_YEARS_AT_4_90 = Arrays.asList("20年\n4.90%", "6544.44", "570665.72", "8250.00", "492041.67");

	/** 100万 over 240 months: label, annuity payment and interest, equal-principal first payment and interest. */
	static List<String> expected20(double rate) {
		// r is the monthly rate. The annuity payment is m = p·r·(1+r)^n / ((1+r)^n − 1). At 4.90,
		// r ≈ 0.0040833 and m formats as 6544.44, and total interest m·240 − p formats as
		// 570665.72.
		double p = 1000000, r = rate / 1200, n = 240, pow = Math.pow(1 + r, n), m = p * r * pow / (pow - 1);
		// The equal-principal first payment is p/n plus a full month's interest: 4166.67 + 4083.33
		// = 8250.00. Its total interest p·r·(n+1)/2 sums the interest on a balance that falls by
		// p/n each month, giving 492041.67 at 4.90.
		return Arrays.asList(String.format("20年\n%.2f%%", rate), String.format("%.2f", m),
				String.format("%.2f", m * n - p), String.format("%.2f", p / n + p * r),
				String.format("%.2f", p * r * (n + 1) / 2));
	}

	static int rows(Activity screen) {
		// The tests expect 1 before any calculation and 31 after one, that is, one leading item
		// plus terms of 1 to 30 years.
		return ((ListView) screen.findViewById(R.id.rapidListView)).getAdapter().getCount();
	}

	static int shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	/** Enters the amount, taps Calculate and returns the 20-year row as the list shows it. */
	static List<String> calculate20(Activity screen, String amount) {
		// The amount is entered in 万, so "100" stands for the p of 1,000,000 used in expected20.
		type(screen, R.id.totalEditText, amount);
		tap(screen, R.id.calculateButton);
		assertEquals(1 + 30, rows(screen));
		ListView list = screen.findViewById(R.id.rapidListView);
		// Position 20 is the 20-year term because one item comes before terms 1 to 30. The view is
		// built straight from the adapter, so it need not be on screen.
		View row = list.getAdapter().getView(20, null, list);
		// Ids are read in this order because, going by the expected rows, these views hold the
		// label, annuity payment, annuity interest, equal-principal first payment and
		// equal-principal interest.
		int[] ids = { R.id.monthTextView, R.id.interestByMonthTextView, R.id.principalByMonthTextView,
				R.id.remainingPrincipalTextView, R.id.repaymentByMonthTextView };
		String[] texts = new String[5];
		for (int i = 0; i < 5; i++) {
			texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
		}
		return Arrays.asList(texts);
	}

	@Test
	public void benchmarkTableFromHome() {
		assertEquals(ROW_20_YEARS_AT_4_90, expected20(4.90));
		RapidCalculationActivity screen = AppHost.openFromHome(10, RapidCalculationActivity.class);
		assertTrue(screen.findViewById(R.id.loanDiscountTableRow).isShown());
		assertFalse(screen.findViewById(R.id.loanPointTableRow).isShown());
		assertEquals(ROW_20_YEARS_AT_4_90, calculate20(screen, "100"));
		// the column titles stay pinned once the list scrolls past its header
		((ListView) screen.findViewById(R.id.rapidListView)).setSelection(20);
		AppHost.idle();
		assertEquals(View.VISIBLE, shown(screen, R.id.suspend));

		// A non-default multiplier is chosen first, so the reset can be seen to return the check
		// to button100.
		tap(screen, R.id.button110);
		tap(screen, R.id.resetButton);
		assertEquals("", screen.totalEdit.getText().toString());
		assertEquals(R.id.button100, screen.discountGroup.getCheckedRadioButtonId());
		assertEquals(1, rows(screen));
		// The header icon starts Home. The right header text finishes the screen.
		tap(screen, R.id.iv_header_icon);
		follow(screen, HomeActivity.class);
		tap(screen, R.id.tv_header_right);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lprTableFromHome() {
		RapidLPRCalculationActivity screen = AppHost.openFromHome(1, RapidLPRCalculationActivity.class);
		assertTrue(screen.findViewById(R.id.loanPointTableRow).isShown());
		assertFalse(screen.findViewById(R.id.loanDiscountTableRow).isShown());
		// default 60 basis points over the 5-year LPR of 4.85%
		assertEquals(expected20(5.45).get(0), calculate20(screen, "100").get(0));
		// custom: 5 basis points give 4.90%
		tap(screen, R.id.button_input_BP);
		assertEquals(View.VISIBLE, shown(screen, R.id.inputPointTableRow));
		type(screen, R.id.inputPointEditText, "5");
		// 4.85 + 0.05 = 4.90, so the whole row must equal the benchmark row.
		assertEquals(ROW_20_YEARS_AT_4_90, calculate20(screen, "100"));

		tap(screen, R.id.resetButton);
		assertEquals("", screen.totalEdit.getText().toString());
		// Reset puts 60 back in the custom field, rechecks the 60 bp button and hides the custom
		// row.
		assertEquals("60", screen.inputPointEdit.getText().toString());
		assertEquals(R.id.button60BP, screen.pointGroup.getCheckedRadioButtonId());
		assertEquals(View.GONE, shown(screen, R.id.inputPointTableRow));
		assertEquals(1, rows(screen));
		tap(screen, R.id.iv_header_icon);
		follow(screen, HomeActivity.class);
		tap(screen, R.id.tv_header_right);
		assertTrue(screen.isFinishing());
	}

	/** Provident shows its rows, hides the commercial ones and the custom field; back restores them. */
	static void switchLoanType(Activity screen, int custom, int rateRow, int inputRow) {
		// The custom option is chosen before switching. This shows that the custom row hides along
		// with the rate row and comes back when the loan type returns to commercial.
		tap(screen, custom);
		tap(screen, R.id.gjjRadioButton);
		assertEquals(View.GONE, shown(screen, rateRow));
		assertEquals(View.GONE, shown(screen, inputRow));
		assertEquals(View.VISIBLE, shown(screen, R.id.gjjDiscountTableRow));
		// provident at 1.1 × the over-5-year fund rate of 3.25%
		tap(screen, R.id.gjjbutton110);
		// The whole row, label included, is compared with expected20 at 3.25 × 1.1 = 3.575%.
		assertEquals(expected20(3.25 * 1.1), calculate20(screen, "100"));
		tap(screen, R.id.loanRadioButton);
		assertEquals(View.VISIBLE, shown(screen, rateRow));
		assertEquals(View.VISIBLE, shown(screen, inputRow));
		assertEquals(View.GONE, shown(screen, R.id.gjjDiscountTableRow));
	}

	@Test
	public void loanTypeSwitchesTheRateRows() {
		// Both screens go through the same steps and differ only in their custom button and rate
		// rows.
		switchLoanType(AppHost.openFromHome(10, RapidCalculationActivity.class), R.id.button0,
				R.id.loanDiscountTableRow, R.id.inputDiscountTableRow);
		switchLoanType(AppHost.openFromHome(1, RapidLPRCalculationActivity.class), R.id.button_input_BP,
				R.id.loanPointTableRow, R.id.inputPointTableRow);
	}

	@Test
	public void customMultiplierAndItsWarning() {
		RapidCalculationActivity screen = AppHost.openFromHome(10, RapidCalculationActivity.class);
		tap(screen, R.id.button0);
		assertEquals(View.VISIBLE, shown(screen, R.id.inputDiscountTableRow));
		// The custom field starts at 1.25 when it first appears.
		assertEquals("1.25", screen.inputDiscountEdit.getText().toString());
		type(screen, R.id.inputdiscountEditText, "1.1");
		// 4.90 × 1.1 = 5.39% annual, checked across the whole 20-year row.
		assertEquals(expected20(4.90 * 1.1), calculate20(screen, "100"));
		tap(screen, R.id.button85);
		assertEquals(View.GONE, shown(screen, R.id.inputDiscountTableRow));
	}

	/** An empty amount, or an empty custom rate, warns and leaves the list empty. */
	static void warns(Activity screen, int warning) {
		// Assumes the screen's input is invalid. The latest toast must be the given warning, and
		// the list must keep its single pre-calculation item.
		tap(screen, R.id.calculateButton);
		assertEquals(screen.getString(warning), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(screen));
	}

	@Test
	public void emptyFieldsWarnAndFillNothing() {
		RapidCalculationActivity bench = AppHost.openFromHome(10, RapidCalculationActivity.class);
		warns(bench, R.string.totalWarning);
		// A lone "." is refused the same way as an empty amount.
		type(bench, R.id.totalEditText, ".");
		warns(bench, R.string.totalWarning);
		type(bench, R.id.totalEditText, "100");
		tap(bench, R.id.button0);
		// The amount is valid at this point, so the warning can only come from the cleared custom
		// field.
		type(bench, R.id.inputdiscountEditText, "");
		warns(bench, R.string.discountWarning);
		RapidLPRCalculationActivity lpr = AppHost.openFromHome(1, RapidLPRCalculationActivity.class);
		warns(lpr, R.string.totalWarning);
		type(lpr, R.id.totalEditText, ".");
		warns(lpr, R.string.totalWarning);
		type(lpr, R.id.totalEditText, "100");
		tap(lpr, R.id.button_input_BP);
		type(lpr, R.id.inputPointEditText, "");
		warns(lpr, R.string.pointWarning);
	}
}
