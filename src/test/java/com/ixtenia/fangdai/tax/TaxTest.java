package com.ixtenia.fangdai.tax;

import static com.ixtenia.fangdai.AppHost.assertWarns;
import static com.ixtenia.fangdai.AppHost.follow;
import static com.ixtenia.fangdai.AppHost.money;
import static com.ixtenia.fangdai.AppHost.tap;
import static com.ixtenia.fangdai.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtenia.fangdai.AppHost;
import com.ixtenia.fangdai.HomeActivity;
import com.ixtenia.lixijs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Taxes and fees of a home sale, Home item 4: the form's choices pick each tax's rate, Calculate
 * opens the result table. Every figure is summed here from the rules (prices in 万元 = 10000).
 */
@RunWith(RobolectricTestRunner.class)
public class TaxTest {

	/** Taps the unnamed button {@code index} of a group (2–5 years, "no" answers). */
	static void tapChild(Activity screen, int group, int index) {
		((ViewGroup) screen.findViewById(group)).getChildAt(index).performClick();
	}

	/** Taps Calculate and returns, for the result screen it opens, each row's name and total. */
	static Map<String, String> calculate(TaxCalculationActivity form) {
		tap(form, R.id.calculateButton);
		return totals(follow(form, TaxResultActivity.class));
	}

	/**
	 * Reads each list position from 1 on as name to total; position 0 is never read. A repeated
	 * name keeps only the later total, so size() counts distinct names.
	 */
	static Map<String, String> totals(TaxResultActivity result) {
		ListView list = result.findViewById(R.id.taxListView);
		Map<String, String> shown = new LinkedHashMap<String, String>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			shown.put(((TextView) row.findViewById(R.id.taxNameTextView)).getText().toString(),
					((TextView) row.findViewById(R.id.totalTextView)).getText().toString());
		}
		return shown;
	}

	@Test
	public void saleTaxesFromHome() {
		// Defaults: other city, ordinary, held 5+ years, seller's only home, buyer's first home, loan.
		TaxCalculationActivity form = filledForm();
		assertEquals(View.GONE, form.sellerOriginalRow.getVisibility());
		assertEquals(View.VISIBLE, form.buyerLoanTotalRow.getVisibility());
		tap(form, R.id.calculateButton);
		TaxResultActivity result = follow(form, TaxResultActivity.class);
		Map<String, String> rows = totals(result);
		// deed 1.5% (first home over 90 m²), no VAT or income tax, 6/m², 80, appraisal 0.5%,
		// loan service 1% of the loan, agency 2%
		double deed = 200e4 * 0.015, total = deed + 100 * 6 + 80 + 200e4 * 0.005 + 100e4 * 0.01 + 200e4 * 0.02;
		assertEquals("30000.00", money(deed));
		assertEquals("90680.00", money(total));
		assertEquals(money(deed), rows.get(form.getString(R.string.qs)));
		assertEquals("0.00", rows.get(form.getString(R.string.zzs)));
		assertEquals("0.00", rows.get(form.getString(R.string.grsds)));
		assertEquals(money(total), rows.get(form.getString(R.string.sfzj)));
		assertEquals(10, rows.size());
		// the column titles stay pinned once the list scrolls; reload, home, recalculate
		((ListView) result.findViewById(R.id.taxListView)).setSelection(5);
		// Runs pending work so suspendLayout is read after the scroll has taken effect.
		AppHost.idle();
		assertEquals(View.VISIBLE, result.suspendLayout.getVisibility());
		// Reset on the result screen must give back the same figures.
		tap(result, R.id.resetButton);
		assertEquals(rows, totals(result));
		tap(result, R.id.iv_header_icon);
		follow(result, HomeActivity.class);
		// Calculate on the result screen finishes that screen.
		tap(result, R.id.calculateButton);
		assertTrue(result.isFinishing());

		// Big four city, non-ordinary, 2-5 years, difference method, original 120, price 200, 80 m², no loan
		tap(form, R.id.bsgsRadioButton);
		tap(form, R.id.fptzzRadioButton);
		tapChild(form, R.id.purchaseYearsRadioGroup, 1);
		tap(form, R.id.cjRadioButton);
		assertEquals(View.VISIBLE, form.sellerOriginalRow.getVisibility());
		type(form, R.id.sellerOriginalEditText, "120");
		type(form, R.id.houseAreaEditText, "80");
		tap(form, R.id.bxyRadioButton);
		assertEquals(View.GONE, form.buyerLoanTotalRow.getVisibility());
		// VAT 5.6% and income tax 20% of the difference 80万, 6/m², 80, agency 2%
		double rest = 80e4 * 0.056 + 80e4 * 0.2 + 80 * 6 + 80 + 200e4 * 0.02;
		// The buyer's first home is still checked: deed tax 1% (80 m²) comes before the city's 3%,
		// so the total is 265360.00. The 3% deed tax, and with it 305360.00, applies only when the
		// first-home group says the buyer is not on a first home; the only-home group, which
		// counts for the seller's income tax, does not decide it.
		assertEquals(money(200e4 * 0.01 + rest), calculate(form).get(form.getString(R.string.sfzj)));
		assertEquals("265360.00", money(200e4 * 0.01 + rest));
		// Child 1 of the first-home group answers that this is not a first home.
		tapChild(form, R.id.firstHouseRadioGroup, 1);
		Map<String, String> second = calculate(form);
		assertEquals(money(200e4 * 0.03), second.get(form.getString(R.string.qs)));
		assertEquals("305360.00", money(200e4 * 0.03 + rest));
		assertEquals(money(200e4 * 0.03 + rest), second.get(form.getString(R.string.sfzj)));

		// Reset also undoes the row visibility that the choices above changed.
		tap(form, R.id.resetButton);
		assertEquals(R.id.ptzzRadioButton, form.houseTypeGroup.getCheckedRadioButtonId());
		assertEquals(R.id.scRadioButton, form.firstHouseGroup.getCheckedRadioButtonId());
		assertEquals(View.VISIBLE, form.buyerLoanTotalRow.getVisibility());
		assertEquals(View.GONE, form.sellerOriginalRow.getVisibility());
		assertEquals("", form.houseAreaEditText.getText().toString());
		tap(form, R.id.tv_header_right);
		assertTrue(form.isFinishing());
	}

	/** Home item 4 with area 100, price 200 and loan 100 entered. */
	static TaxCalculationActivity filledForm() {
		TaxCalculationActivity form = AppHost.openFromHome(4, TaxCalculationActivity.class);
		type(form, R.id.houseAreaEditText, "100");
		type(form, R.id.buyerTotalEditText, "200");
		type(form, R.id.buyerLoanTotalEditText, "100");
		return form;
	}

	@Test
	public void deedTaxFirstHomeBeforeCityThenArea() {
		TaxCalculationActivity form = filledForm();
		String deed = form.getString(R.string.qs);
		tap(form, R.id.bsgsRadioButton);
		// A first home of 100 m² in a big four city still pays 1.5%, 30000, because first home is
		// decided before city.
		assertEquals(money(200e4 * 0.015), calculate(form).get(deed));
		tap(form, R.id.qtcsRadioButton);
		tapChild(form, R.id.firstHouseRadioGroup, 1);
		// Other city and not a first home gives 2%, 40000.
		assertEquals(money(200e4 * 0.02), calculate(form).get(deed));
		// At exactly 90 m² the rate falls to 1%, 20000, so 90 belongs to the lower area band.
		type(form, R.id.houseAreaEditText, "90");
		assertEquals(money(200e4 * 0.01), calculate(form).get(deed));
	}

	@Test
	public void vatFullUnderTwoYearsElseDifferenceOnlyForBigFourNonOrdinary() {
		TaxCalculationActivity form = filledForm();
		String vat = form.getString(R.string.zzs);
		tap(form, R.id.fptzzRadioButton);
		tapChild(form, R.id.purchaseYearsRadioGroup, 1);
		// Outside the big four and held 2 to 5 years, VAT is 0.
		Map<String, String> rows = calculate(form);
		assertEquals("0.00", rows.get(vat));
		// not held 5 years, total method: income tax 1% of the price
		assertEquals(money(200e4 * 0.01), rows.get(form.getString(R.string.grsds)));
		tap(form, R.id.bsgsRadioButton);
		// Under two years in a big four city, VAT is 5.6% of the whole price, 112000.
		tap(form, R.id.bmeRadioButton);
		assertEquals(money(200e4 * 0.056), calculate(form).get(vat));
	}

	@Test
	public void affordableHousingLocksYearsAndPaysLandPrice() {
		TaxCalculationActivity form = filledForm();
		tap(form, R.id.bmeRadioButton);
		tap(form, R.id.jjsyfRadioButton);
		// Affordable housing forces the mw years choice and disables bme until ordinary housing is
		// picked again.
		assertEquals(R.id.mwRadioButton, form.purchaseYearsGroup.getCheckedRadioButtonId());
		assertFalse(form.findViewById(R.id.bmeRadioButton).isEnabled());
		Map<String, String> rows = calculate(form);
		assertEquals(money(200e4 * 0.1), rows.get(form.getString(R.string.zhdjk)));
		// 200e4 × 0.14 = 280000, plus 600 + 80 + 10000 = 290680; the 10% land price counts in the
		// total.
		assertEquals(money(200e4 * (0.015 + 0.1 + 0.005 + 0.02) + 600 + 80 + 100e4 * 0.01),
				rows.get(form.getString(R.string.sfzj)));
		tap(form, R.id.ptzzRadioButton);
		assertTrue(form.findViewById(R.id.bmeRadioButton).isEnabled());
	}

	@Test
	public void emptyFieldsWarnAndOpenNothing() {
		TaxCalculationActivity form = AppHost.openFromHome(4, TaxCalculationActivity.class);
		// Warnings come in field order, and Calculate opens nothing while one shows. A lone "."
		// counts as no number.
		assertWarns(form, R.string.houseAreaWarning);
		type(form, R.id.houseAreaEditText, ".");
		assertWarns(form, R.string.houseAreaWarning);
		type(form, R.id.houseAreaEditText, "100");
		assertWarns(form, R.string.buyerTotalWarning);
		type(form, R.id.buyerTotalEditText, "200");
		// The original price is checked only once the difference method shows its field.
		tapChild(form, R.id.purchaseYearsRadioGroup, 1);
		tap(form, R.id.cjRadioButton);
		assertWarns(form, R.string.sellerOriginalWarning);
		type(form, R.id.sellerOriginalEditText, "120");
		// The loan total is checked last, because the default loan choice keeps its row visible.
		assertWarns(form, R.string.buyerLoanTotalWarning);
	}

	@Test
	public void resultReadsItsRowsFromAParcelledIntent() {
		TaxCalculationActivity form = filledForm();
		tap(form, R.id.calculateButton);
		assertEquals(10, totals(follow(form, TaxResultActivity.class)).size());
	}
}
