/*
 * Turns MainActivity's inputs into a repayment report when the calculate button is clicked. It
 * reads the amount, term and rate choices, and on the first invalid field it shows a toast and
 * returns. It then asks LoanCalculator for a monthly payment or a schedule and packs the results
 * into a Bundle. Loan category 2 takes a combined path: it validates and computes a commercial
 * part and a provident part, each on its own term, and opens ComboReportActivity. Every other
 * category computes one loan and opens ReportActivity. Only the single-loan path advances
 * activity.calculateCount and may show an interstitial ad.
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

class CalculateClickListener implements View.OnClickListener {

    final MainActivity activity;

    CalculateClickListener(MainActivity activity) {
      this.activity = activity;
    }

	
	public void onClick(View v) {
		// Called before any input is read; the schedule builders below read
		// activity.firstRepaymentDate.
		this.activity.applyFirstRepaymentDate();
		Double loanValue = 0.0;
		Double loanRate =0.0;
		Double fundLoanValue=0.0;
		Double fundLoanRate = 0.0;
		Double lastMonthRepayment = 0.0;
		Double totalRepaymentValue = 0.0;
		Double fundLastMonthRepayment = 0.0;
		Double fundRepaymentValue = 0.0;
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		LoanCalculator loanCalc = new LoanCalculator(activity);
		ArrayList<String> arrayList = new ArrayList<String>();
		Double loanPerMonth = 0.0;
		
		//贷款年限
		Double loanYears = (double)activity.loanTotalMonths;
		//公积金贷款年限
		Double fundLoanYears = (double)activity.fundTotalMonths ;
		
		// loanYears and fundLoanYears hold the activity's month counts, not years, and the monthly
		// payment is multiplied by them below. The spinner ids become int indexes into
		// LoanRateTable.
		int rateStart = Long.valueOf(activity.loanRateSpinner.getSelectedItemId()).intValue();
		int fundRateStart = Long.valueOf(activity.housingFundRateSpinner.getSelectedItemId()).intValue();
		
		long loanCategory = activity.loanCategorySpinner.getSelectedItemId();
		
		// Categories 0 and 1, and any other value except 2, take the single-loan path.
		if(loanCategory != 2){
			String totalValue = "";
			// Method 0 takes the total in units of 10000, so typing 50 gives a loan of 500000. Any
			// other method derives the loan from price times area.
			if(activity.calculateMethodSpinner.getSelectedItemId() == 0){
				totalValue = activity.totalInput.getText().toString();
				if(totalValue == null || !AppUtils.isNumber(totalValue)){
					Toast.makeText(this.activity, this.activity.getString(R.string.totalWarning), Toast.LENGTH_SHORT).show();
					return;
				}
				loanValue = 10000 * Double.valueOf(totalValue);
			}else{
				String priceValue = activity.priceInput.getText().toString();
				String areaValue = activity.areaInput.getText().toString();
				if (!AppUtils.isNumber(priceValue) || !AppUtils.isNumber(areaValue)) {
					Toast.makeText(this.activity, this.activity.getString(R.string.areaPriceWarning), Toast.LENGTH_SHORT).show();
					return;
				}
				Double totalPrice = Double.valueOf(priceValue) * Double.valueOf(areaValue);
				// Only the first character of the selected loan-percent item is parsed and divided
				// by 10. An item starting with 7 gives 0.7, so price 20000 and area 90 give
				// 1800000 × 0.7 = 1260000.
				Double loanPercent = Double.valueOf(activity.loanPercentSpinner.getSelectedItem().toString().substring(0, 1)) / 10;
				loanValue = totalPrice * loanPercent;
			}
			
			// One spinner sets the rate method for both categories. 0 takes the table rate, 1
			// multiplies the typed discount by a table rate, and 2 uses the typed rate unchanged.
			// Any other id leaves the rate at 0.0.
			long method = activity.loanRateInputSpinner.getSelectedItemId();
			
			// 选择的是商业贷款
			if (loanCategory == 0) {
				if (method == 0) 
					loanRate =  LoanRateTable.getCommercialRate(LoanRateTable.COMMERCIAL_LOAN, loanYears,rateStart);
				else if(method == 1){
					String discount = activity.discountInput.getText().toString();
					if(!AppUtils.isNumber(discount)){
						Toast.makeText(this.activity, this.activity.getString(R.string.discountWarning), Toast.LENGTH_SHORT).show();
						return;
					}
					// The discount case looks up index rateStart*10+5 rather than rateStart, so
					// selection 2 reads index 25.
					loanRate =  Double.valueOf(discount) *  LoanRateTable.getCommercialRate(LoanRateTable.COMMERCIAL_LOAN, loanYears,rateStart*10+5);
				}else if(method == 2){
					String rate = activity.inputRateInput.getText().toString();
					if(!AppUtils.isNumber(rate)){
						Toast.makeText(this.activity, this.activity.getString(R.string.inputRateWarning), Toast.LENGTH_SHORT).show();
						return;
					}
					loanRate = Double.valueOf(rate);
				}
				//报表按商业贷款年限计算
				fundLoanYears = loanYears;
			}else if (loanCategory == 1) {// 选择的是公积金贷款
				// Provident loans keep fundLoanYears as the activity's fund term.
				if (method == 0) 
					loanRate =  LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, fundLoanYears,fundRateStart);
				else if (method == 1){
					String discount = activity.discountHousingFundInput.getText().toString();
					if(!AppUtils.isNumber(discount)){
						Toast.makeText(this.activity, this.activity.getString(R.string.discountFundWarning), Toast.LENGTH_SHORT).show();
						return;
					}
					// The provident discount case reads index fundRateStart*2+1, so selection 3
					// reads index 7.
					loanRate =  Double.valueOf(discount) *  LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, fundLoanYears,fundRateStart*2+1);
				}else if(method == 2){
					String rate = activity.inputHousingFundRateInput.getText().toString();
					if(!AppUtils.isNumber(rate)){
						Toast.makeText(this.activity, this.activity.getString(R.string.inputFundRateWarning), Toast.LENGTH_SHORT).show();
						return;
					}
					loanRate = Double.valueOf(rate);
				}
			}else{
				// Any category other than 0, 1 or 2 also uses the commercial term and keeps
				// loanRate at 0.0.
				fundLoanYears = loanYears;
			}
			intent.setClass(this.activity, ReportActivity.class);
			
			//等额本息
			if (activity.repaymentMethodSpinner.getSelectedItemId() == 0 ) {
				// Total repaid is the fixed payment times the month count, so 3000 over 360 months
				// gives 1080000.
				loanPerMonth = loanCalc.monthlyPayment(loanValue, loanRate, fundLoanYears);
				arrayList = loanCalc.buildFixedPaymentSchedule(loanValue, loanRate, loanPerMonth, fundLoanYears,activity.firstRepaymentDate);
				totalRepaymentValue = loanPerMonth * fundLoanYears;
				bundle.putInt("reportType", 1);
				bundle.putDouble("repaymentByMonth", loanPerMonth);
			} else {// 等额递减
				// This branch stores no single monthly figure; the last month's payment goes into
				// the bundle instead of repaymentByMonth.
				arrayList = loanCalc.buildEqualPrincipalSchedule(loanValue,
						loanRate, fundLoanYears,activity.firstRepaymentDate);
				bundle.putInt("reportType", 2);
				Double[] total = loanCalc.summarizeEqualPrincipal(loanValue, loanRate,
						fundLoanYears,activity.firstRepaymentDate);
				// summarizeEqualPrincipal: index 1 is the last month's payment and index 2 the total
				// repaid.
				totalRepaymentValue = total[2];
				lastMonthRepayment = total[1];
				bundle.putDouble("lastMonthRepayment", lastMonthRepayment);
			}
			
			// The amount goes back to units of 10000, so 500000 is stored as 50.
			bundle.putDouble("totalLoan", loanValue/10000);
			bundle.putDouble("totalLoanRepayment", totalRepaymentValue);
			bundle.putDouble("loanRate", loanRate);
			bundle.putDouble("totalMonths", fundLoanYears);
			bundle.putStringArrayList("arrayList", arrayList);
			// The category label is the adapter item at the selected id, cast to String, so the
			// adapter must hold Strings.
			bundle.putString("loanCategory",(String)this.activity.loanCategorySpinner.getAdapter().getItem(
					(int)loanCategory));
			intent.putExtras(bundle);
			
			// The ad shows only when the count is at least 2 and even and the network is allowed:
			// counts 2, 4 and 6 qualify, while 0, 1 and 3 do not. The count rises after this check
			// even when no ad shows.
			if(this.activity.calculateCount>=2 &&  (this.activity.calculateCount %2 == 0) && AppUtils.isNetworkAllowed(this.activity))
				AdManager.showInterstitial(this.activity, this.activity.interstitialAd);
			
			this.activity.calculateCount ++;
			this.activity.startActivity(intent);
		
		}else{
			intent.setClass(this.activity, ComboReportActivity.class);
			
			//组合贷款 公积金和商贷
			fundLoanValue = 0.0;
			// The provident amount is optional, and blank or non-numeric text leaves it at 0.0.
			// The commercial amount below is required.
			String value = this.activity.housingFundLoanTotalInput.getText().toString();
			if(value!=null&&AppUtils.isNumber(value)){
				fundLoanValue = 10000 * Double.valueOf(value);
			}
			
			value = this.activity.loanTotalInput.getText().toString();
			if(value == null || !AppUtils.isNumber(value)){
				Toast.makeText(this.activity, this.activity.getString(R.string.totalWarning), Toast.LENGTH_SHORT).show();
				return;
			}
			loanValue = 10000 * Double.valueOf(value);
			
			long method = activity.loanRateInputSpinner.getSelectedItemId();
			
			// One method spinner sets both rates, and each rate is looked up with its own term and
			// selection index.
			if(method == 0){
				loanRate = LoanRateTable.getCommercialRate(LoanRateTable.COMMERCIAL_LOAN, loanYears,rateStart);
				fundLoanRate = LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, fundLoanYears,fundRateStart);
			}else if(method == 1){
				// Both texts are read first, but the commercial one is validated first, so its
				// warning wins when both are bad.
				String discount = activity.discountInput.getText().toString();
				String fundDiscount = activity.discountHousingFundInput.getText().toString();
				if(!AppUtils.isNumber(discount)){
					Toast.makeText(this.activity, this.activity.getString(R.string.discountWarning), Toast.LENGTH_SHORT).show();
					return;
				}
				Double discountValue = Double.valueOf(discount);
				if(!AppUtils.isNumber(fundDiscount)){
					Toast.makeText(this.activity, this.activity.getString(R.string.discountFundWarning), Toast.LENGTH_SHORT).show();
					return;
				}
				Double fundDiscountValue = Double.valueOf(fundDiscount);
				loanRate =  discountValue *  LoanRateTable.getCommercialRate(LoanRateTable.COMMERCIAL_LOAN, loanYears,rateStart*10+5);
				fundLoanRate =  fundDiscountValue * LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, fundLoanYears, fundRateStart*2+1);
			}else if(method == 2){
				String rate = activity.inputRateInput.getText().toString();
				String fundRate = activity.inputHousingFundRateInput.getText().toString();
				if(!AppUtils.isNumber(rate)){
					Toast.makeText(this.activity, this.activity.getString(R.string.inputRateWarning), Toast.LENGTH_SHORT).show();
					return;
				}
				loanRate = Double.valueOf(rate);
				if(!AppUtils.isNumber(fundRate)){
					Toast.makeText(this.activity, this.activity.getString(R.string.inputFundRateWarning), Toast.LENGTH_SHORT).show();
					return;
				}
				
				fundLoanRate = Double.valueOf(fundRate);
			}
			
			//等额本息
			Double fundLoanPerMonth = 0.0;
			// Each part is priced over its own term, and each total is that part's payment times
			// its own month count.
			if (activity.repaymentMethodSpinner.getSelectedItemId() == 0) {
				loanPerMonth = loanCalc.monthlyPayment(loanValue, loanRate, loanYears);
				fundLoanPerMonth = loanCalc.monthlyPayment(fundLoanValue, fundLoanRate, fundLoanYears);
				arrayList = loanCalc.buildCombinedFixedPaymentSchedule(loanValue,
						loanPerMonth, loanRate, fundLoanValue, fundLoanPerMonth,
						fundLoanRate, loanYears, fundLoanYears,activity.firstRepaymentDate);
				totalRepaymentValue = loanPerMonth*loanYears;
				fundRepaymentValue = fundLoanPerMonth*fundLoanYears;
				bundle.putInt("reportType", 1);
				bundle.putDouble("repaymentByMonth", loanPerMonth);
				bundle.putDouble("fundRepaymentByMonth", fundLoanPerMonth);
			} else {// 等额递减
				arrayList = loanCalc.buildCombinedEqualPrincipalSchedule(
						loanValue, loanRate, fundLoanValue, fundLoanRate,
						loanYears, fundLoanYears,activity.firstRepaymentDate);
				bundle.putInt("reportType", 2);
				// Each part is summarized on its own term, and the two totals and last payments
				// are stored under separate keys.
				Double[] total = loanCalc.summarizeEqualPrincipal(loanValue, loanRate, loanYears,activity.firstRepaymentDate);
				totalRepaymentValue = total[2];
				lastMonthRepayment = total[1];
				bundle.putDouble("lastMonthRepayment", lastMonthRepayment);
				
				Double[] total2 = loanCalc.summarizeEqualPrincipal(fundLoanValue, fundLoanRate, fundLoanYears,activity.firstRepaymentDate);
				fundRepaymentValue = total2[2];
				fundLastMonthRepayment = total2[1];
				bundle.putDouble("fundLastMonthRepayment", fundLastMonthRepayment);
			}
			
			// On this path the amounts are stored as full values, such as 500000, without dividing
			// by 10000.
			bundle.putDouble("totalLoan", loanValue);
			bundle.putDouble("totalFundLoan", fundLoanValue);
			bundle.putDouble("loanRate", loanRate);
			bundle.putDouble("fundLoanRate", fundLoanRate);
			bundle.putDouble("totalLoanRepayment", totalRepaymentValue);
			bundle.putDouble("totalFundRepayment", fundRepaymentValue);
			// The report length is the longer of the two terms, so 360 and 240 months give 360.
			bundle.putDouble("totalMonths",
					(loanYears >= fundLoanYears ? loanYears : fundLoanYears));
			bundle.putStringArrayList("arrayList", arrayList);
			bundle.putString("loanCategory",(String)this.activity.loanCategorySpinner.getAdapter().getItem(
					(int)loanCategory));
			intent.putExtras(bundle);
			// This path neither checks nor advances calculateCount.
			this.activity.startActivity(intent);
		}
	}

}
