/*
 * Fills Home's early-repayment form with a 12-month loan repaid early in its third month, then
 * checks the summary, the month list, the chart and both .xls exports. Expected numbers are
 * computed here from RATE and P with closed formulas. check compares each one with a literal and
 * with the screen. calculate fills the form and report follows it to the summary. detail follows
 * the summary's button to the list, and export reads back the sheet named in the toast.
 */
package com.ixtenia.fangdai.early;

import static com.ixtenia.fangdai.AppHost.follow;
import static com.ixtenia.fangdai.AppHost.money;
import static com.ixtenia.fangdai.AppHost.pick;
import static com.ixtenia.fangdai.AppHost.tap;
import static com.ixtenia.fangdai.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtenia.fangdai.AppHost;
import com.ixtenia.fangdai.GraphActivity;
import com.ixtenia.lixijs.R;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Early repayment from Home's item 3: 12 万 over 12 months, first repayment 2021-02, early in
 * 2021-04. Own figures: the table row in force then (2015.10.24) gives 4.35% (commercial,
 * 6-12 months) and 2.75% (provident, up to 60 months).
 */
@RunWith(RobolectricTestRunner.class)
public class EarlyRepaymentTest {

	/**
	 * RATE is the monthly fraction of 4.35% a year, 0.003625, and P is the 12 万 loan in yuan.
	 */
	static final double RATE = 4.35 / 1200, P = 120000;
	/**
	 * Spinner positions for loan category, repayment method, and the shorter-term or lower-payment
	 * choice of partial mode.
	 */
	static final int COMMERCIAL = 0, PROVIDENT = 1, INSTALLMENT = 0, PRINCIPAL = 1, SHORTER = 0, LOWER = 1;

	/** Annuity payment of {@code amount} over {@code n} months. */
	static double annuity(double amount, int n) {
		// Annuity as amount × r / (1 − (1 + r)^−n); 120000 over 12 months gives 10237.19.
		return amount * RATE / (1 - Math.pow(1 + RATE, -n));
	}

	/** Interest saved when the equal-principal balances from month 4 on shrink to {@code left}. */
	static double principalSaved(double[] left) {
		double saved = 450000; // balances 90000 + 80000 + ... + 10000 of months 4..12
		// Each balance still kept is charged as before, so only the drop times RATE is saved. A
		// full payoff saves 450000 × 0.003625 = 1631.25.
		for (double b : left) saved -= b;
		return saved * RATE;
	}

	/** The figure shown equals the expected one, and so does the own computation. */
	static void check(Activity a, int id, String expected, double own) {
		// Checking against the literal first keeps a formula slip in this test from matching a
		// wrong screen value.
		assertEquals(expected, money(own));
		assertEquals(expected, text(a, id));
	}

	/** Fills the form (partial when {@code part} is not null) and taps Calculate. */
	static EarlyRepaymentCalcuatorActivity calculate(String amount, int type, int method, String part, int mode) {
		EarlyRepaymentCalcuatorActivity a = AppHost.openFromHome(3, EarlyRepaymentCalcuatorActivity.class);
		a.totalEditText.setText(amount);
		a.loanCategorySpinner.setSelection(type);
		a.repaymentMethodSpinner.setSelection(method);
		// One year gives 12 months, and the early date falls two months after the first repayment,
		// in the third payment month.
		pick(a, R.id.loanYearsEditText, 1, 0);
		pick(a, R.id.firstTimeRepaymentEditText, 2021, 2, 1);
		pick(a, R.id.expectedTimeRepaymentEditText, 2021, 4, 1);
		if (part != null) {
			// Early method 1 is partial repayment, which brings in the part amount and its mode.
			a.earlyRepaymentMethodSpinner.setSelection(1);
			a.earlyPartRepaymentMethodSpinner.setSelection(mode);
			a.earlyPartTotalEditText.setText(part);
		}
		// Idle is run so the selections made above have settled before Calculate is tapped.
		AppHost.idle();
		tap(a, R.id.calculateButton);
		return a;
	}

	static EarlyReportActivity report(int type, int method, String part, int mode) {
		return follow(calculate("12", type, method, part, mode), EarlyReportActivity.class);
	}

	/** Opens the month list from the summary. */
	static EarlyDetailReportActivity detail(EarlyReportActivity report) {
		tap(report, R.id.early_detailButton);
		return follow(report, EarlyDetailReportActivity.class);
	}

	/** Taps an export button and reads back the .xls the toast names. */
	static Sheet export(Activity a, int button) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(a, button);
		// exportInfo formatted with an empty argument gives the toast's fixed prefix; cutting its
		// length off leaves the file name.
		String name = ShadowToast.getTextOfLatestToast().substring(a.getString(R.string.exportInfo, "").length());
		return Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), name + ".xls")).getSheet(0);
	}

	@Test
	public void equalPrincipalFullPayoffShowsTheSummary() {
		// Two months are paid before the early one, and their balances of 120000 + 110000 give
		// 833.75 of interest. The early month pays its 100000 balance plus that month's interest.
		EarlyReportActivity r = report(COMMERCIAL, PRINCIPAL, null, 0);
		assertEquals("商业贷款-本金-2021年4月", text(r, R.id.result_detail_title));
		check(r, R.id.oldAverageByMonthTextView, "10362.50", 10000 + 100000 * RATE);
		check(r, R.id.repaymentTotalTextView, "20833.75", 20000 + 230000 * RATE);
		check(r, R.id.interestTotalTextView, "833.75", 230000 * RATE);
		check(r, R.id.principalTotalTextView, "20000.00", 20000);
		check(r, R.id.repaymentThisMonthTextView, "100362.50", 100000 + 100000 * RATE);
		check(r, R.id.remainingPrincipalAfterThisMonthTextView, "0.00", 0);
		check(r, R.id.saveinterestTotalTextView, "1631.25", principalSaved(new double[0]));
		// The old term ends in the 12th month, and the new one ends in the early month itself.
		assertEquals("2022年1月", text(r, R.id.oldLastMonthTextView));
		assertEquals("2021年4月", text(r, R.id.newLastMonthTextView));
	}

	@Test
	public void equalInstallmentFullPayoff() {
		EarlyReportActivity r = report(COMMERCIAL, INSTALLMENT, null, 0);
		// left is the balance after the third annuity payment: P(1 + r)^3, minus the payments
		// grown by ((1 + r)^3 − 1) / r.
		double pay = annuity(P, 12), q3 = Math.pow(1 + RATE, 3), left = P * q3 - pay * (q3 - 1) / RATE;
		assertEquals("商业贷款-利息-2021年4月", text(r, R.id.result_detail_title));
		check(r, R.id.oldAverageByMonthTextView, "10237.19", pay);
		// The early month pays its normal installment plus the balance left after it.
		check(r, R.id.repaymentThisMonthTextView, "100723.90", pay + left);
		// Nine payments were still due, so paying left now saves 9 × pay − left.
		check(r, R.id.saveinterestTotalTextView, "1647.98", 9 * pay - left);
	}

	@Test
	public void partialEqualPrincipalShorterTermOrLowerPayment() {
		EarlyReportActivity r = report(COMMERCIAL, PRINCIPAL, "2", SHORTER);
		// A part of 2 万 on top of the month's 10000 of principal leaves 70000.
		check(r, R.id.repaymentThisMonthTextView, "30362.50", 30000 + 100000 * RATE);
		check(r, R.id.remainingPrincipalAfterThisMonthTextView, "70000.00", 70000);
		check(r, R.id.newAverageByMonthTextView, "10253.75", 10000 + 70000 * RATE);
		// 7 months left, 10000 each: May..November
		check(r, R.id.saveinterestTotalTextView, "616.25", principalSaved(new double[] { 70000, 60000, 50000, 40000, 30000, 20000, 10000 }));
		// The shortened term ends seven months after the early month.
		assertEquals("2021年11月", text(r, R.id.newLastMonthTextView));

		r = report(COMMERCIAL, PRINCIPAL, "2", LOWER);
		// Lower payment spreads 70000 over the 9 months left, giving 7777.78 + 253.75 = 8031.53.
		// Its balances sum to 70000 × 45 / 9 = 350000.
		check(r, R.id.newAverageByMonthTextView, "8031.53", 70000 / 9.0 + 70000 * RATE);
		check(r, R.id.saveinterestTotalTextView, "362.50", principalSaved(new double[] { 350000 }));
		// The term is unchanged, so the last month is the old one.
		assertEquals("2022年1月", text(r, R.id.newLastMonthTextView));
	}

	@Test
	public void partialEqualInstallmentShorterTermOrLowerPayment() {
		// After the extra 20000, the annuity balance is 70486.71.
		double pay = annuity(P, 12), q3 = Math.pow(1 + RATE, 3), left = P * q3 - pay * (q3 - 1) / RATE - 20000;
		// n solves left = pay × (1 − (1 + r)^−n) / r, the months the old payment would still need,
		// which rounds to 7.
		int n = (int) Math.round(Math.log(pay / (pay - left * RATE)) / Math.log(1 + RATE));
		assertEquals(7, n);
		EarlyReportActivity r = report(COMMERCIAL, INSTALLMENT, "2", SHORTER);
		check(r, R.id.remainingPrincipalAfterThisMonthTextView, "70486.71", left);
		check(r, R.id.newAverageByMonthTextView, "10216.07", annuity(left, n));
		// The saving is the old remaining interest, 9 × pay − (left + 20000), minus the new
		// interest, n × new payment − left.
		check(r, R.id.saveinterestTotalTextView, "622.23", 9 * pay - left - 20000 - (n * annuity(left, n) - left));
		assertEquals("2021年11月", text(r, R.id.newLastMonthTextView));

		r = report(COMMERCIAL, INSTALLMENT, "2", LOWER);
		// Lower payment keeps 9 months and recomputes the annuity of left over them.
		check(r, R.id.newAverageByMonthTextView, "7974.49", annuity(left, 9));
		check(r, R.id.saveinterestTotalTextView, "364.25", 9 * pay - left - 20000 - (9 * annuity(left, 9) - left));
	}

	@Test
	public void providentLoanHidesTheRepricingRowAndTakesTheProvidentRate() {
		EarlyRepaymentCalcuatorActivity a = AppHost.openFromHome(3, EarlyRepaymentCalcuatorActivity.class);
		// The commercial form shows the repricing row and hides the part amount until partial
		// repayment is chosen.
		assertEquals(View.VISIBLE, a.rateChangeRow.getVisibility());
		assertEquals(View.GONE, a.earlyPartTotalRow.getVisibility());
		a.loanCategorySpinner.setSelection(PROVIDENT);
		a.earlyRepaymentMethodSpinner.setSelection(1);
		AppHost.idle();
		// Provident loans hide the repricing row.
		assertEquals(View.GONE, a.rateChangeRow.getVisibility());
		assertEquals(View.VISIBLE, a.earlyPartTotalRow.getVisibility());
		assertEquals(View.VISIBLE, a.earlyPartMethodRow.getVisibility());

		EarlyReportActivity r = report(PROVIDENT, PRINCIPAL, null, 0);
		assertEquals("公积金贷款-本金-2021年4月", text(r, R.id.result_detail_title));
		// Provident uses 2.75%: 10000 + 100000 × 2.75 / 1200 = 10229.17.
		check(r, R.id.oldAverageByMonthTextView, "10229.17", 10000 + 100000 * 2.75 / 1200);
		check(r, R.id.saveinterestTotalTextView, "1031.25", 450000 * 2.75 / 1200);
	}

	@Test
	public void detailListsTheMonthsPaidAndTheNewTerm() {
		ListView list = detail(report(COMMERCIAL, PRINCIPAL, "2", SHORTER)).findViewById(R.id.listView);
		// Three months paid up to and including the early one, then the seven months of the
		// shortened term.
		assertEquals(3 + 7, list.getAdapter().getCount());
		HashMap early = (HashMap) list.getAdapter().getItem(2), last = (HashMap) list.getAdapter().getItem(9);
		// Month cells carry the rate in force on a second line.
		assertEquals("2021-4\n4.35%", early.get("month"));
		assertEquals("30362.50", early.get("repaymentByMonth"));
		assertEquals("2021-11\n4.35%", last.get("month"));
		// The last month repays the final 10000 with its interest and leaves nothing.
		assertEquals(money(10000 + 10000 * RATE), last.get("repaymentByMonth"));
		assertEquals("0.00", last.get("remainingPrincipal"));
	}

	@Test
	public void graphOpensTheChart() {
		EarlyDetailReportActivity d = detail(report(COMMERCIAL, PRINCIPAL, null, 0));
		tap(d, R.id.graphButton);
		GraphActivity g = follow(d, GraphActivity.class);
		assertEquals(1, ((ViewGroup) g.findViewById(R.id.chart)).getChildCount());
	}

	@Test
	public void summaryExportIsReadBack() throws Exception {
		EarlyReportActivity r = report(COMMERCIAL, PRINCIPAL, null, 0);
		Sheet sheet = export(r, R.id.early_exportButton);
		assertEquals("商业贷款-本金-2021年4月", sheet.getName());
		// The summary sheet keeps labels in column 0 and values in column 1: row 2 is the old
		// monthly payment, row 9 the saving and row 11 the new last month.
		assertEquals(r.getString(R.string.oldAverageByMonth), sheet.getCell(0, 2).getContents());
		assertEquals("10362.50", sheet.getCell(1, 2).getContents());
		assertEquals("1631.25", sheet.getCell(1, 9).getContents());
		assertEquals("2021年4月", sheet.getCell(1, 11).getContents());
	}

	@Test
	public void listExportIsReadBack() throws Exception {
		Sheet sheet = export(detail(report(COMMERCIAL, PRINCIPAL, null, 0)), R.id.exportButton);
		// Three header rows, then the three months of a full payoff.
		assertEquals(3 + 3, sheet.getRows());
		assertEquals("2021-2\n4.35%", sheet.getCell(0, 3).getContents());
		// Row 5 is the early month, with the payoff amount and a zero balance.
		assertEquals("100362.50", sheet.getCell(3, 5).getContents());
		assertEquals("0.00", sheet.getCell(4, 5).getContents());
	}

	@Test
	public void resetRestoresTheDefaults() {
		EarlyRepaymentCalcuatorActivity a = calculate("12", COMMERCIAL, PRINCIPAL, null, 0);
		// A changed discount shows that Reset puts it back to 1.0.
		a.discountEditText.setText("1.1");
		tap(a, R.id.resetButton);
		assertEquals("", a.totalEditText.getText().toString());
		assertEquals("1.0", a.discountEditText.getText().toString());
		Calendar now = Calendar.getInstance();
		// Reset sets the first repayment two years before the current month and the early date to
		// the current month.
		assertEquals(a.getString(R.string.date, now.get(Calendar.YEAR) - 2, now.get(Calendar.MONTH) + 1), text(a, R.id.firstTimeRepaymentEditText));
		assertEquals(a.getString(R.string.date, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), text(a, R.id.expectedTimeRepaymentEditText));
	}

	@Test
	public void emptyAmountOrPartialAmountWarnsAndOpensNothing() {
		// calculate still taps Calculate, so each bad input must leave a warning and start no
		// activity.
		EarlyRepaymentCalcuatorActivity a = calculate("", COMMERCIAL, PRINCIPAL, null, 0);
		assertEquals(a.getString(R.string.totalWarning), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// A lone decimal point counts as no amount.
		a = calculate(".", COMMERCIAL, PRINCIPAL, null, 0);
		assertEquals(a.getString(R.string.totalWarning), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// Partial mode with an empty part amount gets its own warning.
		a = calculate("12", COMMERCIAL, PRINCIPAL, "", SHORTER);
		assertEquals(a.getString(R.string.eaylyTotalWarning), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
