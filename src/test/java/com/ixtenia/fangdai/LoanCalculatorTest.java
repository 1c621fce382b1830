/*
 * Drives the benchmark-rate and LPR loan forms through the AppHost helpers. Each test types
 * amounts, picks dates and spinner positions, presses Calculate and follows the started intent
 * into the single or combined report. Report figures are checked against the local annuity helper
 * or against closed-form equal-principal sums. The helper's result is first pinned to a literal,
 * so a formula slip shared by both sides cannot pass. The reports lead on to the chart, whose
 * toast is matched to a list row, and to the .xls export, which is read back with jxl.
 * SharedPreferences written in one test supply the LPR form's rate rows and its default input
 * mode.
 */
package com.ixtenia.fangdai;

import static com.ixtenia.fangdai.AppHost.assertWarns;
import static com.ixtenia.fangdai.AppHost.exportedSheet;
import static com.ixtenia.fangdai.AppHost.follow;
import static com.ixtenia.fangdai.AppHost.money;
import static com.ixtenia.fangdai.AppHost.pick;
import static com.ixtenia.fangdai.AppHost.select;
import static com.ixtenia.fangdai.AppHost.tap;
import static com.ixtenia.fangdai.AppHost.text;
import static com.ixtenia.fangdai.AppHost.turnWheelsAndConfirm;
import static com.ixtenia.fangdai.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixtenia.lixijs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

/**
 * The loan calculators (benchmark rates from Home item 9, LPR from item 0) to their reports,
 * chart and .xls export. Every screen is built from its intent parcelled and read back, as the
 * system hands it over. Expected figures come from the plain annuity / equal-principal formulas.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {

	/**
	 * Next calendar year, so every first-repayment date picked with it lies ahead of now; the form
	 * refuses a first repayment in the past, as the warnings test shows.
	 */
	static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

	/**
	 * With only the amount typed, the defaults give 240 months at 4.90%, and 100 is read in 万元,
	 * that is 1e6.
	 */
	@Test
	public void benchmarkLoanOpensReportWithFigures() {
		MainActivity main = AppHost.openFromHome(9, MainActivity.class);
		type(main, R.id.totalEditText, "100");
		pick(main, R.id.firstTimeRepaymentEditText, YEAR, 3, 1);
		ReportActivity report = calculate(main, ReportActivity.class);
		double pay = annuity(1e6, 4.9, 240);
		// These literals pin the helper itself, so the screen checks below compare against known
		// numbers.
		assertEquals("6544.44", money(pay));
		assertEquals("570665.72", money(pay * 240 - 1e6));
		assertEquals(report.getString(R.string.MatchingServiceReportTitle), text(report, R.id.tv_title));
		assertEquals("100.00万元", text(report, R.id.totalTextView));
		assertEquals(money(pay * 240) + "元", text(report, R.id.returnTotalTextView));
		assertEquals("570665.72元", text(report, R.id.returnLoanTotalTextView));
		assertEquals("240月", text(report, R.id.monthTextView));
		assertEquals("4.90%", text(report, R.id.repaymentRateTextView));
		assertEquals("6544.44元", text(report, R.id.averageByMonthTextView));
		assertEquals(240, ((ListView) report.findViewById(R.id.listView)).getCount());
		// The list starts at the picked first-repayment month, written without zero padding.
		assertEquals(YEAR + "-3", row(report, 0).get("month"));
		// The first month's interest is charged on the whole balance: 1e6 × 4.9 / 1200 = 4083.33.
		assertEquals(money(1e6 * 4.9 / 1200), row(report, 0).get("interestByMonth"));
		// Row 239 is the 240th payment, and 239 months after March of YEAR is February of YEAR +
		// 20.
		assertEquals((YEAR + 20) + "-2", row(report, 239).get("month"));
	}

	/**
	 * Rate-input position 1 switches to typed basis points and shows their row. Five points on the
	 * 4.85 LPR give the 4.90% shown, and repayment method 1 is equal principal.
	 */
	@Test
	public void lprLoanWithTypedBasisPointsOpensEqualPrincipalReport() {
		MainLPRActivity lpr = AppHost.openFromHome(0, MainLPRActivity.class);
		select(lpr, R.id.loanRateInputSettingSpinner, 1);
		assertEquals(View.VISIBLE, lpr.findViewById(R.id.pointTableRow).getVisibility());
		type(lpr, R.id.pointEditText, "5");
		select(lpr, R.id.repaymentMethodSpinner, 1);
		type(lpr, R.id.totalEditText, "100");
		pick(lpr, R.id.firstTimeRepaymentEditText, YEAR, 3, 1);
		ReportActivity report = calculate(lpr, ReportActivity.class);
		// Equal principal repays 1e6 / 240 = 4166.67 each month, plus interest on the balance
		// still owed.
		double r = 4.9 / 1200, principal = 1e6 / 240;
		// First month: 4166.67 + 1e6 × 4.9 / 1200 = 8250.00.
		assertEquals("8250.00", money(principal + 1e6 * r));
		// The last month owes interest only on the last principal slice: 4166.67 × (1 + r) =
		// 4183.68.
		assertEquals("4183.68", money(principal * (1 + r)));
		// Total interest is r × principal × (240 + 239 + … + 1) = 1e6 × r × 241 / 2 = 492041.67.
		assertEquals("492041.67", money(1e6 * r * 241 / 2));
		assertEquals(report.getString(R.string.MatchingPrincipalReportTitle), text(report, R.id.tv_title));
		assertEquals("4.90%", text(report, R.id.repaymentRateTextView));
		// For equal principal the average field is relabelled and holds the last month's payment.
		assertEquals(report.getString(R.string.lastMonthRepayment), text(report, R.id.averageByMonthLabel));
		assertEquals("4183.68元", text(report, R.id.averageByMonthTextView));
		assertEquals("492041.67元", text(report, R.id.returnLoanTotalTextView));
		assertEquals("8250.00", row(report, 0).get("repaymentByMonth"));
	}

	/**
	 * Category 2 splits the loan into a commercial part and a provident-fund part, and the form
	 * sums them into the total field. The fund part gets its own 15-year term, while the
	 * commercial part keeps the default 240 months.
	 */
	@Test
	public void combinedLoanOpensComboReportChartAndExport() throws Exception {
		MainActivity main = AppHost.openFromHome(9, MainActivity.class);
		select(main, R.id.loanCategorySpinner, 2);
		type(main, R.id.loanTotalEditText, "70");
		type(main, R.id.housingFundLoanTotalEditText, "30");
		assertEquals("100.0", text(main, R.id.totalEditText));
		pick(main, R.id.housingFundLoanYearsEditText, 15, 0);
		assertEquals(main.getString(R.string.periods, 15, 0, 180), text(main, R.id.housingFundLoanYearsEditText));
		ComboReportActivity combo = calculate(main, ComboReportActivity.class);
		// Each part is its own annuity: 7e5 at 4.9% over 240 months and 3e5 at 3.25% over 180
		// months.
		double loan = annuity(7e5, 4.9, 240), fund = annuity(3e5, 3.25, 180);
		assertEquals("合计(240期)", text(combo, R.id.totalAmountTextView));
		assertEquals("3.25%", text(combo, R.id.housingFundLoanRateTextView));
		assertEquals("4.90%", text(combo, R.id.loanRateTextView));
		assertEquals("1000000.00", text(combo, R.id.loanAmountTextView));
		assertEquals(money(fund), text(combo, R.id.fundLoanAverageByMonthTextView));
		assertEquals(money(loan), text(combo, R.id.loanAverageByMonthTextView));
		assertEquals(money(loan + fund), text(combo, R.id.averageByMonthAmountTextView));
		assertEquals(money(fund * 180 - 3e5), text(combo, R.id.fundLoanInterestTotalTextView));
		assertEquals(money(loan * 240 + fund * 180 - 1e6), text(combo, R.id.interestAmountTextView));
		// The list runs to the longer of the two terms, so it has 240 rows.
		assertEquals(240, ((ListView) combo.findViewById(R.id.listView)).getCount());
		assertEquals("0.00", row(combo, 180).get("fundRepaymentByMonth")); // the fund's 15 years are over
		tap(combo, R.id.graphButton);
		// The tap lands where both parts are still being paid, so the toast's first line is their
		// combined monthly sum.
		tapChart(follow(combo, GraphActivity.class));
		assertEquals(combo.getString(R.string.repaymentAmountByMonth) + ":" + money(loan + fund) + "元",
				ShadowToast.getTextOfLatestToast().split("\n")[0]);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the host's card
		tap(combo, R.id.exportButton);
		// The export name is built from the report title, the loan kind, the total and the month
		// count.
		String name = combo.getString(R.string.MatchingServiceReportTitle) + "_组合贷款_100.0万元_240月.xls";
		assertEquals("已导出到存储卡根目录！名称为：" + name, ShadowToast.getTextOfLatestToast());
		Sheet sheet = Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), name)).getSheet(0);
		assertEquals(money(loan + fund), sheet.getCell(3, 5).getContents());
		// Nine header rows come before one row per month, so the fund column of month 181 sits at
		// row 9 + 180.
		assertEquals(9 + 240, sheet.getRows());
		assertEquals("0.00", sheet.getCell(1, 9 + 180).getContents());
	}

	/**
	 * A chart tap toasts three lines: the payment at the point hit, its month and its remaining
	 * principal. The test finds that month in the list and compares the principal.
	 */
	@Test
	public void chartTapShowsThePointToast() {
		ReportActivity report = singleReport();
		tap(report, R.id.graphButton);
		GraphActivity graph = follow(report, GraphActivity.class);
		assertEquals(graph.getString(R.string.graph), text(graph, R.id.tv_title));
		tapChart(graph);
		String[] toast = ShadowToast.getTextOfLatestToast().split("\n");
		assertEquals(graph.getString(R.string.repaymentByMonth) + ":6544.44元", toast[0]);
		// The month is taken after the colon, and parseInt drops any leading zero so it matches
		// the list's unpadded YEAR-M form.
		String[] month = toast[1].split(":")[1].split("-");
		int i = 0; // the list row of the tapped month
		while (!row(report, i).get("month").equals(Integer.parseInt(month[0]) + "-" + Integer.parseInt(month[1]))) {
			i++;
		}
		// The list's text is passed through Double.valueOf because the toast is expected to print
		// the principal the way a Java double prints.
		assertEquals("剩余本金:" + Double.valueOf((String) row(report, i).get("remainingPrincipal")) + "元", toast[2]);
	}

	/**
	 * The sheet is named after the report title. Six header rows precede the 240 month rows, and
	 * the first data row holds the same month as list row 0.
	 */
	@Test
	public void exportWritesTheXlsAndHeaderIconOpensHome() throws Exception {
		ReportActivity report = singleReport();
		String title = report.getString(R.string.MatchingServiceReportTitle);
		Sheet sheet = exportedSheet(report, title + "_商业贷款_100.00万元_240月");
		assertEquals(title, sheet.getName());
		assertEquals("100.00万元", sheet.getCell(1, 0).getContents());
		assertEquals("6544.44元", sheet.getCell(3, 2).getContents());
		assertEquals(6 + 240, sheet.getRows());
		assertEquals(row(report, 0).get("month"), sheet.getCell(0, 6).getContents());
		// The header icon starts Home.
		tap(report, R.id.iv_header_icon);
		assertEquals(HomeActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Changes the amount mode, price, loan percentage, rate mode and date, then checks that Reset
	 * restores each of them, with the typed-rate row hidden again.
	 */
	@Test
	public void resetRestoresTheDefaultsAndBackCloses() {
		MainActivity main = AppHost.openFromHome(9, MainActivity.class);
		// Keeps the date the form opened with; after Reset the field must show it again, not the
		// picked one.
		String nextMonth = text(main, R.id.firstTimeRepaymentEditText);
		select(main, R.id.calculateMothedSpinner, 1);
		type(main, R.id.price, "20000");
		select(main, R.id.loanPercentSpinner, 0);
		select(main, R.id.loanRateInputSettingSpinner, 2);
		pick(main, R.id.firstTimeRepaymentEditText, YEAR, 3, 1);
		assertEquals(main.getString(R.string.date, YEAR, 3), text(main, R.id.firstTimeRepaymentEditText));
		tap(main, R.id.resetButton);
		AppHost.idle();
		assertEquals("", text(main, R.id.price));
		assertEquals(2, ((Spinner) main.findViewById(R.id.loanPercentSpinner)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) main.findViewById(R.id.loanRateInputSettingSpinner)).getSelectedItemPosition());
		assertEquals(View.GONE, main.findViewById(R.id.inputRateTableRow).getVisibility());
		assertEquals(nextMonth, text(main, R.id.firstTimeRepaymentEditText));
		// On this form the header's right-hand action reads Back and finishes the activity when
		// tapped.
		assertEquals(main.getString(R.string.back), text(main, R.id.tv_header_right));
		tap(main, R.id.tv_header_right);
		assertTrue(main.isFinishing());
	}

	/**
	 * Covers each amount path and rate mode of the benchmark form, reusing one form across several
	 * Calculate presses.
	 */
	@Test
	public void amountAndRateBranchesOfTheBenchmarkCalculator() {
		MainActivity main = AppHost.openFromHome(9, MainActivity.class);
		pick(main, R.id.loanYearsEditText, 3, 0); // 13..36 months: the table's 4.75 band
		// Calculation mode 1 takes the amount from unit price and area instead of a typed total.
		select(main, R.id.calculateMothedSpinner, 1);
		type(main, R.id.price, "20000");
		type(main, R.id.area, "90");
		select(main, R.id.loanRateSpinner, 1); // the table's 1.2 row
		ReportActivity report = calculate(main, ReportActivity.class);
		assertEquals("126.00万元", text(report, R.id.totalTextView)); // 20000 × 90 × 0.7
		assertEquals("36月", text(report, R.id.monthTextView));
		assertEquals("5.70%", text(report, R.id.repaymentRateTextView)); // 4.75 × 1.2
		assertEquals(money(annuity(1.26e6, 4.75 * 1.2, 36)) + "元", text(report, R.id.averageByMonthTextView));
		// Rate mode 1 replaces the spinner's multiplier with a typed discount on the table rate,
		// so 4.75 × 0.8 is expected.
		select(main, R.id.loanRateInputSettingSpinner, 1);
		type(main, R.id.discountEditText, "0.8");
		assertEquals("3.80%", text(calculate(main, ReportActivity.class), R.id.repaymentRateTextView));
		select(main, R.id.loanRateInputSettingSpinner, 2);
		// Mode 2 opens the typed-rate field prefilled with the current table rate, before it is
		// overwritten.
		assertEquals("4.75", text(main, R.id.inputRateEditText));
		type(main, R.id.inputRateEditText, "5.2");
		assertEquals("5.20%", text(calculate(main, ReportActivity.class), R.id.repaymentRateTextView));
		select(main, R.id.loanCategorySpinner, 1); // provident fund, table rates by its own term
		select(main, R.id.loanRateInputSettingSpinner, 0);
		// The provident loan uses its own term field; 5 years gives 60 months and the table's
		// 2.75% band.
		pick(main, R.id.housingFundLoanYearsEditText, 5, 0);
		report = calculate(main, ReportActivity.class);
		assertEquals("2.75%", text(report, R.id.repaymentRateTextView));
		assertEquals("60月", text(report, R.id.monthTextView));
	}

	@Test
	public void lprRowsAndDefaultModeComeFromTheSettings() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit writes synchronously, so the activity opened next reads these values.
		settings.edit().putString("countPoint", "4").putString("startPoint", "20").putString("stepPoint", "10").commit();
		MainLPRActivity lpr = AppHost.openFromHome(0, MainLPRActivity.class);
		Spinner rates = lpr.findViewById(R.id.loanRateSpinner);
		// With these settings the rate spinner holds four rows, and position 2 is LPR plus 30
		// basis points.
		assertEquals(4, rates.getCount());
		assertTrue(rates.getItemAtPosition(2).toString().endsWith("LPR加30个基点"));
		select(lpr, R.id.loanRateSpinner, 2);
		type(lpr, R.id.totalEditText, "100");
		assertEquals("5.15%", text(calculate(lpr, ReportActivity.class), R.id.repaymentRateTextView)); // 4.85 + 0.30
		// A stored input setting of 3 makes the typed-rate mode, spinner position 2, the default,
		// and a fresh form is opened to read it.
		settings.edit().putString("loanRateInputSetting", "3").commit();
		lpr = AppHost.openFromHome(0, MainLPRActivity.class);
		Spinner mode = lpr.findViewById(R.id.loanRateInputSettingSpinner);
		assertEquals(2, mode.getSelectedItemPosition());
		assertEquals(View.VISIBLE, lpr.findViewById(R.id.inputRateTableRow).getVisibility());
		select(lpr, R.id.loanRateInputSettingSpinner, 0);
		// Reset returns to the saved default mode, not to position 0.
		tap(lpr, R.id.resetButton);
		AppHost.idle();
		assertEquals(2, mode.getSelectedItemPosition());
		select(lpr, R.id.loanCategorySpinner, 2); // combined, with the typed rates filled in
		type(lpr, R.id.loanTotalEditText, "70");
		type(lpr, R.id.housingFundLoanTotalEditText, "30");
		ComboReportActivity combo = calculate(lpr, ComboReportActivity.class);
		assertEquals("4.90%", text(combo, R.id.loanRateTextView));
		assertEquals("3.25%", text(combo, R.id.housingFundLoanRateTextView));
		// No fund term was picked here, so the fund part is expected over 240 months.
		assertEquals(money(annuity(7e5, 4.9, 240) + annuity(3e5, 3.25, 240)), text(combo, R.id.averageByMonthAmountTextView));
	}

	/**
	 * Each empty or unusable input must end in its own warning toast instead of a report.
	 */
	@Test
	public void emptyAmountOrRateWarnsAndOpensNothing() {
		MainActivity main = AppHost.openFromHome(9, MainActivity.class);
		assertWarns(main, R.string.totalWarning);
		select(main, R.id.calculateMothedSpinner, 1);
		assertWarns(main, R.string.areaPriceWarning);
		select(main, R.id.calculateMothedSpinner, 0);
		type(main, R.id.totalEditText, "100");
		select(main, R.id.loanRateInputSettingSpinner, 1);
		assertWarns(main, R.string.discountWarning);
		select(main, R.id.loanRateInputSettingSpinner, 2);
		// Mode 2 prefills the rate, so the field is cleared to reach its warning.
		type(main, R.id.inputRateEditText, "");
		assertWarns(main, R.string.inputRateWarning);
		MainLPRActivity lpr = AppHost.openFromHome(0, MainLPRActivity.class);
		type(lpr, R.id.totalEditText, "100");
		select(lpr, R.id.loanRateInputSettingSpinner, 1);
		assertWarns(lpr, R.string.pointWarning);
		type(lpr, R.id.pointEditText, "-"); // a sign typed before the digits
		assertWarns(lpr, R.string.pointWarning);
		// Switching to the combined category brings the total warning back, even though a total
		// was typed.
		select(lpr, R.id.loanCategorySpinner, 2);
		assertWarns(lpr, R.string.totalWarning);
		// Holds the field's date, so the test can check that refused picks leave it unchanged.
		String shown = text(lpr, R.id.firstTimeRepaymentEditText);
		Dialog picker = pick(lpr, R.id.firstTimeRepaymentEditText, 2019, 1, 1); // a first repayment before now is refused, before the LPR date with its own text
		assertEquals(lpr.getString(R.string.beforeLPRDateWarning), ShadowToast.getTextOfLatestToast());
		// A date after the LPR cutoff but still in the past gets the general date warning, and the
		// picker stays open.
		turnWheelsAndConfirm(picker, YEAR - 2, 1, 1);
		assertEquals(lpr.getString(R.string.inputDateWarning), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(shown, text(lpr, R.id.firstTimeRepaymentEditText));
	}

	/**
	 * The same lone-decimal-point check runs on both calculators.
	 */
	@Test
	public void aLoneDecimalPointKeepsTheTotalAndWarns() {
		AppHost.assertLoneDecimalPointWarns(AppHost.openFromHome(9, MainActivity.class));
		AppHost.assertLoneDecimalPointWarns(AppHost.openFromHome(0, MainLPRActivity.class));
	}

	/**
	 * The default benchmark report: 100 万元 over 240 months at 4.90%, 6544.44 a month.
	 */
	static ReportActivity singleReport() {
		MainActivity main = AppHost.openFromHome(9, MainActivity.class);
		type(main, R.id.totalEditText, "100");
		return calculate(main, ReportActivity.class);
	}

	/** Taps the chart at the middle of its plot's top edge, where the highest line runs. */
	static void tapChart(GraphActivity graph) {
		View chart = ((ViewGroup) graph.findViewById(R.id.chart)).getChildAt(0);
		// x is the horizontal middle, and y = 70 px lies near the plot's top edge.
		float x = chart.getWidth() / 2f, y = 70;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make one tap, and idle then lets the
		// resulting toast post.
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppHost.idle();
	}

	// ---- helpers: the user's hands on the real views ----

	static double annuity(double amount, double rate, int months) {
		// rate is an annual percentage, so dividing by 1200 gives the monthly fraction. For
		// example, 4.9 gives 0.0040833, and 1e6 over 240 months then yields 6544.44.
		double r = rate / 1200, pow = Math.pow(1 + r, months);
		return amount * r * pow / (pow - 1);
	}

	/**
	 * List items are HashMaps keyed by column names such as month and remainingPrincipal, and
	 * their values are cast where needed.
	 */
	static HashMap row(Activity report, int i) {
		return (HashMap) ((ListView) report.findViewById(R.id.listView)).getItemAtPosition(i);
	}

	/** Presses Calculate and returns the report it opened. */
	static <T extends Activity> T calculate(Activity form, Class<T> screen) {
		// The report is the activity this tap starts, followed into the requested class.
		tap(form, R.id.calculateButton);
		return follow(form, screen);
	}
}
