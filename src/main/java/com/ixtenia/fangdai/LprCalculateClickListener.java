/*
 * Reads the loan inputs from MainLPRActivity when the calculate button is pressed and works out
 * the loan amount and rate. LoanCalculator then builds the repayment schedule and totals, and the
 * results go in a Bundle to a report screen. Loan category 2 combines a commercial part and a
 * housing-fund part and goes to ComboReportActivity with figures for both; any other category goes
 * to ReportActivity. Bad numbers in most fields end the press with a Toast and open no screen, but
 * in the combination case an unreadable housing-fund amount is taken as 0.
 */
package com.ixtenia.fangdai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;

class LprCalculateClickListener implements View.OnClickListener {
    private final MainLPRActivity activity;
    LprCalculateClickListener(MainLPRActivity activity) { this.activity = activity; }
    public void onClick(View v) {
        String loanCategory;
        // Runs before anything else, since every schedule builder and summarizeEqualPrincipal call
        // below is handed activity.calendar.
        this.activity.restoreCalendar();
        // housingFundLoan stays 0.0 when the combination branch finds no number in its box; rate2
        // stays 0.0 unless the combination branch sets it.
        Double housingFundLoan = 0.0;
        Double rate1 = 0.0;
        Double rate2 = 0.0;
        Intent myIntent = new Intent();
        Bundle bundle = new Bundle();
        LoanCalculator calculator = new LoanCalculator(this.activity);
        ArrayList<String> schedule = new ArrayList<>();
        // Both terms are month counts kept on the activity; total1 is paired with the
        // COMMERCIAL_LOAN table and total2 with the PROVIDENT_LOAN table in the lookups below.
        Double total1 = Double.valueOf(this.activity.loanTotalMonths);
        Double total2 = Double.valueOf(this.activity.housingFundTotalMonths);
        // Spinner positions become int category indexes for the LoanRateTable lookups.
        int rateCategory = Long.valueOf(this.activity.loanRateSpinner.getSelectedItemId()).intValue();
        int rateCategory2 = Long.valueOf(this.activity.housingFundRateSpinner.getSelectedItemId()).intValue();
        // 0 and 1 are single loans, read from the commercial and provident tables respectively; 2
        // is the combination loan handled in the final else branch.
        long selectedItemId = this.activity.loanCateSpinner.getSelectedItemId();
        if (selectedItemId != 2) {
            Double loanAmount;
            // Method 0 takes the amount as typed; any other method derives it from price times
            // area times the share picked in totalSpinner.
            if (this.activity.calculateMethodSpinner.getSelectedItemId() == 0) {
                String loanTotal = this.activity.totalEdit.getText().toString();
                if (loanTotal != null && AppUtils.isNumber(loanTotal)) {
                    // The amount is typed in units of 10,000, so 50 becomes 500000.0. Text that is
                    // not a number gets the same warning as an empty field.
                    loanAmount = Double.valueOf(loanTotal) * 10000.0;
                } else {
                    Toast.makeText(this.activity, this.activity.getString(R.string.totalWarning), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                String price = this.activity.priceEdit.getText().toString();
                String area = this.activity.areaEdit.getText().toString();
                if (!AppUtils.isNumber(price) || !AppUtils.isNumber(area)) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.areaPriceWarning), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A price of 20000 and an area of 90 give 1800000.0 before the share is applied.
                loanAmount = Double.valueOf(Double.valueOf(price).doubleValue() * Double.valueOf(area).doubleValue());
                // Only the first character of the selected item is read and divided by 10, so an
                // item beginning with 7 gives 0.7 and 1800000.0 becomes 1260000.0.
                Double loanPercent = Double.valueOf(Double.valueOf(this.activity.totalSpinner.getSelectedItem().toString().substring(0, 1)).doubleValue() / 10);
                loanAmount = Double.valueOf(loanAmount * loanPercent);
            }
            // 0 looks the rate up; 1 adds points to a looked-up commercial rate or scales a
            // looked-up housing-fund rate by a discount; 2 takes the rate as typed.
            long rateInputType = this.activity.rateInputSpinner.getSelectedItemId();
            // Defaults to the housing-fund term; category 0, and any category other than 1, switch
            // to total1 below.
            Double totalMonths = total2;
            if (selectedItemId == 0) {
                if (rateInputType == 0) {
                    rate1 = LoanRateTable.getLprRateByTerm(LoanRateTable.COMMERCIAL_LOAN, total1, rateCategory);
                } else if (rateInputType == 1) {
                    String point = this.activity.pointEdit.getText().toString();
                    if (!AppUtils.isNumber(point)) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.pointWarning), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Double pointValue = Double.valueOf(point);
                    // The index is rateCategory times pointCount, so with a pointCount of 2, a
                    // rateCategory of 1 reads entry 2 of the table.
                    int rateCategory3 = rateCategory * this.activity.pointCount + 0;
                    // Points are divided by 100 before they are added, so 50 points add 0.5 to the
                    // looked-up rate.
                    rate1 = LoanRateTable.getLprRateByTerm(LoanRateTable.COMMERCIAL_LOAN, total1, rateCategory3) + pointValue / 100.0;
                } else if (rateInputType == 2) {
                    String input = this.activity.inputRateEdit.getText().toString();
                    if (!AppUtils.isNumber(input)) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.inputRateWarning), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    rate1 = Double.valueOf(input);
                }
                totalMonths = total1;
            } else if (selectedItemId == 1) {
                if (rateInputType == 0) {
                    rate1 = LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, total2, rateCategory2);
                } else if (rateInputType == 1) {
                    String discountHousingFund = this.activity.discountHousingFundEdit.getText().toString();
                    if (AppUtils.isNumber(discountHousingFund)) {
                        Double discount = Double.valueOf(discountHousingFund);
                        // These lookups read only odd indexes: a rateCategory2 of 0 reads index 1,
                        // and 1 reads index 3.
                        int rateCategory4 = (rateCategory2 * 2) + 1;
                        // The discount multiplies the rate, so 0.9 on a rate of 3.25 gives 2.925.
                        rate1 = LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, total2, rateCategory4) * discount;
                    } else {
                        Toast.makeText(this.activity, this.activity.getString(R.string.discountFundWarning), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (rateInputType == 2) {
                    String inputRate = this.activity.inputHousingFundRateEdit.getText().toString();
                    if (AppUtils.isNumber(inputRate)) {
                        rate1 = Double.valueOf(inputRate);
                    } else {
                        Toast.makeText(this.activity, this.activity.getString(R.string.inputFundRateWarning), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // For any other rate input type, rate1 takes rate2, which is still 0.0 at this
                    // point.
                    rate1 = rate2;
                }
            } else {
                // Here rate1 is still 0.0 and the commercial term is used.
                totalMonths = total1;
            }
            myIntent.setClass(this.activity, ReportActivity.class);
            Double totalLoanRepayment;
            // Position 0 is equal monthly payments, so the total repaid is one payment times the
            // number of months. Otherwise the total comes from index 2 of summarizeEqualPrincipal and
            // the last payment from index 1.
            if (this.activity.repaymentMethodSpinner.getSelectedItemId() == 0) {
                Double repaymentByMonth = calculator.monthlyPayment(loanAmount, rate1, totalMonths);
                schedule = calculator.buildFixedPaymentSchedule(loanAmount, rate1, repaymentByMonth, totalMonths, this.activity.calendar);
                totalLoanRepayment = Double.valueOf(repaymentByMonth * totalMonths);
                // reportType 1 tells the report that the extras hold repaymentByMonth; type 2
                // below carries lastMonthRepayment instead.
                bundle.putInt("reportType", 1);
                bundle.putDouble("repaymentByMonth", repaymentByMonth);
            } else {
                schedule = calculator.buildEqualPrincipalSchedule(loanAmount, rate1, totalMonths, this.activity.calendar);
                bundle.putInt("reportType", 2);
                Double[] summary = calculator.summarizeEqualPrincipal(loanAmount, rate1, totalMonths, this.activity.calendar);
                totalLoanRepayment = summary[2];
                bundle.putDouble("lastMonthRepayment", summary[1]);
            }
            // Only this branch sends the amount in units of 10,000, so 500000.0 is stored as 50.0;
            // the combination branch sends full amounts.
            bundle.putDouble("totalLoan", loanAmount / 10000.0);
            bundle.putDouble("totalLoanRepayment", totalLoanRepayment);
            bundle.putDouble("loanRate", rate1);
            bundle.putDouble("totalMonths", totalMonths);
            bundle.putStringArrayList("arrayList", schedule);
            // The category label is the adapter item at the selected position, cast to String.
            loanCategory = (String) this.activity.loanCateSpinner.getAdapter().getItem((int) selectedItemId);
            bundle.putString("loanCategory", loanCategory);
            myIntent.putExtras(bundle);
            // From the second press on, an interstitial is shown on every other press, and only when
            // the network is allowed. The counter goes up even when none is shown.
            if (this.activity.calculateCount >= 2) {
                if (this.activity.calculateCount % 2 == 0 && AppUtils.isNetworkAllowed(this.activity)) {
                    AdManager.showInterstitial(this.activity, this.activity.interstitialAd);
                }
            }
            this.activity.calculateCount++;
            this.activity.startActivity(myIntent);
        } else {
            // 组合贷款
            myIntent.setClass(this.activity, ComboReportActivity.class);
            // The housing-fund amount is optional: without a number it stays 0.0 and the
            // calculation still goes on.
            String housingFundLoanTotal = this.activity.housingFundLoanTotalEdit.getText().toString();
            if (housingFundLoanTotal != null && AppUtils.isNumber(housingFundLoanTotal)) {
                housingFundLoan = Double.valueOf(Double.valueOf(housingFundLoanTotal).doubleValue() * 10000.0);
            }
            String loanTotal2 = this.activity.loanTotalEdit.getText().toString();
            // The commercial amount is required; without it the press ends in the final else with
            // the total warning.
            if (loanTotal2 != null && AppUtils.isNumber(loanTotal2)) {
                Double commercialLoan = Double.valueOf(Double.valueOf(loanTotal2).doubleValue() * 10000.0);
                // One rate input type sets both rates: 0 looks both up, 1 needs both points and a
                // discount, 2 needs both typed rates, and any other value leaves both at 0.0.
                long rateInputType2 = this.activity.rateInputSpinner.getSelectedItemId();
                if (rateInputType2 == 0) {
                    rate1 = LoanRateTable.getLprRateByTerm(LoanRateTable.COMMERCIAL_LOAN, total1, rateCategory);
                    rate2 = LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, total2, rateCategory2);
                } else if (rateInputType2 == 1) {
                    String point2 = this.activity.pointEdit.getText().toString();
                    String discount = this.activity.discountHousingFundEdit.getText().toString();
                    // Points are checked before the discount, so when both are invalid only the
                    // points warning shows.
                    if (!AppUtils.isNumber(point2)) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.pointWarning), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Double pointValue = Double.valueOf(point2);
                    if (AppUtils.isNumber(discount)) {
                        Double discountValue = Double.valueOf(discount);
                        int rateCategory3 = rateCategory * this.activity.pointCount + 0;
                        rate1 = LoanRateTable.getLprRateByTerm(LoanRateTable.COMMERCIAL_LOAN, total1, rateCategory3) + pointValue / 100.0;
                        int rateCategory5 = (rateCategory2 * 2) + 1;
                        rate2 = LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, total2, rateCategory5) * discountValue;
                    } else {
                        Toast.makeText(this.activity, this.activity.getString(R.string.discountFundWarning), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (rateInputType2 == 2) {
                    String inputRate2 = this.activity.inputRateEdit.getText().toString();
                    String inputFundRate = this.activity.inputHousingFundRateEdit.getText().toString();
                    if (!AppUtils.isNumber(inputRate2)) {
                        Toast.makeText(this.activity, this.activity.getString(R.string.inputRateWarning), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    rate1 = Double.valueOf(inputRate2);
                    if (AppUtils.isNumber(inputFundRate)) {
                        rate2 = Double.valueOf(inputFundRate);
                    } else {
                        Toast.makeText(this.activity, this.activity.getString(R.string.inputFundRateWarning), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Double totalLoanRepayment;
                Double totalFundRepayment;
                // Each part gets its own payment over its own term, and each total is that payment
                // times its term.
                if (this.activity.repaymentMethodSpinner.getSelectedItemId() == 0) {
                    Double commercialRepaymentByMonth = calculator.monthlyPayment(commercialLoan, rate1, total1);
                    Double housingFundRepaymentByMonth = calculator.monthlyPayment(housingFundLoan, rate2, total2);
                    schedule = calculator.buildCombinedFixedPaymentSchedule(commercialLoan, commercialRepaymentByMonth, rate1, housingFundLoan, housingFundRepaymentByMonth, rate2, total1, total2, this.activity.calendar);
                    // A payment of 2653.63 over 240 months gives a total of 636871.2.
                    totalLoanRepayment = Double.valueOf(commercialRepaymentByMonth * total1);
                    totalFundRepayment = Double.valueOf(housingFundRepaymentByMonth * total2);
                    bundle.putInt("reportType", 1);
                    bundle.putDouble("repaymentByMonth", commercialRepaymentByMonth);
                    bundle.putDouble("fundRepaymentByMonth", housingFundRepaymentByMonth);
                } else {
                    schedule = calculator.buildCombinedEqualPrincipalSchedule(commercialLoan, rate1, housingFundLoan, rate2, total1, total2, this.activity.calendar);
                    bundle.putInt("reportType", 2);
                    // Each part is summarized on its own; index 2 is its total and index 1 its
                    // last payment, as in the single-loan branch.
                    Double[] loanSummary = calculator.summarizeEqualPrincipal(commercialLoan, rate1, total1, this.activity.calendar);
                    totalLoanRepayment = loanSummary[2];
                    bundle.putDouble("lastMonthRepayment", loanSummary[1]);
                    Double[] fundSummary = calculator.summarizeEqualPrincipal(housingFundLoan, rate2, total2, this.activity.calendar);
                    totalFundRepayment = fundSummary[2];
                    bundle.putDouble("fundLastMonthRepayment", fundSummary[1]);
                }
                bundle.putDouble("totalLoan", commercialLoan);
                bundle.putDouble("totalFundLoan", housingFundLoan);
                bundle.putDouble("loanRate", rate1);
                bundle.putDouble("fundLoanRate", rate2);
                bundle.putDouble("totalLoanRepayment", totalLoanRepayment);
                bundle.putDouble("totalFundRepayment", totalFundRepayment);
                // The report term is the longer of the two, so 240 and 360 months give 360.
                bundle.putDouble("totalMonths",
                        total1.doubleValue() >= total2.doubleValue() ? total1.doubleValue() : total2.doubleValue());
                bundle.putStringArrayList("arrayList", schedule);
                loanCategory = (String) this.activity.loanCateSpinner.getAdapter().getItem((int) selectedItemId);
                bundle.putString("loanCategory", loanCategory);
                myIntent.putExtras(bundle);
                // Unlike the single-loan branch, this path neither counts the press nor shows an
                // interstitial.
                this.activity.startActivity(myIntent);
            } else {
                Toast.makeText(this.activity, this.activity.getString(R.string.totalWarning), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
