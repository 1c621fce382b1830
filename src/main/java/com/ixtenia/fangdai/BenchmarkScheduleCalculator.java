/*
 * Builds month-by-month repayment rows and one-month summaries for equal-principal and
 * equal-installment loans. A loan can be single or split into a commercial part and a provident
 * part, and its annual rate can change during the term. Each method moves a Calendar forward one
 * month per period and asks LoanRateTable.getLoanRate for the rate in each re-rate month. When
 * that rate differs, the method recomputes the per-period principal or payment over the periods
 * left. Schedule methods return a list of maps whose values are formatted to two decimals. Summary
 * methods return an eleven-slot double array for one chosen month. Every method moves the Calendar
 * it is given.
 */
package com.ixtenia.fangdai;

import android.content.Context;

import com.ixtenia.lixijs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The schedules and summaries of LprScheduleCalculator, with the rates it looks up taken from
 * LoanRateTable's benchmark table.
 */
public class BenchmarkScheduleCalculator {

    /**
     * Used only by getString, to format the row labels from Android string resources.
     */
    private Context context;
    /**
     * Length of the notional month used to split a re-rated month's interest by day. With a start
     * day of 31 the old-rate day count is 30 - 31 + 1 = 0. No split is then charged, and the whole
     * month uses the new rate.
     */
    private int daysPerMonth = 30;

    /**
     * Keeps the Context for resource formatting; nothing else is set up here.
     */
    public BenchmarkScheduleCalculator(Context context) {
        this.context = context;
    }

    /**
     * Returns the month (1 to 12) in which rates are re-checked each year. RATE_TYPE_FIXED and any
     * unrecognised type give 1 (January). RATE_TYPE_FLOATING gives the second argument unchanged.
     * Callers pass the start month there, so a floating loan started in May re-rates every May.
     */
    private int resolveBasisMonth(int rateType, int year){
        int basisMonth = 1;
        if (rateType == LoanRateTable.RATE_TYPE_FIXED) {
            basisMonth = 1;
        } else if (rateType == LoanRateTable.RATE_TYPE_FLOATING) {
            basisMonth = year;
        }
        return basisMonth;
    }

    /**
     * Formats a string resource with the given arguments through the held Context.
     */
    private String getString(int text, Object... format) {
        return this.context.getString(text, format);
    }

    /**
     * Passes 0.0 as presetNewRate, so the starting rate is always looked up.
     */
    public ArrayList buildEqualPrincipalSchedule(Double amount, int loanType,
                                                 Double rate, Double monthCount, Calendar cal, int rateType) {
        return buildEqualPrincipalSchedule(amount,loanType,rate,monthCount,cal,0.0,rateType);
    }

    /**
     * Builds the equal-principal schedule, one map per month, and advances cal by one month per
     * period, so the caller's Calendar ends monthCount months later. presetNewRate must be
     * non-null; 0.0 means the starting rate is looked up instead.
     */
    public ArrayList buildEqualPrincipalSchedule(Double amount, int loanType,
            Double rate, Double monthCount, Calendar cal, Double presetNewRate, int rateType) {
        cal.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1. bsMonth and bsDay stay fixed for the whole
        // loop and drive both the basis month and the day split.
        int bsMonth = cal.get(Calendar.MONTH) + 1;
        int bsDay = cal.get(Calendar.DAY_OF_MONTH);

        // Floating loans re-rate in their start month; all others re-rate in January.
        int basisMonth = resolveBasisMonth(rateType, bsMonth);

        //当前利率
        double currentRate;
        // Only exactly 0.0 triggers the lookup. The rate is read for the month before the start
        // month. The Calendar is stepped back and then forward, so its net position is unchanged.
        if (presetNewRate == 0.0) {
            cal.add(Calendar.MONTH, -1);
            currentRate = LoanRateTable.getLoanRate(loanType, rate, monthCount, cal, false);
            cal.add(Calendar.MONTH, 1);
        } else {
            currentRate = presetNewRate;
        }

        // Every money and rate value in the rows is written with exactly two decimals.
        DecimalFormat df = new DecimalFormat("#0.00");

        // Raw list of HashMap rows, one per period, keyed month, interestByMonth,
        // principalByMonth, repaymentByMonth and remainingPrincipal.
        ArrayList list = new ArrayList();

        //月利率
        Double monthlyRate = currentRate / 12 / 100;

        //每月偿还本金
        Double monthlyPrincipal = amount / monthCount;

        // Runs monthCount periods with a 1-based index. Example: 120000 over 120 months at 4.9%
        // gives a principal of 1000 per month. The first month's interest is 120000 × 0.049 / 12 =
        // 490, so the first row shows 1490 repaid and 119000 remaining.
        for (int index = 1; index <= monthCount; index++) {

            HashMap<String, Object> vo = new HashMap<String, Object>();

            // Year and month of the period being built, read before the Calendar is advanced at
            // the bottom of the loop.
            int sequenceYear = cal.get(Calendar.YEAR);
            int sequenceMonth = cal.get(Calendar.MONTH) + 1;


            //如果在基准月之外不作处理
            Double beforeDaysInterest = 0D;
            // Rate changes are only checked in the basis month. Every other month keeps the
            // current rate and principal.
            if(sequenceMonth==basisMonth){
                // January basis: the new rate is read for the current month itself. The start of
                // the month is then charged at the old rate.
                if(basisMonth==1) {
                    //计算月初到生效日期之间的利息
                    int beforeDays = daysPerMonth - bsDay + 1;
                    //生效日期之前的每日利息
                    Double beforeDailyInterest = amount * (monthlyRate / daysPerMonth);
                    // Old-rate interest for the days from the start day through day 30, computed
                    // with the monthly rate before it is replaced. Example: start day 10 gives 21
                    // days, that is amount × monthlyRate × 21 / 30.
                    beforeDaysInterest = beforeDays * beforeDailyInterest;
                    //新利率
                    Double newRate1 = LoanRateTable.getLoanRate(loanType, rate, monthCount, cal, false);
                    // Double against double unboxes, so this compares the numeric values.
                    if (newRate1 != currentRate) {
                        currentRate = newRate1;
                        monthlyRate = currentRate / 12 / 100;
                        // On the last period the whole remaining balance is due. Otherwise the
                        // balance is spread evenly over the periods left, counting this one.
                        // Example: 108000 left at index 13 of 120 gives 108000 / 108 = 1000.
                        if (index == monthCount) {
                            monthlyPrincipal = amount;
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthlyPrincipal = amount / (monthCount - index + 1);
                        }
                    } else {
                        // Rate unchanged: the split is dropped, and the month is charged as a
                        // plain full month.
                        beforeDaysInterest = 0D;
                    }
                }else{
                    // Floating basis: the rate is read for the month before, the same way the
                    // starting rate was read. Any change covers the whole month, with no day
                    // split.
                    cal.add(Calendar.MONTH, -1);
                    Double newRate = LoanRateTable.getLoanRate(loanType, rate, monthCount, cal, false);
                    cal.add(Calendar.MONTH, 1);
                    if (newRate != currentRate) {
                        currentRate = newRate;
                        monthlyRate = currentRate / 12 / 100;
                        if (index == monthCount) {
                            monthlyPrincipal = amount;
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthlyPrincipal = amount / (monthCount - index + 1);
                        }
                    }
                }
            }

            // The label carries the year, the month and the rate in force for this row after any
            // re-rate.
            vo.put("month",getString(R.string.sequenceWithRate,sequenceYear,sequenceMonth,"\n"+df.format(currentRate)+"%"));

            //月利息和月还款额
            Double monthlyInterest=0D;
            // Split month: the old-rate part plus bsDay - 1 days at the new monthly rate, so 30
            // days are charged in all. A zero old rate leaves beforeDaysInterest at 0, and the
            // month then takes the full-month branch.
            if(beforeDaysInterest>0){
                Double afterDaysInterest = amount * (monthlyRate / daysPerMonth);
                monthlyInterest = beforeDaysInterest + (bsDay-1)* afterDaysInterest;
            }else{
                // Ordinary month: one full month of interest on the balance before this period's
                // principal is taken off.
                monthlyInterest = amount * monthlyRate;
            }

            vo.put("interestByMonth", df.format(monthlyInterest));
            vo.put("principalByMonth", df.format(monthlyPrincipal));
            // The repayment is summed from the unrounded interest and principal and only then
            // formatted.
            vo.put("repaymentByMonth", df.format(monthlyInterest + monthlyPrincipal));

            //剩余本金
            amount = amount - monthlyPrincipal;

            // Balance after this period; the next period's interest is charged on it.
            vo.put("remainingPrincipal", df.format(amount));

            list.add(vo);

            //月份增加
            cal.add(Calendar.MONTH, 1);
        }

        return list;
    }

    /**
     * 组合贷款等额本金
     *
     * @param commercialAmount
     * @param publicAmount
     * @param commercialRate
     * @param publicRate
     * @param commercialMonth
     * @param publicMonth
     * @param cal
     * @return
     */
    public ArrayList buildCombinedEqualPrincipalSchedule(Double commercialAmount, Double publicAmount,
                                                         Double commercialRate, Double publicRate, Double commercialMonth, Double publicMonth,
                                                         Calendar cal, int rateType) {
        // Commercial and provident loans run side by side. Each part keeps its own rate, monthly
        // principal and balance, and the loop runs for the longer of the two terms.
        DecimalFormat df = new DecimalFormat("#0.00");

        ArrayList list = new ArrayList();

        //最大贷款月数
        Double maxMonth = commercialMonth >= publicMonth ? commercialMonth : publicMonth;

        cal.get(Calendar.YEAR);
        int bsMonth = cal.get(Calendar.MONTH) + 1;
        int bsDay = cal.get(Calendar.DAY_OF_MONTH);

        // Only the commercial part follows rateType. The provident part is re-checked every
        // January regardless.
        int basisMonth = resolveBasisMonth(rateType, bsMonth);

        //初始化商贷利率和公积金利率
        cal.add(Calendar.MONTH, -1);
        //基准月提前一个月获取利率
        double currentCommercialRate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commercialRate, commercialMonth, cal, false);
        // Both starting rates are read for the month before the start. The Calendar is then moved
        // forward again, so the loop begins on the start month.
        double currentPublicRate = LoanRateTable.getLoanRate(LoanRateTable.PROVIDENT_LOAN, publicRate, publicMonth, cal, false);
        cal.add(Calendar.MONTH, 1);
        Double monthlyCommercialRate = currentCommercialRate / 12 / 100;
        Double monthlyPublicRate = currentPublicRate / 12 / 100;

        //商贷每月偿还本金
        Double monthlyCommercialPrincipal = commercialAmount / commercialMonth;
        //公积金每月偿还本金
        Double monthlyPublicPrincipal = publicAmount / publicMonth;

        // maxMonth iterations; once the shorter term ends, that part is zeroed further down.
        for (int index = 1; index <= maxMonth; index++) {

            HashMap<String, Object> vo = new HashMap<String, Object>();

            int sequenceYear = cal.get(Calendar.YEAR);
            int sequenceMonth = cal.get(Calendar.MONTH) + 1;

            Double beforeDaysPublicInterest = 0D;
            Double beforeDaysCommercialInterest = 0D;
            // January: the provident rate is re-checked every year. The commercial rate is
            // re-checked here too when its basis month is also January.
            if(sequenceMonth==1) {
                //计算月初到生效日期之间的利息
                int beforeDays = daysPerMonth - bsDay + 1;
                //生效日期之前的每日利息
                //公积金
                Double beforeDailyPublicInterest = publicAmount * (monthlyPublicRate / daysPerMonth);
                // Provident old-rate share for the days from the start day through day 30, taken
                // before the provident monthly rate is replaced.
                beforeDaysPublicInterest = beforeDays * beforeDailyPublicInterest;
                //新利率
                Double newRate2 = LoanRateTable.getLoanRate(LoanRateTable.PROVIDENT_LOAN, publicRate, publicMonth, cal, false);
                // A changed provident rate spreads the provident balance over the provident
                // periods left. When index has reached maxMonth, the whole provident balance is
                // due instead.
                if (newRate2 != currentPublicRate) {
                    currentPublicRate = newRate2;
                    monthlyPublicRate = currentPublicRate / 12 / 100;
                    if (index == maxMonth) {
                        monthlyPublicPrincipal = publicAmount;
                    } else {
                        //如果利率调整，后面每期还贷额会变化
                        monthlyPublicPrincipal = publicAmount / (publicMonth - index + 1);
                    }
                } else {
                    // Provident rate unchanged: no split for that part this month.
                    beforeDaysPublicInterest = 0D;
                }

                // The commercial part gets the same split and recomputation only when its basis
                // month is January.
                if(basisMonth==1){
                    //商业
                    Double beforeDailyCommercialInterest = commercialAmount * (monthlyCommercialRate / daysPerMonth);
                    beforeDaysCommercialInterest = beforeDays * beforeDailyCommercialInterest;
                    //新利率
                    Double newRate1 = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commercialRate, commercialMonth, cal, false);
                    if (newRate1 != currentCommercialRate) {
                        currentCommercialRate = newRate1;
                        monthlyCommercialRate = currentCommercialRate / 12 / 100;
                        if (index == maxMonth) {
                            monthlyCommercialPrincipal = commercialAmount;
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthlyCommercialPrincipal = commercialAmount / (commercialMonth - index + 1);
                        }
                    } else {
                        beforeDaysCommercialInterest = 0D;
                    }
                }
            }else if(sequenceMonth==basisMonth){
                // Floating commercial basis outside January: the rate is read for the previous
                // month. Any change covers the whole month without a day split.
                cal.add(Calendar.MONTH, -1);
                Double newRate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commercialRate, commercialMonth, cal, false);
                cal.add(Calendar.MONTH, 1);
                if (newRate != currentCommercialRate) {
                    currentCommercialRate = newRate;
                    monthlyCommercialRate = currentCommercialRate / 12 / 100;
                    if (index == maxMonth) {
                        monthlyCommercialPrincipal = commercialAmount;
                    } else {
                        //如果利率调整，后面每期还贷额会变化
                        monthlyCommercialPrincipal = commercialAmount / (commercialMonth - index + 1);
                    }
                }
            }


            // The label shows both rates in force this month, each on its own line.
            vo.put("month",getString(R.string.sequenceWithRate,sequenceYear,sequenceMonth,"\n商:"+df.format(currentCommercialRate)+"%\n公:"+df.format(currentPublicRate)+"%"));

            //超过约定期限的贷款不再偿还本金和利息
            if (index > commercialMonth) {
                // Past the commercial term: its principal and monthly rate are set to 0 for every
                // remaining row.
                monthlyCommercialPrincipal = 0D;
                monthlyCommercialRate = 0D;
            } else if (index > publicMonth) {
                // Past the provident term, which happens only while the commercial term still
                // runs: the provident principal and rate are zeroed the same way.
                monthlyPublicPrincipal = 0D;
                monthlyPublicRate = 0D;
            }


            Double commercialMonthlyInterest=0D;
            // Commercial split month: the old-rate share plus bsDay - 1 days at the new rate, 30
            // days in all.
            if(beforeDaysCommercialInterest>0){
                Double afterDaysCommercialInterest = commercialAmount * (monthlyCommercialRate / daysPerMonth);
                commercialMonthlyInterest = beforeDaysCommercialInterest + (bsDay-1)*afterDaysCommercialInterest;
            }else{
                commercialMonthlyInterest = commercialAmount * monthlyCommercialRate;
            }

            Double publicMonthlyInterest=0D;
            // Provident split month, built the same way from the provident shares.
            if(beforeDaysPublicInterest>0){
                //生效日期之后的每日利息
                //公积金
                Double afterDaysPublicInterest = publicAmount * (monthlyPublicRate / daysPerMonth);
                publicMonthlyInterest = beforeDaysPublicInterest + (bsDay-1)*afterDaysPublicInterest;

            }else{
                // Ordinary provident month: a full month's interest on the provident balance.
                publicMonthlyInterest = publicAmount * monthlyPublicRate;
            }

            //商业贷款本月还款总金额
            Double commercialMonthlyRepayment = commercialMonthlyInterest + monthlyCommercialPrincipal;
            //公积金贷款本月还款总金额
            Double publicMonthlyRepayment = publicMonthlyInterest + monthlyPublicPrincipal;

            //对应字段 repaymentByMonth 本月商业贷款还款金额
            //对应字段 fundRepaymentByMonth 本月公积金还款金额
            //对应字段 repaymentAmountByMonth 本月还款总金额

            vo.put("repaymentByMonth", df.format(commercialMonthlyRepayment));
            vo.put("fundRepaymentByMonth", df.format(publicMonthlyRepayment));
            vo.put("repaymentAmountByMonth", df.format(commercialMonthlyRepayment + publicMonthlyRepayment));

            //剩余贷款总额
            commercialAmount = commercialAmount - monthlyCommercialPrincipal;
            // Both balances are reduced only after this month's interest has been computed on the
            // opening balances.
            publicAmount = publicAmount - monthlyPublicPrincipal;

            // remainingPrincipal is the sum of the two balances.
            vo.put("remainingPrincipal", df.format(commercialAmount + publicAmount));

            list.add(vo);

            //月份增加
            cal.add(Calendar.MONTH, 1);
        }

        return list;
    }

    /**
     * @param startCal         贷款发放日期
     * @param eventCal         提前还贷日期
     * @param monthCount       贷款期限
     * @param amount           贷款金额
     * @param rate             当前利率
     * @return
     */
    public double[] computeEqualPrincipalSummary(Double amount, int loanType, Double rate, Double monthCount,
                                                 Calendar startCal, Calendar eventCal, int rateType) {
        // Passes 0.0 as presetNewRate, so the starting rate is looked up.
        return computeEqualPrincipalSummary(amount,loanType,rate,monthCount,startCal,eventCal,0.0,rateType);
    }

    /**
     * Replays the equal-principal schedule without building rows. It copies the running totals
     * when a period matches eventCal's year and month. The loop still runs to the end of the term,
     * so totalInterest and totalRepayment end as whole-term totals. result[8] and result[9] are
     * therefore what remains after the event month. Example: 60000 interest over the term with
     * 25000 through the event month gives result[8] = 35000. startCal is advanced monthCount
     * months.
     */
    public double[] computeEqualPrincipalSummary(Double amount, int loanType, Double rate, Double monthCount,
                                                 Calendar startCal, Calendar eventCal, Double presetNewRate, int rateType) {
        //结果集
        double[] result = new double[11];

        // Only the event's year and month are compared; its day plays no part.
        int eventYear = eventCal.get(Calendar.YEAR);
        int eventMonth = eventCal.get(Calendar.MONTH) + 1;
        eventCal.get(Calendar.DAY_OF_MONTH);

        startCal.get(Calendar.YEAR);
        int bsMonth = startCal.get(Calendar.MONTH) + 1;
        int bsDay = startCal.get(Calendar.DAY_OF_MONTH);

        // Same basis-month rule as the schedules: January, or the start month for floating rates.
        int basisMonth = resolveBasisMonth(rateType, bsMonth);

        //当前利率
        double currentRate;
        // Exactly 0 means the starting rate is read for the month before the start, with startCal
        // restored afterwards.
        if (presetNewRate==0) {
            startCal.add(Calendar.MONTH, -1);
            currentRate = LoanRateTable.getLoanRate(loanType, rate, monthCount, startCal, false);
            startCal.add(Calendar.MONTH, 1);
        } else {
            currentRate = presetNewRate;
        }

        //月利率
        Double monthlyRate = currentRate / 12 / 100;

        //每月偿还本金
        Double monthlyPrincipal = amount / monthCount;

        //累积利息总额
        Double totalInterest = 0D;

        //累积本金总额
        Double totalPrincipal = 0D;

        //累计还款总额
        Double totalRepayment = 0D;

        //贷款金额
        Double loanAmount = amount;

        // Same re-rate and interest steps as buildEqualPrincipalSchedule, summed instead of
        // formatted.
        for (int index = 1; index <= monthCount; index++) {

            int sequenceYear = startCal.get(Calendar.YEAR);
            int sequenceMonth = startCal.get(Calendar.MONTH) + 1;

            //如果在基准月之外不作处理
            Double beforeDaysInterest = 0D;
            // Rate changes are only checked in the basis month.
            if(sequenceMonth==basisMonth){
                if(basisMonth==1) {
                    //计算月初到生效日期之间的利息
                    int beforeDays = daysPerMonth - bsDay + 1;
                    //生效日期之前的每日利息
                    Double beforeDailyInterest = amount * (monthlyRate / daysPerMonth);
                    // Old-rate part of a January split, from the start day through day 30.
                    beforeDaysInterest = beforeDays * beforeDailyInterest;
                    //新利率
                    Double newRate1 = LoanRateTable.getLoanRate(loanType, rate, monthCount, startCal, false);
                    if (newRate1 != currentRate) {
                        currentRate = newRate1;
                        monthlyRate = currentRate / 12 / 100;
                        if (index == monthCount) {
                            monthlyPrincipal = amount;
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthlyPrincipal = amount / (monthCount - index + 1);
                        }
                    } else {
                        // Rate unchanged: the split is dropped and a full month is charged.
                        beforeDaysInterest = 0D;
                    }
                }else{
                    // Floating basis: previous month's rate, applied to the whole month with no
                    // split.
                    startCal.add(Calendar.MONTH, -1);
                    Double newRate = LoanRateTable.getLoanRate(loanType, rate, monthCount, startCal, false);
                    startCal.add(Calendar.MONTH, 1);
                    if (newRate != currentRate) {
                        currentRate = newRate;
                        monthlyRate = currentRate / 12 / 100;
                        if (index == monthCount) {
                            monthlyPrincipal = amount;
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthlyPrincipal = amount / (monthCount - index + 1);
                        }
                    }
                }
            }

            Double monthlyInterest=0D;
            if(beforeDaysInterest>0){
                Double afterDaysInterest = amount * (monthlyRate / daysPerMonth);
                // 30 days in all: the old-rate part plus bsDay - 1 days at the new rate.
                monthlyInterest = beforeDaysInterest + (bsDay-1)* afterDaysInterest;
            }else{
                monthlyInterest = amount * monthlyRate;
            }

            // The running sums include this period, so a snapshot taken below counts the event
            // month as paid.
            totalInterest = totalInterest + monthlyInterest;

            totalPrincipal = totalPrincipal + monthlyPrincipal;
            //月还款额
            Double monthPayment = monthlyInterest + monthlyPrincipal;

            totalRepayment = totalRepayment + monthPayment;

            //剩余本金
            amount = amount - monthlyPrincipal;

            //本次还款当期月（算1个月的月利息）
            if (sequenceYear == eventYear && sequenceMonth == eventMonth) {
                // Snapshot at the event month. index is the number of periods through and
                // including it.
                result[0] = loanAmount;  //贷款金额

                result[1] = currentRate;        //当前利率

                result[2] = index;             //已偿还月份

                result[3] = monthPayment;      //本月还款

                result[4] = totalPrincipal;           //累计还款本金

                result[5] = totalInterest;      //累计还款利息

                result[6] = totalRepayment;    //累计还款额

                // Balance left after the event month's principal.
                result[7] = amount;                //剩余本金

                //本月利息
                result[10] = monthlyInterest;
            }

            //月份增加
            startCal.add(Calendar.MONTH, 1);
        }

        //提前还贷月份不在还款期内时，按全部期数汇总
        if (result[0] == 0) {
            // The event month fell outside the term: the slots get whole-term figures, result[2]
            // is the full term, and result[3] and result[10] are 0.
            result[0] = loanAmount;  //贷款金额

            result[1] = currentRate;        //当前利率

            result[2] = monthCount;             //已偿还月份

            result[3] = 0.0;     //本月还款

            result[4] = totalPrincipal;           //累计还款本金

            result[5] = totalInterest;      //累计还款利息

            result[6] = totalRepayment;    //累计还款额

            result[7] = amount;                //剩余本金

            //本月利息
            result[10] = 0.0;

        }

        //差额计算（result[8] 利息差额，result[9] 还款差额）
        result[8] = totalInterest - result[5];
        // In the no-event case both differences are 0, because the snapshot equals the final
        // totals.
        result[9] = totalRepayment - result[6];

        return result;
    }

    /**
     * @param amount     贷款金额
     * @param loanType
     * @param rate       贷款利率
     * @param monthCount 贷款总月数
     * @param cal        贷款起始日期
     * @return
     */
    public ArrayList buildEqualInstallmentSchedule(Double amount, int loanType, Double rate, Double monthCount, Calendar cal, int rateType) {
        // Passes 0.0 as presetNewRate, so the starting rate is looked up.
        return buildEqualInstallmentSchedule(amount,loanType,rate,monthCount,cal,0.0,rateType);
    }

    /**
     * @param amount     贷款金额
     * @param loanType
     * @param rate       贷款利率
     * @param monthCount 贷款总月数
     * @param cal        贷款起始日期
     * @return
     */
    public ArrayList buildEqualInstallmentSchedule(Double amount, int loanType, Double rate, Double monthCount, Calendar cal,
                                                   Double presetNewRate, int rateType) {
        // Equal-installment rows with the same keys as the equal-principal schedule. cal is
        // advanced monthCount months.
        DecimalFormat df = new DecimalFormat("#0.00");

        ArrayList list = new ArrayList();

        cal.get(Calendar.YEAR);
        int bsMonth = cal.get(Calendar.MONTH) + 1;
        int bsDay = cal.get(Calendar.DAY_OF_MONTH);

        // January basis, or the start month for floating rates.
        int basisMonth = resolveBasisMonth(rateType, bsMonth);

        //当前利率
        double currentRate;
        // Exactly 0 means the starting rate is read for the month before the start, with cal
        // restored afterwards.
        if (presetNewRate==0) {
            cal.add(Calendar.MONTH, -1);
            currentRate = LoanRateTable.getLoanRate(loanType, rate, monthCount, cal, false);
            cal.add(Calendar.MONTH, 1);
        } else {
            currentRate = presetNewRate;
        }

        //月利率
        Double monthlyRate = currentRate / 12 / 100;

        //根据等额本息利率计算公式先算出每月还款额
        Double monthlyPayment = (monthlyRate * Math.pow(1 + monthlyRate, monthCount) * amount) / (Math.pow(1 + monthlyRate, monthCount) - 1);

        // The level payment computed just above is the annuity amount × r × (1 + r)^n / ((1 + r)^n
        // - 1). Example: 100000 at 6% over 12 months gives r = 0.005, (1.005)^12 ≈ 1.0616778, and
        // a payment of about 8606.64.
        for (int index = 1; index <= monthCount; index++) {

            HashMap<String, Object> vo = new HashMap<String, Object>();

            int sequenceYear = cal.get(Calendar.YEAR);
            int sequenceMonth = cal.get(Calendar.MONTH) + 1;

            //如果在基准月之外不作处理
            Double beforeDaysInterest = 0D;
            // Rate changes are only checked in the basis month.
            if(sequenceMonth==basisMonth){
                if(basisMonth==1) {
                    //计算月初到生效日期之间的利息
                    int beforeDays = daysPerMonth - bsDay + 1;
                    //生效日期之前的每日利息
                    Double beforeDailyInterest = amount * (monthlyRate / daysPerMonth);
                    // Old-rate interest from the start day through day 30, computed before
                    // monthlyRate is replaced.
                    beforeDaysInterest = beforeDays * beforeDailyInterest;
                    //新利率
                    Double newRate1 = LoanRateTable.getLoanRate(loanType, rate, monthCount, cal, false);
                    // A changed rate recomputes the annuity over the monthCount - index + 1
                    // periods left on the current balance. On the last period the payment is the
                    // balance plus one month's interest instead.
                    if (newRate1 != currentRate) {
                        currentRate = newRate1;
                        monthlyRate = currentRate / 12 / 100;
                        if (index == monthCount) {
                            monthlyPayment = amount + (amount * monthlyRate);
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthlyPayment = (monthlyRate * Math.pow(1 + monthlyRate, monthCount - index + 1) * amount) / (Math.pow(1 + monthlyRate, monthCount - index + 1) - 1);
                        }
                    } else {
                        // Rate unchanged: the split is dropped.
                        beforeDaysInterest = 0D;
                    }
                }else{
                    // Floating basis: previous month's rate, whole month, no split.
                    cal.add(Calendar.MONTH, -1);
                    Double newRate = LoanRateTable.getLoanRate(loanType, rate, monthCount, cal, false);
                    cal.add(Calendar.MONTH, 1);
                    if (newRate != currentRate) {
                        currentRate = newRate;
                        monthlyRate = currentRate / 12 / 100;
                        if (index == monthCount) {
                            monthlyPayment = amount + (amount * monthlyRate);
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthlyPayment = (monthlyRate * Math.pow(1 + monthlyRate, monthCount - index + 1) * amount) / (Math.pow(1 + monthlyRate, monthCount - index + 1) - 1);
                        }
                    }
                }
            }

            // The label carries the rate in force after any re-rate this month.
            vo.put("month",getString(R.string.sequenceWithRate,sequenceYear,sequenceMonth,"\n"+df.format(currentRate)+"%"));

            //每月的还款
            //1.月份利息
            Double monthlyInterest = monthlyRate * amount;
            //2.月份本金金额
            Double monthPrincipal = monthlyPayment - (amount * monthlyRate);

            // Principal is the payment minus a full month's interest at the current rate, even in
            // a split month. The split therefore changes only the interest and repayment shown.
            vo.put("principalByMonth", df.format(monthPrincipal));
            Double interest=0D;
            // Split month: the interest is the 30-day blend, and the repayment is principal plus
            // that interest rather than the level payment.
            if(beforeDaysInterest>0){
                Double afterDaysInterest = amount * (monthlyRate / daysPerMonth);
                interest = beforeDaysInterest + (bsDay-1)* afterDaysInterest;
                vo.put("repaymentByMonth", df.format(monthPrincipal + interest));
                monthlyInterest = interest;
            }else{
                // Ordinary month: the level payment is shown as is.
                vo.put("repaymentByMonth", df.format(monthlyPayment));
            }

            // interestByMonth is the blended figure in a split month, and a full month at the
            // current rate otherwise.
            vo.put("interestByMonth", df.format(monthlyInterest));


            //剩余本金
            amount = amount - monthPrincipal;

            // Balance after this period's principal; the next month's interest is charged on it.
            vo.put("remainingPrincipal", df.format(amount));

            list.add(vo);

            //月份增加
            cal.add(Calendar.MONTH, 1);
        }

        return list;
    }


    /**
     * 组合贷款等额本息
     *
     * @param commercialAmount
     * @param publicAmount
     * @param commercialRate
     * @param publicRate
     * @param commercialMonth
     * @param publicMonth
     * @param cal
     * @return
     */
    public ArrayList buildCombinedEqualInstallmentSchedule(Double commercialAmount, Double publicAmount,
                                                           Double commercialRate, Double publicRate,
                                                           Double commercialMonth, Double publicMonth, Calendar cal, int rateType) {
        // Commercial and provident annuities run side by side, each with its own rate, level
        // payment and balance. The loop runs for the longer term.
        DecimalFormat df = new DecimalFormat("#0.00");

        ArrayList list = new ArrayList();

        // Starting rates are read for the month before. cal is restored before bsMonth and bsDay
        // are read, so those still give the start date.
        cal.add(Calendar.MONTH, -1);
        //基准月提前一个月获取利率
        double currentCommercialRate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commercialRate, commercialMonth, cal, false);
        double currentPublicRate = LoanRateTable.getLoanRate(LoanRateTable.PROVIDENT_LOAN, publicRate, publicMonth, cal, false);
        cal.add(Calendar.MONTH, 1);

        //商业每月应还款额
        Double caMonthlyRate = currentCommercialRate / 12 / 100;
        // (1 + r)^n over the commercial term, used in the commercial annuity.
        Double cPow = Math.pow((1 + caMonthlyRate), commercialMonth);

        // Level commercial payment for the full commercial term.
        Double monthPaymentForCommercial = (caMonthlyRate * cPow * commercialAmount) / (cPow - 1);

        //公积金每月应还款额
        Double paMonthlyRate = currentPublicRate / 12 / 100;

        // (1 + r)^n over the provident term.
        Double pPow = Math.pow((1 + paMonthlyRate), publicMonth);

        // Level provident payment for the full provident term.
        Double monthPaymentForPublic = (paMonthlyRate * pPow * publicAmount) / (pPow - 1);

        //最大贷款月数
        Double maxMonth = commercialMonth >= publicMonth ? commercialMonth : publicMonth;

        cal.get(Calendar.YEAR);
        int bsMonth = cal.get(Calendar.MONTH) + 1;
        int bsDay = cal.get(Calendar.DAY_OF_MONTH);

        // The basis month governs only the commercial part; the provident part is re-checked every
        // January.
        int basisMonth = resolveBasisMonth(rateType, bsMonth);

        // maxMonth periods, so the shorter part runs out before the loop ends.
        for (int index = 1; index <= maxMonth; index++) {

            HashMap<String, Object> vo = new HashMap<String, Object>();

            int sequenceYear = cal.get(Calendar.YEAR);
            int sequenceMonth = cal.get(Calendar.MONTH) + 1;

            Double beforeDaysPublicInterest = 0D;
            Double beforeDaysCommercialInterest = 0D;
            // January: the provident rate is always re-checked, and the commercial rate also when
            // its basis month is January.
            if(sequenceMonth==1) {
                //计算月初到生效日期之间的利息
                int beforeDays = daysPerMonth - bsDay + 1;
                //生效日期之前的每日利息
                //公积金
                Double beforeDailyPublicInterest = publicAmount * (paMonthlyRate / daysPerMonth);
                // Provident old-rate share from the start day through day 30.
                beforeDaysPublicInterest = beforeDays * beforeDailyPublicInterest;
                //新利率
                Double newRate2 = LoanRateTable.getLoanRate(LoanRateTable.PROVIDENT_LOAN, publicRate, publicMonth, cal, false);
                // A changed provident rate recomputes its annuity over publicMonth - index + 1
                // periods on the provident balance. When index has reached maxMonth, the payment
                // is that balance plus one month's interest.
                if (newRate2 != currentPublicRate) {
                    currentPublicRate = newRate2;
                    paMonthlyRate = currentPublicRate / 12 / 100;
                    if (index == maxMonth) {
                        monthPaymentForPublic = publicAmount + (paMonthlyRate * publicAmount);
                    } else {
                        //如果利率调整，后面每期还贷额会变化
                        monthPaymentForPublic = (paMonthlyRate * Math.pow(paMonthlyRate + 1, publicMonth - index + 1) * publicAmount) / (Math.pow(paMonthlyRate + 1, publicMonth - index + 1) - 1);
                    }
                } else {
                    beforeDaysPublicInterest = 0D;
                }

                // Commercial January handling, only for a January basis.
                if(basisMonth==1){
                    //商业
                    Double beforeDailyCommercialInterest = commercialAmount * (caMonthlyRate / daysPerMonth);
                    beforeDaysCommercialInterest = beforeDays * beforeDailyCommercialInterest;
                    //新利率
                    Double newRate1 = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commercialRate, commercialMonth, cal, false);
                    // A changed commercial rate recomputes its annuity over commercialMonth -
                    // index + 1 periods on the commercial balance.
                    if (newRate1 != currentCommercialRate) {
                        currentCommercialRate = newRate1;
                        caMonthlyRate = currentCommercialRate / 12 / 100;
                        if (index == maxMonth) {
                            monthPaymentForCommercial = commercialAmount + (caMonthlyRate * commercialAmount);
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthPaymentForCommercial = (caMonthlyRate * Math.pow(caMonthlyRate + 1, commercialMonth - index + 1) * commercialAmount) / (Math.pow(caMonthlyRate + 1, commercialMonth - index + 1) - 1);
                        }
                    } else {
                        beforeDaysCommercialInterest = 0D;
                    }
                }
            }else if(sequenceMonth==basisMonth){
                // Floating commercial basis outside January: previous month's rate, whole month,
                // no split.
                cal.add(Calendar.MONTH, -1);
                Double newRate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commercialRate, commercialMonth, cal, false);
                cal.add(Calendar.MONTH, 1);
                if (newRate != currentCommercialRate) {
                    currentCommercialRate = newRate;
                    caMonthlyRate = currentCommercialRate / 12 / 100;
                    if (index == maxMonth) {
                        monthPaymentForCommercial = commercialAmount + (caMonthlyRate * commercialAmount);
                    } else {
                        //如果利率调整，后面每期还贷额会变化
                        monthPaymentForCommercial = (caMonthlyRate * Math.pow(caMonthlyRate + 1, commercialMonth - index + 1) * commercialAmount) / (Math.pow(caMonthlyRate + 1, commercialMonth - index + 1) - 1);
                    }
                }
            }


            // The label shows both rates in force this month, one per line.
            vo.put("month",getString(R.string.sequenceWithRate,sequenceYear,sequenceMonth,"\n商:"+df.format(currentCommercialRate)+"%\n公:"+df.format(currentPublicRate)+"%"));

            //商贷在约定期限后没有还款额
            if (index > commercialMonth) {
                // Past a part's term its payment is 0. Only one part can be past its term in a
                // given period, because index never exceeds the longer term.
                monthPaymentForCommercial = 0.0d;
            } else if (index > publicMonth) {
                //公积金贷款在约定期限后没有还款额
                monthPaymentForPublic = 0.0d;
            }

            //商贷本月利息
            Double commercialInterestPerMonth = commercialAmount * caMonthlyRate;
            //公积金贷款本月利息
            Double publicInterestPerMonth = publicAmount * paMonthlyRate;

            //商贷本月还款本金
            Double principalPerMonthForCommercial = monthPaymentForCommercial - (commercialAmount * caMonthlyRate);
            //公积金本月还款本金
            Double principalPerMonthForPublic = monthPaymentForPublic - (publicAmount * paMonthlyRate);

            //对应字段 repaymentByMonth 本月商业贷款还款金额
            //对应字段 fundRepaymentByMonth 本月公积金还款金额
            //对应字段 repaymentAmountByMonth 本月还款总金额

            Double commercialRepayment = monthPaymentForCommercial;
            // Repayment and interest start as the level values and are replaced below only in a
            // split month.
            Double publicRepayment = monthPaymentForPublic;
            Double commercialInterest=commercialInterestPerMonth;
            Double publicInterest=publicInterestPerMonth;

            // Each part's principal is its payment minus a full month's interest at that part's
            // current rate, split month or not.
            vo.put("principalByMonth", df.format(principalPerMonthForCommercial + principalPerMonthForPublic));
            // Commercial split: 30-day blend of the old and new rates. The repayment becomes
            // principal plus that interest.
            if(beforeDaysCommercialInterest>0){
                Double afterDaysCommercialInterest = commercialAmount * (caMonthlyRate / daysPerMonth);
                commercialInterest = beforeDaysCommercialInterest + (bsDay-1)*afterDaysCommercialInterest;
                commercialRepayment=principalPerMonthForCommercial+commercialInterest;
            }
            // Provident split, built the same way from the provident shares.
            if(beforeDaysPublicInterest>0){
                //生效日期之后的每日利息
                //公积金
                Double afterDaysPublicInterest = publicAmount * (paMonthlyRate / daysPerMonth);
                publicInterest = beforeDaysPublicInterest + (bsDay-1)*afterDaysPublicInterest;
                publicRepayment=principalPerMonthForPublic+publicInterest;
            }


            vo.put("repaymentByMonth", df.format(commercialRepayment));
            vo.put("fundRepaymentByMonth", df.format(publicRepayment));
            vo.put("repaymentAmountByMonth", df.format(commercialRepayment + publicRepayment));
            // interestByMonth sums both parts, using the blended figure for any part that was
            // split.
            vo.put("interestByMonth", df.format(commercialInterest + publicInterest));

            //剩余贷款总额
            commercialAmount = commercialAmount - principalPerMonthForCommercial;
            // Both balances drop by their principal after this month's figures are written.
            publicAmount = publicAmount - principalPerMonthForPublic;

            // remainingPrincipal is the sum of the two balances.
            vo.put("remainingPrincipal", df.format(commercialAmount + publicAmount));

            list.add(vo);

            //月份增加
            cal.add(Calendar.MONTH, 1);
        }

        return list;
    }

    /**
     * @param startCal         贷款发放日期
     * @param eventCal         提前还贷日期
     * @param monthCount       贷款期限
     * @param amount           贷款金额
     * @param rate             当前利率
     * @return
     */
    public double[] computeEqualInstallmentSummary(Double amount, int loanType, Double rate, Double monthCount,
                                                   Calendar startCal, Calendar eventCal, int rateType) {
        // Passes 0.0 as presetNewRate, so the starting rate is looked up.
        return computeEqualInstallmentSummary(amount,loanType,rate,monthCount,startCal,eventCal,0.0,rateType);
    }

    /**
     * @param startCal         贷款发放日期
     * @param eventCal         提前还贷日期
     * @param monthCount       贷款期限
     * @param amount           贷款金额
     * @param rate             当前利率
     * @return
     */
    public double[] computeEqualInstallmentSummary(Double amount, int loanType, Double rate, Double monthCount,
                                                   Calendar startCal, Calendar eventCal, Double presetNewRate, int rateType) {
        //结果集
        double[] result = new double[11];

        // Only the event's year and month are compared; its day plays no part.
        int eventYear = eventCal.get(Calendar.YEAR);
        int eventMonth = eventCal.get(Calendar.MONTH) + 1;
        eventCal.get(Calendar.DAY_OF_MONTH);

        startCal.get(Calendar.YEAR);
        int bsMonth = startCal.get(Calendar.MONTH) + 1;
        int bsDay = startCal.get(Calendar.DAY_OF_MONTH);

        // January basis, or the start month for floating rates.
        int basisMonth = resolveBasisMonth(rateType, bsMonth);

        //当前利率
        double currentRate;
        // Exactly 0 means the starting rate is read for the month before the start, with startCal
        // restored afterwards.
        if (presetNewRate==0) {
            startCal.add(Calendar.MONTH, -1);
            currentRate = LoanRateTable.getLoanRate(loanType, rate, monthCount, startCal, false);
            startCal.add(Calendar.MONTH, 1);
        } else {
            currentRate = presetNewRate;
        }

        //月利率
        Double monthlyRate = currentRate / 12 / 100;

        //根据等额本息利率计算公式先算出每月还款额
        Double monthlyPayment = (monthlyRate * Math.pow(1 + monthlyRate, monthCount) * amount) / (Math.pow(1 + monthlyRate, monthCount) - 1);

        // Repayment counted for the current period: the level payment, or principal plus blended
        // interest in a split month.
        Double monthPayment = 0D;

        //贷款金额
        Double loanAmount = amount;

        //累积利息总额
        Double totalInterest = 0D;

        //累积本金总额
        Double totalPrincipal = 0D;

        //累计还款总额
        Double totalRepayment = 0D;

        // Same steps as buildEqualInstallmentSchedule, summed into totals instead of rows.
        // startCal is advanced monthCount months.
        for (int index = 1; index <= monthCount; index++) {

            int sequenceYear = startCal.get(Calendar.YEAR);
            int sequenceMonth = startCal.get(Calendar.MONTH) + 1;

            //如果在基准月之外不作处理
            Double beforeDaysInterest = 0D;
            // Rate changes are only checked in the basis month.
            if(sequenceMonth==basisMonth){
                if(basisMonth==1) {
                    //计算月初到生效日期之间的利息
                    int beforeDays = daysPerMonth - bsDay + 1;
                    //生效日期之前的每日利息
                    Double beforeDailyInterest = amount * (monthlyRate / daysPerMonth);
                    // Old-rate part of a January split, computed before monthlyRate is replaced.
                    beforeDaysInterest = beforeDays * beforeDailyInterest;
                    //新利率
                    Double newRate1 = LoanRateTable.getLoanRate(loanType, rate, monthCount, startCal, false);
                    // A changed rate recomputes the annuity over the periods left, or the balance
                    // plus one month's interest on the last period.
                    if (newRate1 != currentRate) {
                        currentRate = newRate1;
                        monthlyRate = currentRate / 12 / 100;
                        if (index == monthCount) {
                            monthlyPayment = amount + (amount * monthlyRate);
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthlyPayment = (monthlyRate * Math.pow(1 + monthlyRate, monthCount - index + 1) * amount) / (Math.pow(1 + monthlyRate, monthCount - index + 1) - 1);
                        }
                    } else {
                        beforeDaysInterest = 0D;
                    }
                }else{
                    // Floating basis: previous month's rate, whole month, no split.
                    startCal.add(Calendar.MONTH, -1);
                    Double newRate = LoanRateTable.getLoanRate(loanType, rate, monthCount, startCal, false);
                    startCal.add(Calendar.MONTH, 1);
                    if (newRate != currentRate) {
                        currentRate = newRate;
                        monthlyRate = currentRate / 12 / 100;
                        if (index == monthCount) {
                            monthlyPayment = amount + (amount * monthlyRate);
                        } else {
                            //如果利率调整，后面每期还贷额会变化
                            monthlyPayment = (monthlyRate * Math.pow(1 + monthlyRate, monthCount - index + 1) * amount) / (Math.pow(1 + monthlyRate, monthCount - index + 1) - 1);
                        }
                    }
                }
            }

            //每月的还款
            //1.月份利息
            Double monthlyInterest = monthlyRate * amount;
            //2.月份本金金额
            Double principalOfMonth = monthlyPayment - (amount * monthlyRate);

            // interest keeps the full-month value unless the month is split; it is what result[10]
            // reports.
            Double interest=monthlyInterest;
            if(beforeDaysInterest>0){
                Double afterDaysInterest = amount * (monthlyRate / daysPerMonth);
                interest = beforeDaysInterest + (bsDay-1)* afterDaysInterest;
                // Split month: the counted payment is principal plus blended interest, not the
                // level payment.
                monthPayment=principalOfMonth+interest;
                monthlyInterest = interest;
            }else {
                monthPayment=monthlyPayment;
            }

            //累积利息
            totalInterest = totalInterest + monthlyInterest;

            //累积本金
            totalPrincipal = totalPrincipal + principalOfMonth;
            //累积还款总额
            totalRepayment = totalRepayment + monthPayment;

            //剩余本金
            amount = amount - principalOfMonth;

            // Snapshot at the event month, with totals that already include it.
            if (sequenceYear == eventYear && sequenceMonth == eventMonth) {
                result[0] = loanAmount;  //贷款金额

                result[1] = currentRate;        //当前利率

                result[2] = index;             //已偿还月份

                result[3] = monthPayment;      //本月还款

                result[4] = totalPrincipal;           //累计还款本金

                result[5] = totalInterest;      //累计还款利息

                result[6] = totalRepayment;    //累计还款额

                // Balance left after the event month's principal.
                result[7] = amount;                //剩余本金

                //本月利息
                result[10] = interest;
            }

            //月份增加
            startCal.add(Calendar.MONTH, 1);
        }

        //提前还贷月份不在还款期内时，按全部期数汇总
        if (result[0] == 0) {
            // The event month fell outside the term: whole-term figures, the full term in
            // result[2], and 0 in result[3] and result[10].
            result[0] = loanAmount;  //贷款金额

            result[1] = currentRate;        //当前利率

            result[2] = monthCount;             //已偿还月份

            result[3] = 0.0;     //本月还款

            result[4] = totalPrincipal;           //累计还款本金

            result[5] = totalInterest;      //累计还款利息

            result[6] = totalRepayment;    //累计还款额

            result[7] = amount;                //剩余本金

            //本月利息
            result[10] = 0.0;
        }

        //差额计算（result[8] 利息差额，result[9] 还款差额）
        result[8] = totalInterest - result[5];
        // Interest and repayment still due after the event month. Both are 0 when no event month
        // matched.
        result[9] = totalRepayment - result[6];

        return result;
    }
}
