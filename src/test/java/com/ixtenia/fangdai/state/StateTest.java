/*
 * Checks the loan-state screens against a repayment schedule the test computes itself. Each test
 * fills a form opened from Home through AppHost (StateActivity at item 11, StateLPRActivity at
 * item 2), taps Calculate and follows to ReportActivity or ComboReportActivity. own supplies a
 * period's payment, principal and interest paid up to it, and total interest. periodNow turns a
 * first-repayment month into the current period using the system clock. Single figures are
 * compared at 0.01, and sums of two rounded figures at 0.011. Exports are read back as a jxl
 * Sheet.
 */
package com.ixtenia.fangdai.state;

import static com.ixtenia.fangdai.AppHost.exportedSheet;
import static com.ixtenia.fangdai.AppHost.follow;
import static com.ixtenia.fangdai.AppHost.money;
import static com.ixtenia.fangdai.AppHost.pick;
import static com.ixtenia.fangdai.AppHost.select;
import static com.ixtenia.fangdai.AppHost.tap;
import static com.ixtenia.fangdai.AppHost.text;
import static com.ixtenia.fangdai.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtenia.fangdai.AppHost;
import com.ixtenia.fangdai.GraphActivity;
import com.ixtenia.fangdai.HomeActivity;
import com.ixtenia.lixijs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Sheet;

/**
 * Repayment state of a running loan: Home items 11 (benchmark rates) and 2 (LPR) → report,
 * combined report, chart and .xls export, checked against an amortisation computed here.
 */
@RunWith(RobolectricTestRunner.class)
public class StateTest {

	@Test
	public void benchmarkLoanShowsItsStateThisMonth() {
		// k comes from today's date, so the asserted amounts move with the clock. Only their
		// agreement with own is fixed.
		int k = periodNow(2019, 6);
		double[] own = own(1e6, 4.90, 240, k, false);
		// The same annuity as the quick tables' 4.90% row.
		assertEquals("6544.44", money(own[0]));
		ReportActivity report = benchmarkReport(2019, 0);
		// Multiplier 1 leaves the benchmark unchanged, so the screen shows 4.90%.
		assertEquals("100.00万元", text(report, R.id.totalTextView));
		assertEquals("4.90%", text(report, R.id.currentRateTextView));
		assertState(report, own, k);
		tap(report, R.id.iv_header_icon);
		// The header icon starts Home instead of finishing the report.
		assertEquals(HomeActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
		tap(report, R.id.tv_header_right);
		assertTrue(report.isFinishing());
	}

	@Test
	public void lprLoanByPriceAndAreaShowsItsStateThisMonth() {
		StateLPRActivity form = AppHost.openFromHome(2, StateLPRActivity.class);
		// Method 1 derives the amount from price, area and the loan percentage.
		select(form, R.id.calculateMothedSpinner, 1);
		type(form, R.id.price, "20000");
		type(form, R.id.area, "62.5");
		select(form, R.id.loanPercentSpinner, 1); // 8成: 20000 × 62.5 × 0.8 = 100万
		// Method 1 here pairs with own(..., true), the equal-principal schedule.
		select(form, R.id.repaymentMethodSpinner, 1);
		type(form, R.id.pointEditText, "5"); // LPR 4.85% + 5 bp
		// June matches the periodNow(2020, 6) used for k below.
		pick(form, R.id.firstTimeRepaymentEditText, 2020, 6, 15);
		tap(form, R.id.calculateButton);
		ReportActivity report = follow(form, ReportActivity.class);
		assertEquals("100.00万元", text(report, R.id.totalTextView));
		assertEquals("4.90%", text(report, R.id.currentRateTextView));
		int k = periodNow(2020, 6);
		assertState(report, own(1e6, 4.90, 240, k, true), k);
		// The form stays alive behind the report, so it can still be reset afterwards.
		tap(form, R.id.resetButton);
		assertEquals("", text(form, R.id.price));
		assertEquals("", text(form, R.id.area));
		tap(form, R.id.tv_header_right);
		assertTrue(form.isFinishing());
	}

	@Test
	public void combinedLoanShowsBothPartsAndExportsThem() throws Exception {
		// The same combined loan through both forms: item 11 at multiplier 1, and item 2 at LPR +
		// 5 bp. Both end at 4.90% commercial and 3.25% fund.
		for (int item : new int[] { 11, 2 }) {
			Activity form = item == 11 ? AppHost.openFromHome(11, StateActivity.class)
					: AppHost.openFromHome(2, StateLPRActivity.class);
			int year = item == 11 ? 2019 : 2020, k = periodNow(year, 6);
			// Category 2 has a commercial part and a fund part, each with its own total, term and
			// rate.
			select(form, R.id.loanCategorySpinner, 2);
			type(form, R.id.loanTotalEditText, "60");
			type(form, R.id.housingFundLoanTotalEditText, "40");
			// Terms of 25 and 15 years, matching the 300 and 180 months given to own below.
			pick(form, R.id.loanYearsEditText, 25, 0);
			pick(form, R.id.housingFundLoanYearsEditText, 15, 0);
			type(form, item == 11 ? R.id.discountEditText : R.id.pointEditText, item == 11 ? "1" : "5");
			type(form, R.id.discountHousingFundEditText, "1");
			pick(form, R.id.firstTimeRepaymentEditText, year, 6, 15);
			tap(form, R.id.calculateButton);
			ComboReportActivity report = follow(form, ComboReportActivity.class);
			// Each part is amortised separately. The report's totals are checked against their
			// sum.
			double[] loan = own(6e5, 4.90, 300, k, false), fund = own(4e5, 3.25, 180, k, false);
			assertEquals("4.90%", text(report, R.id.loanRateTextView));
			assertEquals("3.25%", text(report, R.id.housingFundLoanRateTextView));
			assertEquals(loan[1], number(report, R.id.loanPrincipalTotalTextView), 0.01);
			assertEquals(fund[1], number(report, R.id.fundLoanPrincipalTotalTextView), 0.01);
			assertEquals(loan[2], number(report, R.id.loanInterestTotalTextView), 0.01);
			assertEquals(fund[2], number(report, R.id.fundLoanInterestTotalTextView), 0.01);
			// Principal paid plus principal remaining must add up to the full 60万 + 40万.
			assertEquals(1e6, number(report, R.id.principalTotalAmountTextView)
					+ number(report, R.id.remainingPrincipalAmountTextView), 0.011);
			assertEquals(loan[3] + fund[3], number(report, R.id.interestAmountTextView)
					+ number(report, R.id.remainingInterestAmountTextView), 0.011);
			ListView list = report.findViewById(R.id.listView);
			// The list opens at the current period, which is row k − 1 counting from 0.
			assertEquals(k - 1, list.getFirstVisiblePosition());
			assertEquals(loan[0] + fund[0], Double.parseDouble(row(list, k - 1, "repaymentAmountByMonth")), 0.011);

			// The file name carries the category, the total and the longer term of 300 months.
			Sheet sheet = exportedSheet(report, report.getString(R.string.MatchingServiceReportTitle) + "_"
					+ report.getString(R.string.loanCate3) + "_100.0万元_300月");
			// getCell takes column then row. Cell (2, 2) holds the commercial principal, 60万.
			assertEquals("600000.00", sheet.getCell(2, 2).getContents());
			assertEquals(text(report, R.id.interestAmountTextView), sheet.getCell(3, 4).getContents());
			// 11 leading rows plus one for each month of the longer part.
			assertEquals(11 + 300, sheet.getRows());
		}
	}

	@Test
	public void aLoneDecimalPointKeepsTheTotalAndWarns() {
		AppHost.assertLoneDecimalPointWarns(AppHost.openFromHome(11, StateActivity.class));
		AppHost.assertLoneDecimalPointWarns(AppHost.openFromHome(2, StateLPRActivity.class));
	}

	/** A device whose numbers are written with a decimal comma: export and chart read them back. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void combinedReportExportsAndChartsWithADecimalComma() throws Exception {
		StateActivity form = AppHost.openFromHome(11, StateActivity.class);
		select(form, R.id.loanCategorySpinner, 2);
		type(form, R.id.loanTotalEditText, "60");
		type(form, R.id.housingFundLoanTotalEditText, "40");
		type(form, R.id.discountEditText, "1");
		type(form, R.id.discountHousingFundEditText, "1");
		tap(form, R.id.calculateButton);
		ComboReportActivity report = follow(form, ComboReportActivity.class);
		// The amount is shown with the locale's decimal comma. Export and chart must still succeed
		// with such text.
		assertEquals("1000000,00", text(report, R.id.loanAmountTextView));
		// No term was picked, and the name expects 240 months.
		exportedSheet(report, report.getString(R.string.MatchingServiceReportTitle) + "_"
				+ report.getString(R.string.loanCate3) + "_100.0万元_240月");
		tap(report, R.id.graphButton);
		follow(report, GraphActivity.class);
	}

	@Test
	public void graphChartsTheMonthsAndTellsATappedPoint() {
		ReportActivity report = benchmarkReport(2019, 0);
		tap(report, R.id.graphButton);
		GraphActivity graph = follow(report, GraphActivity.class);
		View chart = ((ViewGroup) graph.findViewById(R.id.chart)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down and an up at the chart's centre form a tap. The toast should then name the
			// tapped point's month and remaining principal.
			chart.dispatchTouchEvent(MotionEvent.obtain(now, now, action, chart.getWidth() / 2f, chart.getHeight() / 2f, 0));
		}
		String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
		Matcher point = Pattern.compile("还款月份:(\\d+)-(\\d+)\\n剩余本金:([\\d.]+)元").matcher(toast);
		assertTrue(toast, point.find());
		// The period comes from the toast's year and month: for example, 2020-6 gives 12 + 0 + 1 =
		// 13.
		int k = (Integer.parseInt(point.group(1)) - 2019) * 12 + Integer.parseInt(point.group(2)) - 6 + 1;
		// Remaining principal is p minus the principal paid up to k.
		assertEquals(1e6 - own(1e6, 4.90, 240, k, false)[1], Double.parseDouble(point.group(3)), 0.01);
	}

	@Test
	public void exportWritesTheReportAsXls() throws Exception {
		ReportActivity report = benchmarkReport(2019, 0);
		Sheet sheet = exportedSheet(report, report.getString(R.string.MatchingServiceReportTitle) + "_"
				+ report.getString(R.string.loanCate1) + "_100.00万元_240");
		assertEquals("100.00万元", sheet.getCell(1, 0).getContents());
		assertEquals(text(report, R.id.currentIndexTextView), sheet.getCell(1, 1).getContents());
		assertEquals(text(report, R.id.remainingInterestTextView), sheet.getCell(3, 3).getContents());
		// Row 8 is the first month's row, holding the 6544.44 payment in column 3.
		assertEquals("6544.44", sheet.getCell(3, 8).getContents());
		// 8 leading rows plus 240 months. Column 4 of the last row reads 0.00.
		assertEquals(8 + 240, sheet.getRows());
		assertEquals("0.00", sheet.getCell(4, 247).getContents());
	}

	@Test
	public void firstRepaymentDateRules() {
		// January of next year is always in the future, so it must be refused.
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		StateActivity benchmark = AppHost.openFromHome(11, StateActivity.class);
		refused(pick(benchmark, R.id.firstTimeRepaymentEditText, nextYear, 1, 1), R.string.inputDateWarningState);
		// The benchmark form refuses 2019-10-09 in categories 0 and 2. Category 1 accepts it, and
		// the field shows only year and month.
		refused(pick(benchmark, R.id.firstTimeRepaymentEditText, 2019, 10, 9), R.string.afterLPRDateWarningState);
		select(benchmark, R.id.loanCategorySpinner, 2);
		refused(pick(benchmark, R.id.firstTimeRepaymentEditText, 2019, 10, 9), R.string.afterLPRDateWarningState);
		select(benchmark, R.id.loanCategorySpinner, 1);
		assertFalse(pick(benchmark, R.id.firstTimeRepaymentEditText, 2019, 10, 9).isShowing());
		assertEquals("2019年10月", text(benchmark, R.id.firstTimeRepaymentEditText));

		StateLPRActivity lpr = AppHost.openFromHome(2, StateLPRActivity.class);
		// The LPR form refuses 2019-10-07 as too early, and a future date as well. Category 1
		// accepts it.
		refused(pick(lpr, R.id.firstTimeRepaymentEditText, 2019, 10, 7), R.string.beforeLPRDateWarningState);
		refused(pick(lpr, R.id.firstTimeRepaymentEditText, nextYear, 1, 1), R.string.inputDateWarningState);
		select(lpr, R.id.loanCategorySpinner, 1);
		assertFalse(pick(lpr, R.id.firstTimeRepaymentEditText, 2019, 10, 7).isShowing());
		assertEquals("2019年10月", text(lpr, R.id.firstTimeRepaymentEditText));
	}

	/**
	 * First repaid 2015-06-15 at 5.65% (in force from 2015-05-11); the benchmark fell to 4.90% on
	 * 2015-10-24. Fixed reprices each January (by days), floating on the loan's anniversary month.
	 */
	@Test
	public void repricingFixedInJanuaryFloatingOnTheAnniversary() {
		ListView fixed = benchmarkReport(2015, 0).findViewById(R.id.listView);
		ListView floating = benchmarkReport(2015, 1).findViewById(R.id.listView);
		double after7 = 1e6 - own(1e6, 5.65, 240, 7, false)[1], after12 = 1e6 - own(1e6, 5.65, 240, 12, false)[1];
		// Index 7 is the eighth period, January 2016, when the fixed loan reprices. Its interest
		// splits the 30 days: 16 at 5.65% and 14 at 4.90%, over a base of 360 days × 100.
		assertEquals("2016-1\n4.90%", row(fixed, 7, "month"));
		assertEquals(after7 * (16 * 5.65 + 14 * 4.90) / 36000, Double.parseDouble(row(fixed, 7, "interestByMonth")), 0.01);
		// From index 8, the payment is a fresh annuity on the balance after seven payments, spread
		// over the 233 months left.
		assertEquals(own(after7, 4.90, 233, 1, false)[0], Double.parseDouble(row(fixed, 8, "repaymentByMonth")), 0.01);
		// The floating loan keeps 5.65% until June 2016 (index 12). It then re-amortises the
		// balance over the 228 months left.
		assertEquals("2016-1\n5.65%", row(floating, 7, "month"));
		assertEquals("2016-6\n4.90%", row(floating, 12, "month"));
		assertEquals(own(after12, 4.90, 228, 1, false)[0], Double.parseDouble(row(floating, 12, "repaymentByMonth")), 0.01);
	}

	/** Home item 11: a commercial loan of 100万 over 20 years at the benchmark rate, first repaid on 15 June. */
	static ReportActivity benchmarkReport(int year, int rateChange) {
		StateActivity form = AppHost.openFromHome(11, StateActivity.class);
		type(form, R.id.totalEditText, "100");
		type(form, R.id.discountEditText, "1");
		select(form, R.id.rateChangeSpinner, rateChange);
		pick(form, R.id.firstTimeRepaymentEditText, year, 6, 15);
		tap(form, R.id.calculateButton);
		return follow(form, ReportActivity.class);
	}

	/** The report at period k of 240 against the own schedule; paid and still to pay add up to the totals. */
	static void assertState(ReportActivity report, double[] own, int k) {
		assertEquals(k + "/240", text(report, R.id.currentIndexTextView));
		assertEquals(own[0], number(report, R.id.currentRepaymentTextView), 0.01);
		assertEquals(own[1], number(report, R.id.principalTotalTextView), 0.01);
		assertEquals(own[2], number(report, R.id.interestTotalTextView), 0.01);
		assertEquals(1e6, number(report, R.id.principalTotalTextView) + number(report, R.id.remainingPrincipalTextView), 0.011);
		assertEquals(own[3], number(report, R.id.interestTotalTextView) + number(report, R.id.remainingInterestTextView), 0.011);
		assertEquals(1e6 + own[3], number(report, R.id.repaymentTotalTextView) + number(report, R.id.remainingTotalTextView), 0.011);
		assertEquals(k - 1, ((ListView) report.findViewById(R.id.listView)).getFirstVisiblePosition());
	}

	/** Own amortisation of p at pct % over n months: {payment of month k, principal and interest paid to k, all interest}. */
	static double[] own(double p, double pct, int n, int k, boolean equalPrincipal) {
		// annuity = p·r / (1 − (1+r)^−n). With equalPrincipal, each month repays p/n instead, with
		// interest on the falling balance.
		double r = pct / 1200, annuity = p * r / (1 - Math.pow(1 + r, -n)), left = p, interest = 0;
		double[] at = new double[4];
		for (int i = 1; i <= n; i++) {
			double due = left * r, principal = equalPrincipal ? p / n : annuity - due;
			left -= principal;
			interest += due;
			// Snapshot at period k. If k lies outside 1 to n, only index 3 is filled.
			if (i == k) {
				at = new double[] { principal + due, p - left, interest, 0 };
			}
		}
		// Total interest is set after the loop because it needs every month.
		at[3] = interest;
		return at;
	}

	/** The period of this month for a loan first repaid in year-month. */
	static int periodNow(int year, int month) {
		Calendar now = Calendar.getInstance();
		// The first month counts as 1, and Calendar.MONTH is 0-based, hence the +1. First repaid
		// in month 6 of one year, and now month 3 four years later, gives 4·12 + 3 − 6 + 1 = 46.
		return (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) + 1 - month + 1;
	}

	static void refused(Dialog picker, int warning) {
		// A refused date keeps the picker open, and the warning is the latest toast.
		assertTrue(picker.isShowing());
		assertEquals(picker.getContext().getString(warning), ShadowToast.getTextOfLatestToast());
		picker.dismiss();
	}

	static double number(Activity screen, int id) {
		// Keeps only digits and '.', so units and signs such as 元, 万元 and % drop before parsing.
		return Double.parseDouble(text(screen, id).replaceAll("[^0-9.]", ""));
	}

	static String row(ListView list, int position, String key) {
		// Each list item is a map keyed by column name, for example "month" or "repaymentByMonth".
		return (String) ((Map) list.getAdapter().getItem(position)).get(key);
	}
}
