/*
 * Recalculates the remaining loan after a partial early repayment and formats year-month end
 * dates. Each calc method works out a period count n and runs BenchmarkScheduleCalculator's
 * summary for the remaining balance over n periods, passing the same calendar as both dates. It
 * returns an 8-slot array: the new total in slot 0, equalPrin[5] + equalPrin[8] in slot 1, and,
 * for the two shorter-term methods only, n in slot 2.
 */
package com.ixtenia.fangdai.utils;

import android.content.Context;

import com.ixtenia.fangdai.BenchmarkScheduleCalculator;
import com.ixtenia.lixijs.R;

import java.util.Calendar;

public class RepaymentCalculator {
	BenchmarkScheduleCalculator loanSchedule;
	private Context context;
	public RepaymentCalculator(Context context){
		this.context = context;
		this.loanSchedule = new BenchmarkScheduleCalculator(context);
	}
	public String formatEndDate(Calendar calendarNowPay) {
		int year = calendarNowPay.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March gives 3 for the date string.
		int month = calendarNowPay.get(Calendar.MONTH) + 1;
		return context.getResources().getString(R.string.date, year, month);
	}

	/**
	 * Moves the given calendar in place; fractional months are truncated, so 2.9 adds 2.
	 */
	public String formatEndDateAfterMonths(Calendar calendarNowPay, double months) {
		calendarNowPay.add(Calendar.MONTH, (int)months);
		return formatEndDate(calendarNowPay);
	}

	// 缩期时计算
	public double[] calcShorterTermTotals(Context context,
									  Double leftMoney, int type, Double discount, Double totalPeriods,
									  Calendar calendar, Double monthlyPayment, Double annualRate,
									  int rateType) {
		double[] datas = new double[8];
		// a = 已还款本息和
		Double a = monthlyPayment;
		Double b = leftMoney;
		Double q = annualRate / 12 / 100;
		// 按等额本息公式反推期数并四舍五入
		double n = Math.round(Math.log(a / (a - (b * q))) / Math.log(q + 1));
		double[] equalPrin = loanSchedule.computeEqualInstallmentSummary(leftMoney,
				type, discount, n, calendar, calendar, annualRate, rateType);

		double newRepaymentTotal = equalPrin[3];
		double newSaveMoney = equalPrin[5] + equalPrin[8];

		datas[0] = newRepaymentTotal;
		datas[1] = newSaveMoney;
		datas[2] = n;

		return datas;
	}

	// 缩短月供时计算
	public double[] calcFixedTermTotals(
			Context context, Double leftMoney, int type, Double discount,
			Double totalPeriods, Calendar calendar, Double paidPeriods, Double annualRate,
			int rateType) {
		double[] datas = new double[8];
		// n = 减去已还过的期数，总期数 - 当前还的期数(也就是已还的期数)
		double n = totalPeriods - paidPeriods;
		double[] equalPrin = loanSchedule.computeEqualInstallmentSummary(leftMoney,
				type, discount, n, calendar, calendar, annualRate, rateType);

		double newRepaymentTotal = equalPrin[3];
		double newSaveMoney = equalPrin[5] + equalPrin[8];

		datas[0] = newRepaymentTotal;
		datas[1] = newSaveMoney;

		return datas;
	}

	/**
	 * 缩期 等额本金
	 */
	public double[] calcPrincipalShorterTermTotals(Context context,
									   Double leftMoney, int type, Double discount, Double totalPeriods,
									   Calendar calendar, Double originalTotal, Double annualRate, int rateType){

		double[] datas = new double[8];
		double n;
		// 每月应还本金 = 原贷款总额 / 原期数
		double monthlyPrice = (originalTotal / totalPeriods);
		// 缩期之后的总期数
		n = Math.round(leftMoney / monthlyPrice);

		double[] equalPrin = loanSchedule.computeEqualPrincipalSummary(leftMoney,
				type, discount, n, calendar, calendar, annualRate, rateType);

		double newRepaymentTotal = equalPrin[3];
		double newSaveMoney = equalPrin[5] + equalPrin[8];

		datas[0] = newRepaymentTotal;
		datas[1] = newSaveMoney;
		datas[2] = n;

		return datas;
	}

	/**
	 * 缩短月供，等额本金
	 */
	public double[] calcPrincipalFixedTermTotals(Context context,
										Double leftMoney, int type, Double discount, Double totalPeriods,
										Calendar calendar, Double paidPeriods, Double annualRate, int rateType){
		double[] datas = new double[8];
		// n = 减去已还过的期数，总期数 - 当前还的期数(也就是已还的期数)
		double n = totalPeriods - paidPeriods;

		double[] equalPrin = loanSchedule.computeEqualPrincipalSummary(leftMoney,
				type, discount, n, calendar, calendar, annualRate, rateType);

		double newRepaymentTotal = equalPrin[3];
		double newSaveMoney = equalPrin[5] + equalPrin[8];

		datas[0] = newRepaymentTotal;
		datas[1] = newSaveMoney;

		return datas;
	}

}
