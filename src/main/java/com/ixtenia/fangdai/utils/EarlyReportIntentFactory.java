/*
 * Turns the early-repayment form into an Intent for EarlyReportActivity. It validates the amounts
 * and the discount, showing a toast and returning null on failure. It then computes a summary and
 * a full schedule of the original loan through BenchmarkScheduleCalculator and takes one of three
 * paths: full repayment, partial repayment with a shorter term, or partial repayment keeping the
 * term, each for equal installments or equal principal. Rows up to the current period are kept and
 * the current row is rewritten with the early payment. For partial repayment, a new schedule for
 * the remaining balance, sized from RepaymentCalculator's figures, is appended. Both Calendar
 * arguments are changed in place by add calls.
 */
package com.ixtenia.fangdai.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ixtenia.fangdai.LoanRateTable;
import com.ixtenia.fangdai.BenchmarkScheduleCalculator;
import com.ixtenia.fangdai.early.EarlyReportActivity;
import com.ixtenia.lixijs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class EarlyReportIntentFactory {

	/**
	 * 根据提前还款页面当前输入，计算并生成 {@link EarlyReportActivity} 需要的 Intent。
	 * <p>
	 * 注意：这里有输入校验，校验失败时会用 Toast 提示并返回 null，调用方只需判空。
	 *
	 * @return 可用于 startActivity 的 Intent；校验失败返回 null
	 */
	public static Intent buildEarlyReportIntent(
			Context context,
			double totalPeriods,
			EditText et_total, // 贷款总额输入
			EditText et_early_part_total, // 部分提前还款金额输入
			Spinner spinnerEarlyMethod, // 提前还款方式(一次性/部分)
			Spinner spinnerMode, // 提前还款方式(缩短/缩期)
			Spinner spinnerLoanCategory, // 贷款类型(商业/公积金)
			EditText et_discount, // 折扣/利率输入
			Spinner spinnerPayType, // 还款方式（等额本息/等额本金）
			EditText et_early_time, // 提前还款时间
			Calendar calendarOldReport, // 原贷款起始时间
			Calendar calendarNowPay, // 当前还款时间
			Spinner spinnerRateChange) { // 利率类型（固定/浮动）


		 DecimalFormat df = new DecimalFormat("#0.00");

		 // arrayList is replaced below by the original loan's full schedule; paidRows and newRows
		 // take slices of it and the new schedule.
		 ArrayList paidRows = new ArrayList();
		 ArrayList newRows = new ArrayList();
		 ArrayList arrayList = new ArrayList();

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		BenchmarkScheduleCalculator loanSchedule = new BenchmarkScheduleCalculator(context);
		RepaymentCalculator repaymentCalculator = new RepaymentCalculator(context);

		String strTotal = et_total.getText().toString();


		double totalLoanAmount;// 原总贷款（元）
		if ((strTotal != null) && (AppUtils.isNumber(strTotal))) {
			// Input is in units of ten thousand yuan, so "50" becomes 500000.0.
			totalLoanAmount = Double
					.valueOf(strTotal) * 10000;
		} else {
			Toast.makeText(context, context.getString(R.string.totalWarning),
					Toast.LENGTH_SHORT).show();
			return null;
		}

		long earlyMethodIndex = spinnerEarlyMethod.getSelectedItemId();
		double earlyPartAmount;
		// Position 0 is full repayment, so no amount is read here; the whole of equalPrin[7] is
		// used later instead.
		if(earlyMethodIndex == 0){
			earlyPartAmount = 0;
		}else {
			String strEarlyPartTotal = et_early_part_total.getText().toString();

			if ((strEarlyPartTotal != null) && (AppUtils.isNumber(strEarlyPartTotal))) {
				// Zero or negative amounts get their own message, separate from text that is not a
				// number.
				if((Double.valueOf(strEarlyPartTotal))>0){
					earlyPartAmount = Double.valueOf(strEarlyPartTotal) * 10000;
				}else {
					Toast.makeText(context, context.getString(R.string.eaylyTotalWarning1),
							Toast.LENGTH_SHORT).show();
					return null;
				}

			} else {
				Toast.makeText(context, context.getString(R.string.eaylyTotalWarning),
						Toast.LENGTH_SHORT).show();
				return null;
			}
		}

		long loanTypeIndex = spinnerLoanCategory.getSelectedItemId();
		long originalLoanType;// 贷款类别
		double discount;// 折扣（倍）
		int rateType;
		// Commercial loans read the discount and the rate spinner; position 0 is fixed, 1 is
		// floating and any other position falls back to fixed.
		if (loanTypeIndex == 0) {// 商业贷款
			String strDiscount = et_discount.getText().toString();
			if (!AppUtils.isNumber(strDiscount))
			{
				Toast.makeText(context, context.getString(R.string.discountWarning),
						Toast.LENGTH_SHORT).show();
				return null;
			}
			discount = Double.valueOf(strDiscount);

			originalLoanType = LoanRateTable.COMMERCIAL_LOAN;

			long type = spinnerRateChange.getSelectedItemId();
			if(type == 0)//固定
				rateType = LoanRateTable.RATE_TYPE_FIXED;
			else if(type == 1)//浮动
				rateType = LoanRateTable.RATE_TYPE_FLOATING;
			else
				rateType = LoanRateTable.RATE_TYPE_FIXED;

		} else if (loanTypeIndex == 1) {// 公积金贷款
			String strDiscount = et_discount.getText().toString();
			if (!AppUtils.isNumber(strDiscount))
			{
				Toast.makeText(context, context.getString(R.string.discountFundWarning),
						Toast.LENGTH_SHORT).show();
				return null;
			}
			discount = Double.valueOf(strDiscount);

			originalLoanType = LoanRateTable.PROVIDENT_LOAN;
			rateType = LoanRateTable.RATE_TYPE_FIXED;
		} else {
			discount = 0;
			originalLoanType = 0;
			rateType = LoanRateTable.RATE_TYPE_FIXED;
		}

		intent.setClass(context, EarlyReportActivity.class);

		long methodIndex = spinnerPayType.getSelectedItemId();
		// Report figures passed under earlyRepaymentState; every branch below fills indices 0 to
		// 8.
		double[] earlyRepayment = new double[10];// 保存报告数据
		if (methodIndex == 0) { // 等额本息
			// 标志为等额本息
			bundle.putInt("reportType", 1);

			// In the summary, index 1 is later passed on as the annual rate and index 2 is the
			// count of paid periods. Index 3 is added to the early amount as this month's payment,
			// and index 7 minus the early amount becomes the new loan amount.
			double[] equalPrin = loanSchedule.computeEqualInstallmentSummary(
					totalLoanAmount, (int) originalLoanType, discount,
					totalPeriods, calendarOldReport, calendarNowPay,
					rateType);

			// 以下为计算结束后数据已回滚，因此需回复传递的Calendar参数状态
			calendarOldReport.add(Calendar.MONTH, -(int) totalPeriods);

			// Full per-month schedule of the original loan as HashMap rows, built from the
			// restored start date.
			arrayList = loanSchedule.buildEqualInstallmentSchedule(
					totalLoanAmount, (int) originalLoanType, discount,
					totalPeriods, calendarOldReport, rateType);

			if (earlyMethodIndex == 0) {

				// Full repayment: this month pays equalPrin[3] plus all of equalPrin[7], so slot 8
				// (remaining principal) and slot 4 (the new total) are 0.
				earlyRepayment[0] = equalPrin[3];
				earlyRepayment[1] = (equalPrin[6] - equalPrin[3]);
				earlyRepayment[2] = equalPrin[5] - equalPrin[10];
				earlyRepayment[3] = equalPrin[3] + equalPrin[7];
				earlyRepayment[4] = 0;
				earlyRepayment[5] = equalPrin[8];
				earlyRepayment[6] = totalPeriods;
				earlyRepayment[7] = equalPrin[4] - (equalPrin[3]-equalPrin[10]);
				earlyRepayment[8] = 0;

				// 由于期数跟ID, 因此月份就需要减 1
				calendarOldReport.add(Calendar.MONTH,-1);

				// Paid periods as a 1-based period number, so row currentTimeInt-1 is the current
				// month. It must lie between 1 and the schedule size or get and subList throw;
				// e.g. 12 rewrites row 11 and keeps rows 0 to 11. Values are written with "#0.00",
				// so 1234.5 becomes "1234.50".
				int currentTimeInt = (int)equalPrin[2];
				((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
						"repaymentByMonth", df.format(earlyRepayment[3]));
				((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
						"principalByMonth",df.format(earlyRepayment[3]-equalPrin[10]));
				((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
						"remainingPrincipal", df.format(earlyRepayment[8]));

				// Only periods up to and including the current one are reported, since nothing
				// remains after a full repayment.
				paidRows = new ArrayList<>(arrayList.subList(0,currentTimeInt));
				bundle.putStringArrayList("arrayList", paidRows);


				bundle.putString("old_end_time",
						repaymentCalculator.formatEndDate(calendarOldReport));
				// The end date is the text the user entered as the early repayment time.
				bundle.putString("new_end_time",
						et_early_time.getText().toString());


			} else {

				// Balance after the prepayment, e.g. 300000 - 100000 = 200000; it becomes the
				// current row's remainingPrincipal and the amount of the new schedule.
				Double totalLeft = equalPrin[7] - earlyPartAmount;

				if (spinnerMode.getSelectedItemId() == 0) { // 缩期
					calendarNowPay.add(Calendar.MONTH, 1); //月份加 1, 是因为 计算资合的时候 是以下个月开始
					// datas[0] is the new total, datas[1] is subtracted from equalPrin[8] for slot
					// 5, and datas[2] is the new period count.
					double[] datas = repaymentCalculator.calcShorterTermTotals(context,
							totalLeft, (int) originalLoanType, discount,
							totalPeriods, calendarNowPay, equalPrin[3],
							equalPrin[1], rateType);

					calendarNowPay.add(Calendar.MONTH, -1);
					// Adding 0 months leaves calendarNowPay where the calculation and the -1 left
					// it; that month is reported as new_end_time.
					String endTime = repaymentCalculator.formatEndDateAfterMonths(
							calendarNowPay, 0);

					earlyRepayment[0] = equalPrin[3];
					earlyRepayment[1] = (equalPrin[6] - equalPrin[3]);
					earlyRepayment[2] = equalPrin[5] - equalPrin[10];
					earlyRepayment[3] = equalPrin[3] + earlyPartAmount;
					earlyRepayment[4] = datas[0];
					earlyRepayment[5] = equalPrin[8] - datas[1];
					earlyRepayment[6] = totalPeriods;
					earlyRepayment[7] = equalPrin[4] - (equalPrin[3]-equalPrin[10]);
					earlyRepayment[8] = totalLeft;

					// 由于期数跟ID, 因此月份就需要减 1
					calendarOldReport.add(Calendar.MONTH,-1);

					// The current row shows the regular payment plus the prepayment, e.g. 5000 +
					// 100000 = 105000; with equalPrin[10] of 1200, its principal column becomes
					// 103800.
					int currentTimeInt = (int)equalPrin[2];
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"repaymentByMonth", df.format(earlyRepayment[3]));
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"principalByMonth",df.format(earlyRepayment[3]-equalPrin[10]));
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"remainingPrincipal", df.format(earlyRepayment[8]));

					// A copy of the kept rows, so appending the new schedule leaves arrayList
					// unchanged.
					ArrayList reportRows = new ArrayList<>(arrayList.subList(0, currentTimeInt));
					// Net shift of 1 - datas[2] months before the new schedule of datas[2] periods
					// is built; e.g. 45 periods move the calendar back 44 months.
					calendarNowPay.add(Calendar.MONTH, 1);
					calendarNowPay.add(Calendar.MONTH, -(int) datas[2]);
					newRows = loanSchedule.buildEqualInstallmentSchedule(
							totalLeft, (int) originalLoanType, discount,
							datas[2], calendarNowPay, equalPrin[1], rateType);
					reportRows.addAll(newRows);
					bundle.putStringArrayList("arrayList", reportRows);

					bundle.putString("old_end_time",
							repaymentCalculator.formatEndDate(calendarOldReport));
					bundle.putString("new_end_time", endTime);

				} else { // 缩短月供
					double paidPeriods = equalPrin[2];//获取到导入数据的已还月份

					calendarNowPay.add(Calendar.MONTH,1);
					// The term stays at totalPeriods - paidPeriods, so only the monthly amounts
					// are recalculated.
					double[] datas = repaymentCalculator.calcFixedTermTotals(context,
							totalLeft, (int) originalLoanType, discount,
							totalPeriods, calendarNowPay, paidPeriods,equalPrin[1], rateType);

					earlyRepayment[0] = equalPrin[3];
					earlyRepayment[1] = (equalPrin[6] - equalPrin[3]) ;
					earlyRepayment[2] = equalPrin[5] - equalPrin[10];
					earlyRepayment[3] = equalPrin[3] + earlyPartAmount;
					earlyRepayment[4] = datas[0];
					earlyRepayment[5] = equalPrin[8] - datas[1];
					earlyRepayment[6] = totalPeriods;
					earlyRepayment[7] = equalPrin[4] - (equalPrin[3]-equalPrin[10]);
					earlyRepayment[8] = totalLeft;

					// 由于期数跟ID, 因此月份就需要减 1
					calendarOldReport.add(Calendar.MONTH,-1);

					//计算还剩还多久还款并使用，已还到当前的数据后面拼上新计算出来的

					int currentTimeInt = (int)equalPrin[2];
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"repaymentByMonth", df.format(earlyRepayment[3]));
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"principalByMonth",df.format(earlyRepayment[3]-equalPrin[10]));
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"remainingPrincipal", df.format(earlyRepayment[8]));


					ArrayList reportRows = new ArrayList<>(arrayList.subList(0, currentTimeInt));

					// Same count calcFixedTermTotals used, e.g. 360 - 24 = 336 periods; the
					// calendar is moved back by it before the schedule is built.
					double remainingTime = totalPeriods-paidPeriods;
					calendarNowPay.add(Calendar.MONTH,-((int) remainingTime));
					newRows = loanSchedule.buildEqualInstallmentSchedule(
							totalLeft, (int) originalLoanType, discount,
							remainingTime,calendarNowPay,equalPrin[1],
							rateType);
					reportRows.addAll(newRows);

					bundle.putStringArrayList("arrayList", reportRows);

					bundle.putString("old_end_time",
							repaymentCalculator.formatEndDate(calendarOldReport));
					// The term is unchanged, so the new end date is the same formatted month as
					// the old one.
					String endTimeNew = repaymentCalculator.formatEndDate(calendarOldReport);
					bundle.putString("new_end_time", endTimeNew);
				}// 缩短月供结束

			}
		} else {// 等额本金
			// 标志为等额本金
			bundle.putInt("reportType", 2);
			// Equal-principal path: the same three cases as above, using the equal-principal
			// summary, schedule and RepaymentCalculator methods.
			double[] equalPrin = loanSchedule.computeEqualPrincipalSummary(
					totalLoanAmount, (int) originalLoanType, discount,
					totalPeriods, calendarOldReport, calendarNowPay,
					rateType);

			// 以下为计算结束后数据已回滚，因此需回复传递的Calendar参数状态
			calendarOldReport.add(Calendar.MONTH, -(int) totalPeriods);

			arrayList = loanSchedule.buildEqualPrincipalSchedule(
					totalLoanAmount, (int) originalLoanType, discount,
					totalPeriods, calendarOldReport, rateType);

			if (earlyMethodIndex == 0) {

				earlyRepayment[0] = equalPrin[3];
				earlyRepayment[1] = (equalPrin[6] - equalPrin[3]);
				earlyRepayment[2] = equalPrin[5] - equalPrin[10];
				earlyRepayment[3] = equalPrin[3] + equalPrin[7];
				earlyRepayment[4] = 0;
				earlyRepayment[5] = equalPrin[8];
				earlyRepayment[6] = totalPeriods;
				earlyRepayment[7] = equalPrin[4] - (equalPrin[3]-equalPrin[10]);
				earlyRepayment[8] = 0;

				// 由于期数跟ID, 因此月份就需要减 1
				calendarOldReport.add(Calendar.MONTH,-1);

				int currentTimeInt = (int)equalPrin[2];
				((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
						"repaymentByMonth", df.format(earlyRepayment[3]));
				((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
						"principalByMonth",df.format(earlyRepayment[3]-equalPrin[10]));
				((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
						"remainingPrincipal", df.format(earlyRepayment[8]));

				paidRows = new ArrayList<>(arrayList.subList(0,currentTimeInt));
				bundle.putStringArrayList("arrayList", paidRows);


				bundle.putString("old_end_time",
						repaymentCalculator.formatEndDate(calendarOldReport));
				bundle.putString("new_end_time",
						et_early_time.getText().toString());

			} else {
				// Balance after the prepayment; it becomes the current row's remainingPrincipal
				// and the amount of the new schedule.
				Double totalLeft = equalPrin[7] - earlyPartAmount;

				if (spinnerMode.getSelectedItemId() == 0) { // 缩期
					calendarNowPay.add(Calendar.MONTH, 1); //月份加 1, 是因为 计算资合的时候 是以下个月开始
					// The original loan amount is passed so the shorter term is sized by the
					// original monthly principal.
					double[] datas = repaymentCalculator.calcPrincipalShorterTermTotals(context,
							totalLeft, (int) originalLoanType, discount,
							totalPeriods, calendarNowPay, totalLoanAmount,
							equalPrin[1], rateType);

					calendarNowPay.add(Calendar.MONTH, -1);
					String endTime = repaymentCalculator.formatEndDateAfterMonths(
							calendarNowPay, 0);

					earlyRepayment[0] = equalPrin[3];
					earlyRepayment[1] = (equalPrin[6] - equalPrin[3]);
					earlyRepayment[2] = equalPrin[5] - equalPrin[10];
					earlyRepayment[3] = equalPrin[3] + earlyPartAmount;
					earlyRepayment[4] = datas[0];
					earlyRepayment[5] = equalPrin[8] - datas[1];
					earlyRepayment[6] = totalPeriods;
					earlyRepayment[7] = equalPrin[4] - (equalPrin[3]-equalPrin[10]);
					earlyRepayment[8] = totalLeft;

					// 由于期数跟ID, 因此月份就需要减 1
					calendarOldReport.add(Calendar.MONTH,-1);

					int currentTimeInt = (int)equalPrin[2];
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"repaymentByMonth", df.format(earlyRepayment[3]));
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"principalByMonth",df.format(earlyRepayment[3]-equalPrin[10]));
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"remainingPrincipal", df.format(earlyRepayment[8]));

					ArrayList reportRows = new ArrayList<>(arrayList.subList(0, currentTimeInt));
					// Net shift of 1 - datas[2] months before the new equal-principal schedule of
					// datas[2] periods is built.
					calendarNowPay.add(Calendar.MONTH, 1);
					calendarNowPay.add(Calendar.MONTH, -(int) datas[2]);
					newRows = loanSchedule.buildEqualPrincipalSchedule(
							totalLeft, (int) originalLoanType, discount,
							datas[2], calendarNowPay, equalPrin[1], rateType);
					reportRows.addAll(newRows);
					bundle.putStringArrayList("arrayList", reportRows);

					bundle.putString("old_end_time",
							repaymentCalculator.formatEndDate(calendarOldReport));
					bundle.putString("new_end_time", endTime);

				} else { // 缩短月供


					double paidPeriods = equalPrin[2];//获取到导入数据的已还月份

					calendarNowPay.add(Calendar.MONTH,1);
					// The term stays at totalPeriods - paidPeriods; only the monthly amounts are
					// recalculated.
					double[] datas = repaymentCalculator.calcPrincipalFixedTermTotals(context,
							totalLeft, (int) originalLoanType, discount,
							totalPeriods, calendarNowPay, paidPeriods,equalPrin[1], rateType);

					earlyRepayment[0] = equalPrin[3];
					earlyRepayment[1] = (equalPrin[6] - equalPrin[3]) ;
					earlyRepayment[2] = equalPrin[5] - equalPrin[10];
					earlyRepayment[3] = equalPrin[3] + earlyPartAmount;
					earlyRepayment[4] = datas[0];
					earlyRepayment[5] = equalPrin[8] - datas[1];
					earlyRepayment[6] = totalPeriods;
					earlyRepayment[7] = equalPrin[4] - (equalPrin[3]-equalPrin[10]);
					earlyRepayment[8] = totalLeft;

					// 由于期数跟ID, 因此月份就需要减 1
					calendarOldReport.add(Calendar.MONTH,-1);

					//计算还剩还多久还款并使用，已还到当前的数据后面拼上新计算出来的

					int currentTimeInt = (int)equalPrin[2];
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"repaymentByMonth", df.format(earlyRepayment[3]));
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"principalByMonth",df.format(earlyRepayment[3]-equalPrin[10]));
					((HashMap<String, String>) arrayList.get(currentTimeInt-1)).put(
							"remainingPrincipal", df.format(earlyRepayment[8]));


					ArrayList reportRows = new ArrayList<>(arrayList.subList(0, currentTimeInt));

					// The same remaining-period count the fixed-term calculation used sets the
					// length of the appended schedule.
					double remainingTime = totalPeriods-paidPeriods;
					calendarNowPay.add(Calendar.MONTH,-((int) remainingTime));
					newRows = loanSchedule.buildEqualPrincipalSchedule(
							totalLeft, (int) originalLoanType, discount,
							remainingTime,calendarNowPay,equalPrin[1],
							rateType);
					reportRows.addAll(newRows);

					bundle.putStringArrayList("arrayList", reportRows);

					bundle.putString("old_end_time",
							repaymentCalculator.formatEndDate(calendarOldReport));
					// The term is unchanged, so old and new end dates are the same string.
					String endTimeNew = repaymentCalculator.formatEndDate(calendarOldReport);
					bundle.putString("new_end_time", endTimeNew);
				}
			}
		}

		/*
		 * 提前还款时间
		 */
		bundle.putString("early_time", et_early_time.getText().toString());
		// Slots 0 to 8 as filled by the chosen branch, sent together with the rows and both end
		// dates.
		bundle.putDoubleArray("earlyRepaymentState", earlyRepayment);
		// The loan-category adapter must hold String items or the cast throws; the selected item
		// id is used as the position.
		bundle.putString("loanCategory", (String) spinnerLoanCategory.getAdapter().getItem((int) loanTypeIndex));
		intent.putExtras(bundle);

		return intent;
	}
}
