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
		int month = calendarNowPay.get(Calendar.MONTH) + 1;
		return context.getResources().getString(R.string.date, year, month);
	}

	public String formatEndDateAfterMonths(Calendar calendarNowPay, double months) {
		calendarNowPay.add(Calendar.MONTH, (int)months);
		return formatEndDate(calendarNowPay);
	}

	// 缩期时计算
	public double[] calcTermAndTotals(Context context,
									  Double leftMoney, int type, Double rate, Double currentTime,
									  Calendar calendar, Double monthlyPriceNew, Double L,
									  int rateType) {
		double[] datas = new double[8];
		// a = 已还款本息和
		Double a = monthlyPriceNew;
		Double b = leftMoney;
		Double q = L / 12 / 100;
		// 按等额本息公式反推期数并四舍五入
		double n = Math.round(Math.log(a / (a - (b * q))) / Math.log(q + 1));
		double[] equalPrin = loanSchedule.computeEqualInstallmentSummary(leftMoney,
				type, rate, n, calendar, calendar, L, rateType);

		double newRepaymentTotal = equalPrin[3];
		double newSaveMoney = equalPrin[5] + equalPrin[8];

		datas[0] = newRepaymentTotal;
		datas[1] = newSaveMoney;
		datas[2] = n;

		return datas;
	}

	// 缩短月供时计算
	public double[] calcFixedTermTotals(
			Context context, Double leftMoney, int type, Double rate,
			Double allTimeTotal, Calendar calendar, Double currentTime, Double L,
			int rateType) {
		double[] datas = new double[8];
		// n = 减去已还过的期数，总期数 - 当前还的期数(也就是已还的期数)
		double n = allTimeTotal - currentTime;
		double[] equalPrin = loanSchedule.computeEqualInstallmentSummary(leftMoney,
				type, rate, n, calendar, calendar, L, rateType);

		double newRepaymentTotal = equalPrin[3];
		double newSaveMoney = equalPrin[5] + equalPrin[8];

		datas[0] = newRepaymentTotal;
		datas[1] = newSaveMoney;

		return datas;
	}

	/**
	 * 缩期 等额本金
	 */
	public double[] calcRateTermTotals(Context context,
									   Double leftMoney, int type, Double rate, Double currentTime,
									   Calendar calendar, Double monthlyPriceNew, Double L, int rateType){

		double[] datas = new double[8];
		double n;
		// 每月应还本金 = 原贷款总额 / 原期数
		double monthlyPrice = (monthlyPriceNew / currentTime);
		// 缩期之后的总期数
		n = Math.round(leftMoney / monthlyPrice);

		double[] equalPrin = loanSchedule.computeEqualPrincipalSummary(leftMoney,
				type, rate, n, calendar, calendar, L, rateType);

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
	public double[] calcFixedRateTotals(Context context,
										Double leftMoney, int type, Double rate, Double allTimeTotal,
										Calendar calendar, Double currentTime, Double L, int rateType){
		double[] datas = new double[8];
		// n = 减去已还过的期数，总期数 - 当前还的期数(也就是已还的期数)
		double n = allTimeTotal - currentTime;

		double[] equalPrin = loanSchedule.computeEqualPrincipalSummary(leftMoney,
				type, rate, n, calendar, calendar, L, rateType);

		double newRepaymentTotal = equalPrin[3];
		double newSaveMoney = equalPrin[5] + equalPrin[8];

		datas[0] = newRepaymentTotal;
		datas[1] = newSaveMoney;

		return datas;
	}

}
