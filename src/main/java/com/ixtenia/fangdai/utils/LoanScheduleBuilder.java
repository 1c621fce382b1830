/*
 * Builds a comparison table of loan terms from 1 to 30 years for one principal. For each term it
 * asks LoanRateTable for the rate and LoanCalculator for the equal-payment monthly amount and the
 * equal-principal summary. It then formats every figure to two decimals in a map keyed for
 * display.
 */
package com.ixtenia.fangdai.utils;

import android.content.Context;

import com.ixtenia.fangdai.LoanCalculator;
import com.ixtenia.fangdai.LoanRateTable;
import com.ixtenia.lixijs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class LoanScheduleBuilder {
	private Context context;

	public LoanScheduleBuilder(Context context) {
		this.context = context;

	}

	public ArrayList getLoanComparisons(Double sumOfLoan, int loanCate,
			Double nominalAnnualRate, boolean byLPR) {
		DecimalFormat df = new DecimalFormat("#0.00");
		ArrayList myData = new ArrayList();
		LoanCalculator loanCalculator=new LoanCalculator(this.context);
		for (int i = 1; i <= 30; i++) {
			HashMap m = new HashMap();
			// The term in months, for example i = 20 gives 240.
			double months = i * 12;
			double termRate=LoanRateTable.getLoanRate(loanCate, nominalAnnualRate, months,Calendar.getInstance(), byLPR);
			double monthlyPayment = loanCalculator.monthlyPayment(sumOfLoan, termRate, months);
			// Total interest under equal payments is all payments minus the principal; for
			// example, 5000 a month over 240 months on 1,000,000 gives 200,000.
			double totalinterest = monthlyPayment * months - sumOfLoan;
			Double principalSummary[] = loanCalculator.summarizeEqualPrincipal(sumOfLoan,
					termRate, months, Calendar.getInstance());
			// Element 0 of the summary is used as the first month's payment and element 2 as the
			// total repaid, and interest is that total minus the principal.
			double firstMonthRepayment = principalSummary[0];
			double principalRepaymentTotal = principalSummary[2];
			m.put("month", (this.context.getString(R.string.yearsOfLoanAndRate, i, "\n"+df.format(termRate)+"%")));
			m.put("repaymentByMonth", df.format(monthlyPayment));
			m.put("totalinterest_MatchingService", df.format(totalinterest));
			m.put("fristMonthRepayment", df.format(firstMonthRepayment));
			m.put("totalinterest_MatchingPrincipal",
					df.format(principalRepaymentTotal - sumOfLoan));
			myData.add(m);
		}
		return myData;
	}
}
