/*
 * Reads the loan form of a StateActivity on click, checks it, runs a BenchmarkScheduleCalculator
 * and opens a report activity with the results packed in a Bundle. Loan category item 2 builds a
 * combined commercial-plus-provident report for ComboReportActivity from two totals, two discounts
 * and two terms. Every other category builds one schedule for ReportActivity from a single total.
 * activity.syncCalendar is called right before each calculator call that receives
 * activity.calendar, so each such call gets a freshly synced calendar. Bad input shows a toast and
 * returns before any activity is started.
 */
package com.ixtenia.fangdai.state;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixtenia.fangdai.LoanRateTable;
import com.ixtenia.fangdai.BenchmarkScheduleCalculator;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;
import java.util.Calendar;

class ReportClickListener implements View.OnClickListener {

    final StateActivity activity;

    ReportClickListener(final StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View arg0) {

        activity.syncCalendar();
        // Totals and discounts start at zero and keep that value when a branch never assigns them,
        // for example the provident total in a combined report.
        Double total = 0.00;
        Double housingFundTotal = 0.00;
        Double loanMonths;
        Double housingFundLoanMonths;
        Double discount = 0.00;
        Double discountHousingFund = 0.00;
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();

        BenchmarkScheduleCalculator calculator = new BenchmarkScheduleCalculator(activity);

        final ArrayList<String> pickedBillList = new ArrayList<>();
        // A fresh current-time Calendar, separate from activity.calendar, passed as the second
        // calendar argument to every summary call.
        final Calendar calendar = Calendar.getInstance();
        // Terms arrive as whole months already computed by the period confirm listeners, e.g. 15
        // years and 0 months gives 180.
        loanMonths = (double) activity.periodMonths;
        housingFundLoanMonths = (double) activity.fundMonths;

        String tempString;
        String message;

        final long loanCategoryItemId = activity.loanCategorySpinner
                .getSelectedItemId();
        // Only item id 2 takes the combined path; ids 0, 1 and any other value fall through to
        // default.
        switch ((int) loanCategoryItemId) {
            case 2:
                final long rateChangeItemId2 = activity.rateChangeSpinner
                        .getSelectedItemId();
                // rateType2 keeps 1 for any rate-change item other than 0 or 1.
                int rateType2 = 1;
                if (rateChangeItemId2 == 0) {
                    rateType2 = LoanRateTable.RATE_TYPE_FIXED;
                } else if (rateChangeItemId2 == 1) {
                    rateType2 = LoanRateTable.RATE_TYPE_FLOATING;
                }

                // The target is set early, but nothing is started unless every check below passes.
                intent.setClass(activity, ComboReportActivity.class);


                final String housingFundLoanTotalString = activity.housingFundLoanTotalEditText
                        .getText().toString();
                // A blank or non-numeric provident amount is not an error here: housingFundTotal
                // stays 0 and the combined report still runs. Amounts are typed in units of 10000,
                // so 30 becomes 300000.
                if (null != housingFundLoanTotalString
                        && AppUtils.isNumber(housingFundLoanTotalString)) {
                    housingFundTotal = Double.valueOf(housingFundLoanTotalString) * 10000;
                }

                final String loanTotalString = activity.loanTotalEditText.getText()
                        .toString();
                // The commercial amount is required; without it the final else shows totalWarning
                // and returns.
                if (null != loanTotalString && AppUtils.isNumber(loanTotalString)) {
                    total = Double.valueOf(loanTotalString) * 10000;

                    final String discountString = activity.discountEditText
                            .getText().toString();

                    // Both discount fields are read before either is checked, and the commercial
                    // one is checked first, so only its warning shows when both are bad.
                    tempString = activity.discountHousingFundEditText.getText()
                            .toString();
                    if (!AppUtils.isNumber(discountString)) {
                        message = activity.getString(R.string.discountWarning);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else {
                        discount = Double.valueOf(discountString);
                    }
                    if (!AppUtils.isNumber(tempString)) {
                        message = activity.getString(R.string.discountFundWarning);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else {
                        discountHousingFund = Double.valueOf(tempString);
                    }

                    ArrayList<String> accumulate_fund_details;
                    double[] housingFundBillSummary;
                    int interest_type = LoanRateTable.COMBINED_LOAN;

                    // Repayment-method item 0 gives equal installments with reportType 1; any
                    // other item gives equal principal with reportType 2.
                    if (activity.repaymentMethodSpinner.getSelectedItemId() == 0) {
                        // The commercial summary uses the commercial total, discount and term; the
                        // provident summary below uses the fund ones, both with the same
                        // rateType2.
                        double[] billSummary = calculator.computeEqualInstallmentSummary(
                                total, LoanRateTable.COMMERCIAL_LOAN, discount,
                                loanMonths, activity.calendar, calendar, rateType2);

                        activity.syncCalendar();
                        housingFundBillSummary = calculator
                                .computeEqualInstallmentSummary(housingFundTotal, LoanRateTable.PROVIDENT_LOAN,
                                        discountHousingFund, housingFundLoanMonths, activity.calendar,
                                        calendar, rateType2);

                        activity.syncCalendar();
                        // The month-by-month list takes both totals, both discounts and both terms
                        // in one call.
                        accumulate_fund_details = calculator
                                .buildCombinedEqualInstallmentSchedule(total,
                                        housingFundTotal, discount, discountHousingFund, loanMonths,
                                        housingFundLoanMonths, activity.calendar, rateType2);
                        bundle.putDoubleArray("repaymentState", billSummary);
                        bundle.putDoubleArray("repaymentStateFund",
                                housingFundBillSummary);
                        bundle.putInt("reportType", 1);

                    } else {

                        // Here the combined schedule is built first, straight after the sync at
                        // the top of onClick, and the two summaries follow, each after its own
                        // sync.
                        accumulate_fund_details = calculator
                                .buildCombinedEqualPrincipalSchedule(total,
                                        housingFundTotal, discount, discountHousingFund, loanMonths,
                                        housingFundLoanMonths, activity.calendar, rateType2);
                        activity.syncCalendar();
                        double[] billSummary = calculator
                                .computeEqualPrincipalSummary(total,
                                        LoanRateTable.COMMERCIAL_LOAN, discount, loanMonths,
                                        activity.calendar, calendar, rateType2);
                        activity.syncCalendar();
                        housingFundBillSummary = calculator
                                .computeEqualPrincipalSummary(housingFundTotal,
                                        LoanRateTable.PROVIDENT_LOAN,
                                        discountHousingFund,
                                        housingFundLoanMonths, activity.calendar, calendar, rateType2);

                        bundle.putDoubleArray("repaymentState", billSummary);
                        bundle.putDoubleArray("repaymentStateFund",
                                housingFundBillSummary);
                        bundle.putInt("reportType", 2);
                    }

                    // The report spans the longer term, e.g. 240 commercial and 180 fund months
                    // gives 240; equal terms take loanMonths.
                    Double totalMonths;
                    if (loanMonths >= housingFundLoanMonths) {
                        totalMonths = loanMonths;
                    } else {
                        totalMonths = housingFundLoanMonths;
                    }
                    bundle.putDouble("totalMonths", totalMonths);
                    bundle.putStringArrayList("arrayList", accumulate_fund_details);
                    // loanCategory carries the selected spinner label, read from the adapter by
                    // the same item id; the cast requires the adapter items to be Strings.
                    bundle.putString(
                            "loanCategory",
                            (String) activity.loanCategorySpinner
                                    .getAdapter()
                                    .getItem((int) loanCategoryItemId));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    message = activity.getString(R.string.totalWarning);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                break;

            default:
                // Calculate-method item 0 takes the amount straight from totalEditText in units of
                // 10000; any other item derives it from price, area and a loan percentage.
                if (activity.calculateMethodSpinner.getSelectedItemId() == 0) {

                    tempString = activity.totalEditText.getText().toString();
                    if (null != tempString && AppUtils.isNumber(tempString)) {
                        total = Double.valueOf(tempString) * 10000;
                    } else {
                        message = (activity.getString(R.string.totalWarning));
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                } else {

                    final String priceString = activity.priceEditText.getText()
                            .toString();

                    final String areaString = activity.areaEditText.getText()
                            .toString();

                    if (AppUtils.isNumber(priceString) && AppUtils.isNumber(areaString)) {

                        final Double price = Double.valueOf(priceString);
                        final Double area = Double.valueOf(areaString);

                        // The percentage is the first character of the loan-percent spinner text
                        // divided by 10, so a label beginning with 7 gives 0.7; only one digit is
                        // read.
                        final Double percent = Double
                                .valueOf(activity.loanPercentSpinner
                                        .getSelectedItem().toString()
                                        .substring(0, 1)) / 10;

                        // Unlike the typed total, this product is not multiplied by 10000, e.g.
                        // price 20000, area 100 and 0.7 give 1400000.
                        total = price * area * percent;

                    } else {
                        message = (activity
                                .getString(R.string.areaPriceWarning));
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }

                // loan_type 0 and rateType 1 are passed unchanged when the category is neither 0
                // nor 1.
                int loan_type = 0;
                int rateType = 1;
                // Category 0 is commercial: its rate type and discount are used, and the main term
                // is copied into housingFundLoanMonths, the term passed to the calculator.
                if (loanCategoryItemId == 0) {

                    final long rateChangeItemId = activity.rateChangeSpinner
                            .getSelectedItemId();

                    if (rateChangeItemId == 0) {
                        rateType = LoanRateTable.RATE_TYPE_FIXED;
                    } else if (rateChangeItemId == 1) {
                        rateType = LoanRateTable.RATE_TYPE_FLOATING;
                    }

                    tempString = activity.discountEditText.getText().toString();
                    if (!AppUtils.isNumber(tempString)) {
                        message = activity.getString(R.string.discountWarning);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else {
                        discount = Double.valueOf(tempString);
                    }

                    housingFundLoanMonths = loanMonths;
                    loan_type = LoanRateTable.COMMERCIAL_LOAN;
                } else if (loanCategoryItemId == 1) {
                    // Category 1 always uses the fixed rate type and the provident discount field,
                    // and keeps housingFundLoanMonths as the term picked in the fund dialog.
                    rateType = LoanRateTable.RATE_TYPE_FIXED;

                    tempString = activity.discountHousingFundEditText
                            .getText().toString();
                    if (!AppUtils.isNumber(tempString)) {
                        message = activity
                                .getString(R.string.discountFundWarning);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else {
                        discount = Double.valueOf(tempString);
                    }

                    loan_type = LoanRateTable.PROVIDENT_LOAN;
                } else {
                    // Any other category keeps discount 0 and loan_type 0 and uses the commercial
                    // term.
                    housingFundLoanMonths = loanMonths;
                }
                intent.setClass(activity, ReportActivity.class);


                ArrayList<String> detail;
                double[] billSummary;
                // As in the combined path, item 0 gives an equal-installment report and other
                // items equal principal; the schedule is built first, then the calendar is
                // re-synced before the summary.
                if (activity.repaymentMethodSpinner.getSelectedItemId() == 0) {
                    detail = calculator.buildEqualInstallmentSchedule(total,
                            loan_type, discount, housingFundLoanMonths, activity.calendar, rateType);
                    bundle.putInt("reportType", 1);
                    activity.syncCalendar();
                    billSummary = calculator.computeEqualInstallmentSummary(total,
                            loan_type, discount, housingFundLoanMonths, activity.calendar,
                            calendar, rateType);
                } else {
                    detail = calculator.buildEqualPrincipalSchedule(total, loan_type,
                            discount, housingFundLoanMonths, activity.calendar, rateType);

                    bundle.putInt("reportType", 2);

                    activity.syncCalendar();
                    billSummary = calculator.computeEqualPrincipalSummary(total, loan_type,
                            discount, housingFundLoanMonths, activity.calendar, calendar, rateType);
                }


                bundle.putStringArrayList("arrayList", detail);
                bundle.putDoubleArray("repaymentState", billSummary);
                bundle.putString(
                        "loanCategory",
                        (String) activity.loanCategorySpinner.getAdapter()
                                .getItem((int) loanCategoryItemId));
                intent.putExtras(bundle);
                // Counts report runs in reportCount. From the third run on, an interstitial
                // is shown on every second one, and only if the network is allowed.
                if (activity.reportCount >= 2
                        && activity.reportCount % 2 == 0
                        && AppUtils.isNetworkAllowed(activity)) {
                    AdManager.showInterstitial(activity, activity.adView);
                }
                // Incremented after the ad check and before startActivity, whether or not an ad
                // was shown; combined reports neither count nor show an ad.
                activity.reportCount++;
                activity.startActivity(intent);
                break;
        }
    }
}
