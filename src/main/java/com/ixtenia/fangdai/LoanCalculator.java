/*
 * Computes mortgage repayment figures. It gives the fixed monthly payment of an annuity loan,
 * month-by-month schedules for fixed-payment and equal-principal loans (single or commercial plus
 * housing-fund combined), and a first/last/total summary for equal principal. Annual rates arrive
 * as percentages and are turned into monthly rates by dividing by 12 and 100. Every schedule
 * method advances the caller's Calendar one month per row, so that Calendar ends one month past
 * the last period and should be a copy if the caller still needs it. Rows are HashMaps of "#0.00"
 * strings plus a "month" label formatted through the Context, ready for list adapters to bind
 * directly.
 */
package com.ixtenia.fangdai;

import android.content.Context;

import com.ixtenia.lixijs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class LoanCalculator  {

	private Context context;
	public LoanCalculator(Context context) {
		super();
		this.context =context;
	}

	/**
	 * 将字符串格式化
	 */
	private String formatString(int str, Object... args){
		return context.getString(str, args);
	}
	
	/**
	 * 等额本息月还款金额计算
	 */
	public Double monthlyPayment(Double principal,Double rate,Double periods){
		// Monthly rate as a fraction, e.g. 6 (percent a year) gives 6/12/100 = 0.005; the float
		// literals are widened to double here.
		Double mRate = rate/12f/100f;
		// A zero rate would make the annuity formula below 0/0, so the payment is then P/n.
		if (mRate == 0) {
			return principal / periods;
		}
		// Example: principal 100000, rate 6, 12 periods gives r = 0.005 and (1.005)^12 ≈ 1.061678,
		// so the payment is 100000*0.005*1.061678/0.061678 ≈ 8606.64.
		Double ratePow = Math.pow(mRate+1, periods);
		// Annuity formula P*r*(1+r)^n/((1+r)^n-1).
		Double principal_payment = principal*mRate*ratePow/(ratePow-1);
		return principal_payment;
	}
	
	/**
	 * 商贷与公积金组合（等额本息）还款计划
	 */
	public ArrayList buildCombinedFixedPaymentSchedule(Double comPrincipal, Double comRepayment,Double comRate,
			Double hfPrincipal,Double hfRepayment,Double hfRate,
			Double comPeriods, Double hfPeriods,
			Calendar calendar) {
		// Rows run for the longer of the two terms; the int loop index is compared against this
		// double.
		double loops = (comPeriods>=hfPeriods)?comPeriods:hfPeriods;
		int yearPart=calendar.get(Calendar.YEAR);
		int monthPart=calendar.get(Calendar.MONTH);
        DecimalFormat df= new java.text.DecimalFormat("#0.00");
		ArrayList rowAppendArrayList=new ArrayList();
		Double _remainingPrincipal=comPrincipal;
		Double _hfRemainingPrincipal=hfPrincipal;
		Double _comMonthly=comRepayment;
		Double _hfMonthly=hfRepayment;
		for (int i = 1; i <= loops; i++){
			HashMap rowString=new HashMap();
			
			//设置月供
			if (i > comPeriods) {//根据贷款方式区别商贷与公积金
				_comMonthly=0.0;
				_remainingPrincipal=0.0;
			} else {
				if (i > hfPeriods) {//根据贷款方式区别商贷与公积金
					_hfMonthly=0.0;
					_hfRemainingPrincipal=0.0;
				}
			}
			
			
			// The label is read before the calendar is advanced, so the first row shows the
			// calendar's starting month; MONTH is zero-based, hence the +1.
			int yearMade = calendar.get(Calendar.YEAR);
			int monthMade = calendar.get(Calendar.MONTH) +1;
			
			//填充日期
			rowString.put("month", formatString(R.string.sequence,yearMade, monthMade));
			rowString.put("repaymentByMonth", df.format(_comMonthly));
			rowString.put("fundRepaymentByMonth", df.format(_hfMonthly));
			rowString.put("repaymentAmountByMonth", df.format(_comMonthly + _hfMonthly));
			
			//填充还款计划
			//月利率=年利率/12个月
			final double __comMonthR = comRate / 12f / 100f;
			final double __hfMonthR = hfRate / 12f / 100f;
			
			// Interest is charged on each side's balance at the start of the month, and the rest
			// of that side's fixed payment goes to principal.
			final double interest = _remainingPrincipal * __comMonthR;//利息部分=剩余本金 * 月利率
			final double hfInterest = _hfRemainingPrincipal * __hfMonthR;//利息部分=剩余本金 * 月利率
			final double principal = _comMonthly - interest; // 本金部分 = 月供-利息部分
			_remainingPrincipal -= principal; // 剩余本金 = 剩余本金-本金部分
			
			final double hfPrincipalPart = _hfMonthly - hfInterest; // 本金部分 = 月供-利息部分
			_hfRemainingPrincipal -= hfPrincipalPart; // 剩余本金 = 剩余本金-本金部分
			
			// This is the combined balance of both loans after this month's payment.
			rowString.put("remainingPrincipal", df.format(_remainingPrincipal + _hfRemainingPrincipal));
			rowAppendArrayList.add(rowString);
			
			//月份+1
			calendar.add(Calendar.MONTH, 1);
		}
		return rowAppendArrayList;
	}
	
	/**
	 * 商贷与公积金组合（等额本金）还款计划
	 * 
	 * @param comPrincipal 商贷本金
	 * @param comRate 商贷利率
	 * @param hfPrincipal 公积金贷款本金
	 * @param hfRate 公积金利率
	 * @param comPeriods 商贷期限
	 * @param hfPeriods 公积金期限
	 * @param calendar 日期
	 */
	public ArrayList buildCombinedEqualPrincipalSchedule(Double comPrincipal,Double comRate,
			Double hfPrincipal,Double hfRate,
			Double comPeriods, Double hfPeriods,Calendar calendar) {
		double loops = (comPeriods>=hfPeriods)?comPeriods:hfPeriods;
		int yearPart=calendar.get(Calendar.YEAR);
		int monthPart=calendar.get(Calendar.MONTH);
        DecimalFormat df= new java.text.DecimalFormat("#0.00");
		ArrayList rowAppendArrayList=new ArrayList();
		Double _remainingPrincipal=comPrincipal;
		Double _remainingHfPrincipal=hfPrincipal;

		//月利率=年利率/12个月
		Double _comMonthR = comRate / 12f / 100f;
		Double _hfMonthR = hfRate / 12f / 100f;
		
		//等额本金下每月本金
		Double _comMonthlyPrincipal=comPrincipal/comPeriods;
		Double _hfMonthlyPrincipal=hfPrincipal/hfPeriods;
		for (int i = 1; i <= loops; i++){
			HashMap rowString=new HashMap();
			// Zeroing the rate, the monthly principal and the base balance makes the finished side
			// add 0 to every later sum, since its remaining balance is then 0 - 0*(i-1).
			if (i > comPeriods) {//根据贷款方式区别商贷与公积金
				_comMonthR = 0.0;
				_comMonthlyPrincipal = 0.0;
				_remainingPrincipal =0.0;
			} else {
				if (i > hfPeriods) {//根据贷款方式区别商贷与公积金
					_hfMonthR = 0.0;
					_hfMonthlyPrincipal = 0.0;
					_remainingHfPrincipal =0.0;
				}
			}
			
			int yearMade = calendar.get(Calendar.YEAR);
			int monthMade = calendar.get(Calendar.MONTH) + 1;
			rowString.put("month", formatString(R.string.sequence,yearMade, monthMade));
			
			//本月剩余本金=本金-已还本金
			final Double comRemaining = _remainingPrincipal - (_comMonthlyPrincipal * (i - 1));
			final Double hfRemaining = _remainingHfPrincipal - (_hfMonthlyPrincipal * (i - 1));
			
			//填充还款计划
			//利息=上月剩余本金*月利率
			//本月还款=本金(_comMonthlyPrincipal)+利息
			final Double _comMonthlyInterest = comRemaining * _comMonthR;
			final Double hfMonthInterest = hfRemaining * _hfMonthR;
			final Double comRepaymentByMonth= _comMonthlyPrincipal+_comMonthlyInterest;
			final Double hfRepaymentByMonth= _hfMonthlyPrincipal+hfMonthInterest;

			rowString.put("repaymentByMonth", df.format(comRepaymentByMonth));
			rowString.put("fundRepaymentByMonth", df.format(hfRepaymentByMonth));
			rowString.put("repaymentAmountByMonth", df.format(comRepaymentByMonth + hfRepaymentByMonth));
			//剩余本金=上月剩余本金-当月本金
			rowString.put("remainingPrincipal", 
					df.format(comRemaining +hfRemaining - _comMonthlyPrincipal-_hfMonthlyPrincipal));
			rowAppendArrayList.add(rowString);
			
			//月份+1
			calendar.add(Calendar.MONTH, 1);
		}
		return rowAppendArrayList;
	}
	
	/**
	 * 按月还款（等额本息）还款计划
	 */
	public ArrayList buildFixedPaymentSchedule(Double remainingPrincipal,
			Double rate, 
			Double monthlyPayment, 
			Double periods, 
			Calendar calendar) {
		int yearPart=calendar.get(Calendar.YEAR);
		int monthPart=calendar.get(Calendar.MONTH);
        DecimalFormat df= new java.text.DecimalFormat("#0.00");
		ArrayList rowAppendArrayList=new ArrayList();
		// monthlyPayment is supplied by the caller, for example from monthlyPayment(). The
		// remainingPrincipal parameter is reassigned locally each row, and the caller's Double is
		// left unchanged.
		for (int i = 1; i <= periods; i++){
			HashMap rowString=new HashMap();
			
			int yearMade = calendar.get(Calendar.YEAR);
			int monthMade = calendar.get(Calendar.MONTH) + 1;
			rowString.put("month", formatString(R.string.sequence,yearMade, monthMade));
			rowString.put("repaymentByMonth", df.format(monthlyPayment));
			//根据月供，将本金与利息分开算
			
			//月利率=年利率/12个月
			final double mRate = rate / 12f / 100f;
			// Example: with 100000 at 6 over 12 periods, the first row gives interest 500 and
			// principal 8106.64, leaving 91893.36.
			final double interest = remainingPrincipal * mRate;//利息部分=剩余本金 * 月利率
			rowString.put("interestByMonth", df.format(interest));
			final double principal = monthlyPayment - interest; // 本金部分 = 月供-利息部分
			rowString.put("principalByMonth", df.format(principal));
			// The map is added before its "remainingPrincipal" key is filled in; the later put
			// still lands in the stored row because it is the same object.
			rowAppendArrayList.add(rowString);
			
			remainingPrincipal -= principal; // 剩余本金 = 剩余本金-本金部分
			rowString.put("remainingPrincipal", df.format(remainingPrincipal));
			
			calendar.add(Calendar.MONTH, 1);
		}
		return rowAppendArrayList;
	}
	
	/**
	 * 等额本金还款计划
	 */
	public ArrayList buildEqualPrincipalSchedule(Double principal, Double rate, 
			Double periods, Calendar calendar) {
		int yearPart=calendar.get(Calendar.YEAR);
		int monthPart=calendar.get(Calendar.MONTH);
        DecimalFormat df= new java.text.DecimalFormat("#0.00"); 
		ArrayList rowAppendArrayList=new ArrayList();
		//月利率=年利率/12个月
		Double mRate = rate / 12f / 100f;
		//等额本金下每月本金
		Double monthlyPrincipal=principal/periods;
		for (int i = 1; i <= periods; i++){
			HashMap rowString=new HashMap();

			int yearMade = calendar.get(Calendar.YEAR);
			int monthMade = calendar.get(Calendar.MONTH) + 1;
			rowString.put("month", formatString(R.string.sequence,yearMade, monthMade));
			
			//剩余本金=上次剩余本金-本月本金
			Double remainingPrincipal = principal - (monthlyPrincipal * (i - 1));
			
			//填充还款计划
			//利息=上月剩余本金*月利率
			//本月还款=本金(monthlyPrincipal)+利息
			Double monthlyInterest = remainingPrincipal * mRate;
			Double repaymentByMonth= monthlyPrincipal+monthlyInterest;
			rowString.put("interestByMonth", df.format(monthlyInterest));
			rowString.put("principalByMonth", df.format(monthlyPrincipal));
			rowString.put("repaymentByMonth", df.format(repaymentByMonth));
			//剩余本金=上月剩余本金-当月本金
			remainingPrincipal -= monthlyPrincipal;
			rowString.put("remainingPrincipal", df.format(remainingPrincipal));
			rowAppendArrayList.add(rowString);
			
			//月份+1
			calendar.add(Calendar.MONTH, 1);
		}
		return rowAppendArrayList;
	}

	/**
	 * 等额本金：计算首月还款、尾月还款与还款总额
	 */
	public Double[] summarizeEqualPrincipal(Double principal, Double rate,
	 		Double periods, Calendar calendar) {
		int yearPart = calendar.get(Calendar.YEAR); // 年
		int monthPart = calendar.get(Calendar.MONTH); // 月
		
        DecimalFormat df= new java.text.DecimalFormat("#0.00");
		
        // The three slots hold the first-month payment, the last-month payment and the total of
        // all payments.
        Double result[] = new Double[3]; //一首月还款， 二尾月还款， 三还款总额
		Double totalRepayment = 0.0;
				
		//月利率=年利率/12个月
		Double mRate = rate / 12f / 100f;
		//等额本金下每月本金
		Double monthlyPrincipal=principal/periods;
		for (int i = 1; i <= periods; i++){
			HashMap rowString=new HashMap();

			int yearMade = calendar.get(Calendar.YEAR);
			int monthMade = calendar.get(Calendar.MONTH) + 1;
			rowString.put("month", formatString(R.string.sequence,yearMade, monthMade));
			
			//剩余本金=上次剩余本金-本月本金
			Double remainingPrincipal = principal - (monthlyPrincipal * (i - 1));
			
			//利息=上月剩余本金*月利率
			//本月还款=本金(monthlyPrincipal)+利息
			Double monthlyInterest = remainingPrincipal * mRate;
			Double repaymentByMonth= monthlyPrincipal+monthlyInterest;
			totalRepayment +=repaymentByMonth;
            // When periods is 1 the first branch is taken, so result[1] is left null.
            if(i==1)	{
                result[0]=repaymentByMonth;//首月还款
            } else if(i==periods){
                result[1] = repaymentByMonth;//尾月还款
            }
			//月份+1
			calendar.add(Calendar.MONTH, 1);
		}
		// Example: 120000 at 6 over 12 periods repays 10000 principal a month. The first payment
		// is 10600, the last is 10050, and the total is 120000 + 0.005*120000*13/2 = 123900.
		result[2] = totalRepayment;
		return result;
    }

}
