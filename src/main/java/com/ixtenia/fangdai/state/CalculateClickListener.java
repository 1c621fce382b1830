/*
 * Handles the calculate button on the LPR loan screen. It reads amounts, rates and terms from
 * StateLPRActivity's fields, checks each with AppUtils.isNumber, runs LprScheduleCalculator and
 * starts a report activity with the results packed into a Bundle. Loan category ids 0 and 1 build
 * one schedule and one summary and open ReportActivity. Id 2 builds a combined
 * commercial-plus-fund schedule with two summaries and opens ComboReportActivity. Any field that
 * fails its check shows a toast and returns before any activity is started.
 */
package com.ixtenia.fangdai.state;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixtenia.fangdai.LoanRateTable;
import com.ixtenia.fangdai.LprScheduleCalculator;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;
import java.util.Calendar;

class CalculateClickListener implements View.OnClickListener {
    final StateLPRActivity activity;

    CalculateClickListener(StateLPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each calculator call below follows its own syncCalendar call with nothing else touching
        // activity.calendar in between, so no call relies on what an earlier one may have done to
        // it; keep this pairing when adding calls.
        activity.syncCalendar();
        // Only the combo path uses this; it stays 0.0 when the fund amount field is empty or not
        // numeric.
        Double fundTotal = 0.0d;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        LprScheduleCalculator loanCalculator = new LprScheduleCalculator(activity);

        // The click time, captured once and passed unchanged to every summarize call.
        Calendar oldCalendar = Calendar.getInstance();
        // Set by the period confirm listeners as years*12+months; for category id 0 the commercial
        // term also replaces the fund month count below.
        Double monthCount = Double.valueOf(activity.periodMonths);
        Double fundMonthCount = Double.valueOf(activity.fundMonths);

        long selectedLoan = activity.loanCategorySpinner.getSelectedItemId();
        // 按总价计算时为万元换算系数，按面积单价计算时为贷款成数
        double multiplier = 10000.0d;
        // Any id other than 2 takes the single-loan path, which ends by starting ReportActivity;
        // id 2 drops through to the combo path at the bottom.
        if (selectedLoan != 2L) {
            Double interestRate = 0.0d;
            double amount;
            if (activity.calculateMethodSpinner.getSelectedItemId() == 0L) {
                String totalStr = activity.totalEditText.getText().toString();
                if (totalStr == null || !AppUtils.isNumber(totalStr)) {
                    Toast.makeText(activity, activity.getString(R.string.totalWarning), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The total is entered in units of 10000, so with the default multiplier an entry
                // of 85 becomes a loan of 850000.
                amount = Double.valueOf(totalStr);
            } else {
                String priceStr = activity.priceEditText.getText().toString();
                String areaStr = activity.areaEditText.getText().toString();
                if (!AppUtils.isNumber(priceStr) || !AppUtils.isNumber(areaStr)) {
                    Toast.makeText(activity, activity.getString(R.string.areaPriceWarning), Toast.LENGTH_SHORT).show();
                    return;
                }
                Double houseTotal = Double.valueOf(priceStr) * Double.valueOf(areaStr);
                // The first character of the selected percent entry is read as a digit and divided
                // by 10, e.g. an entry starting with "7" gives 0.7. That ratio replaces the 10000
                // multiplier, so price 20000 and area 100 give 2000000*0.7 = 1400000.
                Double percent = Double.valueOf(
                        activity.loanPercentSpinner.getSelectedItem().toString().substring(0, 1)) / 10.0d;
                amount = houseTotal;
                multiplier = percent;
            }
            Double loanAmount = amount * multiplier;

            int rateType;
            int loanType;
            if (selectedLoan == 0L) {
                long mode = activity.rateChangeSpinner.getSelectedItemId();
                rateType = mode == 0L
                        ? LoanRateTable.RATE_TYPE_FIXED
                        : mode == 1L ? LoanRateTable.RATE_TYPE_FLOATING : 1;
                // The point field is required only for category id 0.
                String pointStr = activity.pointEditText.getText().toString();
                if (!AppUtils.isNumber(pointStr)) {
                    Toast.makeText(activity, activity.getString(R.string.pointWarning), Toast.LENGTH_SHORT).show();
                    return;
                }
                interestRate = Double.valueOf(pointStr);
                loanType = LoanRateTable.COMMERCIAL_LOAN;
                // Commercial loans use periodMonths. Fund loans keep fundMonths.
                fundMonthCount = monthCount;
            } else if (selectedLoan == 1L) {
                // Fund loans always use the fixed rate type whatever the rate-change spinner
                // shows; LoanTypeSelectListener hides that row for id 1.
                rateType = LoanRateTable.RATE_TYPE_FIXED;
                String rateStr = activity.discountHousingFundEditText.getText().toString();
                if (!AppUtils.isNumber(rateStr)) {
                    Toast.makeText(activity, activity.getString(R.string.discountFundWarning), Toast.LENGTH_SHORT).show();
                    return;
                }
                interestRate = Double.valueOf(rateStr);
                loanType = LoanRateTable.PROVIDENT_LOAN;
            } else {
                fundMonthCount = monthCount;
                rateType = 1;
                loanType = 0;
            }

            intent.setClass(activity, ReportActivity.class);
            ArrayList scheduleList;
            double[] repaymentState;
            // Repayment method id 0 selects equal installments and stores reportType 1; any other
            // id selects equal principal and stores reportType 2. The schedule is built before the
            // summary in both cases.
            if (activity.repaymentMethodSpinner.getSelectedItemId() == 0L) {
                scheduleList = loanCalculator.buildEqualInstallmentSchedule(
                        loanAmount, loanType, interestRate, fundMonthCount, activity.calendar, rateType);
                bundle.putInt("reportType", 1);
                activity.syncCalendar();
                repaymentState = loanCalculator.summarizeEqualInstallment(
                        loanAmount, loanType, interestRate, fundMonthCount, activity.calendar, oldCalendar, rateType);
            } else {
                scheduleList = loanCalculator.buildEqualPrincipalSchedule(
                        loanAmount, loanType, interestRate, fundMonthCount, activity.calendar, rateType);
                bundle.putInt("reportType", 2);
                activity.syncCalendar();
                repaymentState = loanCalculator.summarizeEqualPrincipal(
                        loanAmount, loanType, interestRate, fundMonthCount, activity.calendar, oldCalendar, rateType);
            }
            bundle.putStringArrayList("arrayList", scheduleList);
            bundle.putDoubleArray("repaymentState", repaymentState);
            // Casts the adapter item at the position equal to the selected id, so the adapter's
            // items must be Strings and its ids must match positions.
            bundle.putString("loanCategory", (String) activity.loanCategorySpinner.getAdapter().getItem((int) selectedLoan));
            intent.putExtras(bundle);
            // The interstitial shows only when reportCount is even, at least 2 and the network is
            // allowed, e.g. counts 0 and 1 show none, 2 shows one, 3 none, 4 one. The count rises
            // on every report either way.
            if (activity.reportCount >= 2 && activity.reportCount % 2 == 0 && AppUtils.isNetworkAllowed(activity)) {
                AdManager.showInterstitial(activity, activity.adView);
            }
            activity.reportCount++;
            activity.startActivity(intent);
            return;
        }

        // Rate-change ids 0 and 1 map as in the commercial case; other ids pass 1.
        long mode = activity.rateChangeSpinner.getSelectedItemId();
        int rateType;
        if (mode == 0L) {
            rateType = LoanRateTable.RATE_TYPE_FIXED;
        } else if (mode == 1L) {
            rateType = LoanRateTable.RATE_TYPE_FLOATING;
        } else {
            rateType = 1;
        }
        intent.setClass(activity, ComboReportActivity.class);
        String fundTotalStr = activity.housingFundLoanTotalEditText.getText().toString();
        // The fund amount is optional, while the commercial amount just below is required.
        if (fundTotalStr != null && AppUtils.isNumber(fundTotalStr)) {
            fundTotal = Double.valueOf(fundTotalStr) * 10000.0d;
        }
        String loanStr = activity.loanTotalEditText.getText().toString();
        if (loanStr == null || !AppUtils.isNumber(loanStr)) {
            Toast.makeText(activity, activity.getString(R.string.totalWarning), Toast.LENGTH_SHORT).show();
            return;
        }
        // Converts from units of 10000, e.g. 60 becomes 600000.
        Double loanTotal = Double.valueOf(loanStr) * 10000.0d;
        String pointStr = activity.pointEditText.getText().toString();
        String rateStr = activity.discountHousingFundEditText.getText().toString();
        // The point rate is checked before the discount rate, so only the first failing field's
        // toast appears.
        if (!AppUtils.isNumber(pointStr)) {
            Toast.makeText(activity, activity.getString(R.string.pointWarning), Toast.LENGTH_SHORT).show();
            return;
        }
        Double interestRate = Double.valueOf(pointStr);
        if (!AppUtils.isNumber(rateStr)) {
            Toast.makeText(activity, activity.getString(R.string.discountFundWarning), Toast.LENGTH_SHORT).show();
            return;
        }
        Double discountRate = Double.valueOf(rateStr);
        ArrayList scheduleList;
        // Equal installments summarize commercial then fund and build the schedule last; equal
        // principal builds first. Either way the commercial summary goes under "repaymentState"
        // and the fund summary under "repaymentStateFund". Unlike the single-loan path, this path
        // neither shows an interstitial nor changes reportCount.
        if (activity.repaymentMethodSpinner.getSelectedItemId() == 0L) {
            double[] loanScheduleTotal = loanCalculator.summarizeEqualInstallment(
                    loanTotal, LoanRateTable.COMMERCIAL_LOAN, interestRate, monthCount, activity.calendar, oldCalendar, rateType);
            activity.syncCalendar();
            double[] fundScheduleTotal = loanCalculator.summarizeEqualInstallment(
                    fundTotal, LoanRateTable.PROVIDENT_LOAN, discountRate, fundMonthCount, activity.calendar, oldCalendar, rateType);
            activity.syncCalendar();
            scheduleList = loanCalculator.buildDualRateEqualInstallmentSchedule(
                    loanTotal, fundTotal, interestRate, discountRate, monthCount, fundMonthCount, activity.calendar, rateType);
            bundle.putDoubleArray("repaymentState", loanScheduleTotal);
            bundle.putDoubleArray("repaymentStateFund", fundScheduleTotal);
            bundle.putInt("reportType", 1);
        } else {
            scheduleList = loanCalculator.buildDualRateEqualPrincipalSchedule(
                    loanTotal, fundTotal, interestRate, discountRate, monthCount, fundMonthCount, activity.calendar, rateType);
            activity.syncCalendar();
            double[] loanScheduleTotal = loanCalculator.summarizeEqualPrincipal(
                    loanTotal, LoanRateTable.COMMERCIAL_LOAN, interestRate, monthCount, activity.calendar, oldCalendar, rateType);
            activity.syncCalendar();
            double[] fundScheduleTotal = loanCalculator.summarizeEqualPrincipal(
                    fundTotal, LoanRateTable.PROVIDENT_LOAN, discountRate, fundMonthCount, activity.calendar, oldCalendar, rateType);
            bundle.putDoubleArray("repaymentState", loanScheduleTotal);
            bundle.putDoubleArray("repaymentStateFund", fundScheduleTotal);
            bundle.putInt("reportType", 2);
        }

        // The longer of the two terms, e.g. 360 and 240 give 360.0; a tie takes monthCount.
        double maxMonths = monthCount.doubleValue() >= fundMonthCount.doubleValue()
                ? monthCount.doubleValue()
                : fundMonthCount.doubleValue();
        bundle.putDouble("totalMonths", maxMonths);
        bundle.putStringArrayList("arrayList", scheduleList);
        bundle.putString("loanCategory", (String) activity.loanCategorySpinner.getAdapter().getItem((int) selectedLoan));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
