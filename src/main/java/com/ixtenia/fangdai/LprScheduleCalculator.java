/*
 * Turns a loan amount, a count of monthly periods and a start date into repayment rows or an
 * 11-slot summary, under equal-principal or equal-installment repayment. Each method walks the
 * term one month at a time on the caller's Calendar and carries the remaining principal and the
 * current annual rate. In a repricing month it asks LoanRateTable for a rate. When that rate
 * differs, the monthly amount is recomputed over the periods left, and in January that month's
 * interest is split by day between the old and new rates. The dual-rate builders run a commercial
 * and a provident balance side by side over the longer of the two terms.
 */
package com.ixtenia.fangdai;

import android.content.Context;

import com.ixtenia.lixijs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Builds month-by-month repayment tables and running summaries for equal-principal and
 * equal-installment loans, single-rate or combined commercial-plus-provident, repricing once a
 * year from LoanRateTable, the commercial part at LPR rates. BenchmarkScheduleCalculator is its
 * twin at the benchmark rates.
 */
public class LprScheduleCalculator {
    /**
     * Used only by getText to format the row labels. The summarize methods never call getText, so
     * they do not touch it, but every schedule builder needs it to be non-null.
     */
    private Context context;

    public LprScheduleCalculator(Context ctx) {
        this.context = ctx;
    }

    /**
     * Fixed day count for the day-split interest in a January repricing, whatever the real length
     * of the month. A start day of 31 gives 30-31+1 = 0 old-rate days.
     */
    private int daysPerMonth = 30;

    /**
     * Picks the calendar month (1-12) in which a single-rate loan, or the commercial side of a
     * dual loan, is repriced. RATE_TYPE_FIXED gives January, RATE_TYPE_FLOATING gives the start
     * month, and any other type also falls back to January. For example, a floating loan starting
     * in June is repriced each June.
     */
    private int selectRepayMonth(int bizType,int beginMonth) {
        int repayMonth=1;
        if(bizType== LoanRateTable.RATE_TYPE_FIXED) {
            repayMonth=1;
        }
        else if(bizType== LoanRateTable.RATE_TYPE_FLOATING){
            repayMonth=beginMonth;
        }
        return repayMonth;
    }

    /**
     * Formats a string resource with the given arguments, through the Context passed to the
     * constructor.
     */
    private String getText(int id, Object... args ) {
        return context.getString(id, args);
    }

    /**
     * Passing a 0.0 rate makes the full overload look the starting rate up in LoanRateTable.
     */
    public ArrayList buildEqualPrincipalSchedule(Double loanIntValue,
                                                 int loanType, Double firstPeriodYears,
                                                 Double fullLoanYears, Calendar beginYearMonth,int bizType) {
        return buildEqualPrincipalSchedule(loanIntValue, loanType, firstPeriodYears,fullLoanYears,beginYearMonth, 0.0,bizType);
    }

    /**
     * Equal-principal rows for a single rate. Each row is a HashMap of formatted strings under
     * month, interestByMonth, principalByMonth, repaymentByMonth and remainingPrincipal.
     * fullLoanYears is used as the number of monthly rows. A null loanIntRate fails when it is
     * unboxed for the 0.0 test.
     */
    public ArrayList buildEqualPrincipalSchedule(Double loanIntValue,
                                                 int loanType, Double firstPeriodYears,
                                                 Double fullLoanYears, Calendar beginYearMonth, Double loanIntRate,int bizType) {
        int beginYear = beginYearMonth.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to compare against repayMonth on a 1-12 scale.
        int beginMonth = beginYearMonth.get(Calendar.MONTH) + 1;
        int beginDay = beginYearMonth.get(Calendar.DAY_OF_MONTH);
        int repayMonth=selectRepayMonth(bizType,beginMonth);
        Double monthlyRepayment = 0.0, monthlyRemiaingLoan = loanIntValue;
        Double loanIntRateValue=loanIntRate;
        // Flat principal share per period. For example, 360000 over 360 periods gives 1000 a month
        // until a rate change recomputes it.
        Double monthlyPrincipalRepayment = loanIntValue / fullLoanYears;
        // 第一期，逐月计算贷款数据，以月为单位
        if (loanIntRateValue == 0.0)
        {
            // 取起始月份前一个月的利率
            beginYearMonth.add(Calendar.MONTH, -1);
            // The calendar is moved back one month just for this lookup and moved forward again on
            // the next line, so the loop still starts at the start month. The lookup is skipped
            // when the caller supplies a nonzero rate.
            loanIntRateValue = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                    beginYearMonth, true);
            beginYearMonth.add(Calendar.MONTH, 1);
        }

        ArrayList result = new ArrayList();
        DecimalFormat df = new DecimalFormat("#0.00");

        // Annual percentage to a monthly fraction, for example 4.9 gives 4.9/12/100 = 0.0040833.
        Double mth_loanIntRateValue = loanIntRateValue / 12.0 / 100;
        int idx = 1;
        // One row per period. beginYearMonth itself is the cursor, so the caller's Calendar ends
        // up fullLoanYears months after where it started.
        while(idx <= fullLoanYears) {
            HashMap dataRow = new HashMap();
            int year = beginYearMonth.get(Calendar.YEAR);
            int month = beginYearMonth.get(Calendar.MONTH) + 1;
            double incremental_principal=0;
            double new_rate=loanIntRateValue;
            // Only the repricing month can change the rate. In every other month the interest is a
            // full month at the carried rate.
            if(month==repayMonth) {
                //如果是第一个月,就是利率变动当月,那么就要把当前月的利息按天算,否则按月算就可以
                if(repayMonth==1) {
                    // Interest for the first 30-beginDay+1 days at the old monthly rate, computed
                    // before the rate variable is replaced. With 100000 remaining, 4.9% and
                    // beginDay 11, that is 20 days × 13.611 = 272.22.
                    incremental_principal=(daysPerMonth-beginDay+1)*(monthlyRemiaingLoan*(mth_loanIntRateValue/daysPerMonth));
                    new_rate = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                            beginYearMonth, true);
                }
                else {
                    // Outside January, the rate for this repricing month is taken from the month
                    // before it, using the same step-back-and-restore around the lookup.
                    beginYearMonth.add(Calendar.MONTH,-1);
                    new_rate = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                            beginYearMonth, true);
                    beginYearMonth.add(Calendar.MONTH,1);
                }
                // The exact double comparison decides whether anything is recomputed. On an equal
                // rate the day-split amount is dropped and the month falls back to plain monthly
                // interest.
                if(new_rate!=loanIntRateValue) {
                    mth_loanIntRateValue=new_rate/12.0/100;
                    if(idx==fullLoanYears) {
                        monthlyPrincipalRepayment=monthlyRemiaingLoan;
                    }
                    else {
                        // Remaining principal spread over the periods left, counting this one. For
                        // equal principal this equals the previous share apart from floating-point
                        // drift. In the final period the whole remainder is taken.
                        monthlyPrincipalRepayment = monthlyRemiaingLoan/(fullLoanYears-idx+1);
                    }
                }
                else {
                    // 利率未变动,不按天拆分利息
                    incremental_principal=0;
                }
            }
            // The label shows the rate in force for this row, formatted to two decimals after a
            // line break.
            dataRow.put("month", getText(R.string.sequenceWithRate, year, month, "\n"+df.format(new_rate)+"%"));

            monthlyRepayment=0.0;
            if(incremental_principal>0) {
                // Day-split month: the old-rate part plus the last beginDay-1 days at the new
                // rate. Continuing the example at a new rate of 4.65%, 10 days × 12.917 = 129.17,
                // for 401.39 of interest in total.
                monthlyRepayment=incremental_principal+monthlyRemiaingLoan*(mth_loanIntRateValue/daysPerMonth)*(beginDay-1);
            }
            else {
                // Plain month: remaining principal before this month's repayment times the monthly
                // rate, so interest falls as the principal shrinks.
                monthlyRepayment=mth_loanIntRateValue*monthlyRemiaingLoan;
            }
            dataRow.put("interestByMonth", df.format(monthlyRepayment));
            dataRow.put("principalByMonth", df.format(monthlyPrincipalRepayment));
            dataRow.put("repaymentByMonth", df.format(monthlyPrincipalRepayment
                        + monthlyRepayment));

            // 计算下次还款需要的金额
            monthlyRemiaingLoan = monthlyRemiaingLoan - monthlyPrincipalRepayment;
            // This is the balance after this row's principal is paid, which is why it is computed
            // after the repayment fields.
            dataRow.put("remainingPrincipal", df.format(monthlyRemiaingLoan));


            result.add(dataRow);
            // The cursor moves forward before the next row reads its year and month.
            beginYearMonth.add(Calendar.MONTH, 1);
            idx++;
            // The looked-up rate is carried forward so the next repricing compares against it.
            loanIntRateValue=new_rate;
        }
        return result;
    }


    // 等额本金还款,组合贷款,商贷和组合公积金贷款
    public ArrayList buildDualRateEqualPrincipalSchedule(Double commfund_loanIntValue, Double providentloan_loanIntValue,
                                                         Double commfund_loanBasicRate, Double provident_rate, Double commfund_fullLoanYears,
                                                         Double providentloan_fullLoanYears, Calendar beginYearMonth, int bizType) {
        // Equal-principal rows for a commercial plus provident loan. Each side has its own rate,
        // term, principal share and balance, and the row fields hold the commercial payment, the
        // provident payment, their sum and the combined balance.
        DecimalFormat df = new DecimalFormat("#0.00");
        ArrayList result = new ArrayList();
        Double mth_commfund_IntRate,mth_provident_IntRate,commfund_monthlyPrincipalRepayment,providentloan_monthlyPrincipalRepayment,
                commfund_monthlyRemainingLoan,providentloan_monthlyRemainingLoan;
        int idx = 1;
        Double mixedC_fullLoanYears=0.0;
        Double commfund_rate,provident_loan_rate;
        Double commercialCurrentMonthPrincipal = 0.0, providentLoanCurrentMonthPrincipal = 0.0,
                currentMonthPrincipal = 0.0, sumRemainingPrincipal=0.0;
        // The loop runs for the longer term. The shorter side is then stopped by the beyond-term
        // check inside the loop.
        if(commfund_fullLoanYears>=providentloan_fullLoanYears) {
            mixedC_fullLoanYears=commfund_fullLoanYears;
        }
        else {
            mixedC_fullLoanYears=providentloan_fullLoanYears;
        }
        int beginYear = beginYearMonth.get(Calendar.YEAR);
        int beginMonth = beginYearMonth.get(Calendar.MONTH) + 1;
        int beginDay = beginYearMonth.get(Calendar.DAY_OF_MONTH);
        // repayMonth governs only the commercial side. The provident side is repriced every
        // January below.
        int repayMonth=selectRepayMonth(bizType,beginMonth);

        // 取起始月份前一个月的商贷和公积金利率
        beginYearMonth.add(Calendar.MONTH, -1);
        // Both starting rates come from the month before the start month. The calendar is restored
        // afterwards so the first row is the start month.
        commfund_rate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commfund_loanBasicRate, commfund_fullLoanYears,
                beginYearMonth, true);
        provident_loan_rate = LoanRateTable.getLoanRate(LoanRateTable.PROVIDENT_LOAN, provident_rate, providentloan_fullLoanYears,
                beginYearMonth, true);
        beginYearMonth.add(Calendar.MONTH, 1);

        //获取每月所用利息、本金
        mth_commfund_IntRate = commfund_rate / 12.0 / 100;
        // Monthly fractions of each annual rate, kept separately because the two sides reprice at
        // different times.
        mth_provident_IntRate = provident_loan_rate / 12.0 / 100;
        //获取每月需要还的本金
        commfund_monthlyPrincipalRepayment = commfund_loanIntValue / commfund_fullLoanYears;
        // Each side's flat principal share over its own term. For example, 200000 over 240 periods
        // gives 833.33 and 100000 over 360 periods gives 277.78.
        providentloan_monthlyPrincipalRepayment = providentloan_loanIntValue / providentloan_fullLoanYears;

        commfund_monthlyRemainingLoan = commfund_loanIntValue;
        providentloan_monthlyRemainingLoan = providentloan_loanIntValue;

        // The calendar is advanced once per row, as in the single-rate builder, so the caller's
        // Calendar is left moved forward.
        while (idx <= mixedC_fullLoanYears) {
            HashMap dataRow = new HashMap();
            int year = beginYearMonth.get(Calendar.YEAR);
            int month = beginYearMonth.get(Calendar.MONTH) + 1;
            double fundExtra=0;
            double commExtra=0;
            // January: the provident rate is queried for the current month, not the month before,
            // and the commercial side is handled here too when its repricing month is January.
            if(month==1) {
                // Old-rate interest for the first 30-beginDay+1 days of the month, taken before
                // the provident rate may change. It is zeroed at the end of this block if the rate
                // is unchanged.
                fundExtra=(daysPerMonth-beginDay+1)*(providentloan_monthlyRemainingLoan*(mth_provident_IntRate/daysPerMonth));
                double new_rate = LoanRateTable.getLoanRate(LoanRateTable.PROVIDENT_LOAN, provident_rate, providentloan_fullLoanYears,
                        beginYearMonth, true);
                // The provident share is recomputed over the provident periods left when the rate
                // moves. If this is the last row of the longer term, the whole provident remainder
                // is taken.
                if(new_rate!=provident_loan_rate) {
                    provident_loan_rate=new_rate;
                    mth_provident_IntRate=provident_loan_rate/12.0/100;
                    if(idx==mixedC_fullLoanYears) {
                        providentloan_monthlyPrincipalRepayment=providentloan_monthlyRemainingLoan;
                    }
                    else {
                        providentloan_monthlyPrincipalRepayment = providentloan_monthlyRemainingLoan/(providentloan_fullLoanYears-idx+1);
                    }
                }
                else {
                    fundExtra=0;
                }
                // The commercial side gets the same day split as the provident side, but only when
                // its repricing month is January.
                if(repayMonth==1) {
                    commExtra=(daysPerMonth-beginDay+1)*(commfund_monthlyRemainingLoan*(mth_commfund_IntRate/daysPerMonth));
                    new_rate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commfund_loanBasicRate, commfund_fullLoanYears,
                            beginYearMonth, true);
                    if(new_rate!=commfund_rate) {
                        commfund_rate=new_rate;
                        mth_commfund_IntRate=commfund_rate/12.0/100;
                        if(idx==mixedC_fullLoanYears) {
                            commfund_monthlyPrincipalRepayment=commfund_monthlyRemainingLoan;
                        }
                        else {
                            commfund_monthlyPrincipalRepayment = commfund_monthlyRemainingLoan/(commfund_fullLoanYears-idx+1);
                        }
                    }
                    else {
                        commExtra=0;
                    }
                }
            }
            else  if(month==repayMonth) {
                // A non-January commercial repricing looks up the month before. No day split is
                // made here, so this month's commercial interest is a full month at the new rate.
                beginYearMonth.add(Calendar.MONTH,-1);
                double new_rate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commfund_loanBasicRate, commfund_fullLoanYears,
                        beginYearMonth, true);
                beginYearMonth.add(Calendar.MONTH,1);
                if(new_rate!=commfund_rate) {
                    commfund_rate=new_rate;
                    mth_commfund_IntRate=commfund_rate/12.0/100;
                    if(idx==mixedC_fullLoanYears) {
                        commfund_monthlyPrincipalRepayment=commfund_monthlyRemainingLoan;
                    }
                    else {
                        commfund_monthlyPrincipalRepayment = commfund_monthlyRemainingLoan/(commfund_fullLoanYears-idx+1);
                    }
                }
            }

            // The label carries both rates, each after a line break: 商 for commercial and 公 for
            // provident.
            dataRow.put("month", getText(R.string.sequenceWithRate, year, month,
                    "\n商:"+df.format(commfund_rate)+"%\n公:"+df.format(provident_loan_rate)+"%"));

            // 超出期限的那部分贷款不再还本付息
            if(idx>commfund_fullLoanYears) {
                // Once this row is past the commercial term, its principal share and rate are
                // forced to 0, so it adds nothing further. Only one side can be past its term,
                // because the loop stops at the longer one.
                commfund_monthlyPrincipalRepayment=0.0;
                mth_commfund_IntRate=0.0;
            }
            else if(idx>providentloan_fullLoanYears) {
                providentloan_monthlyPrincipalRepayment=0.0;
                mth_provident_IntRate=0.0;
            }

            double commfund_extra_principal=0.0;
            double providentloan_extra_principal=0.0;
            //当然月份的商贷利息,需要考虑,商贷利率变动时候所带来的利息变化
            commfund_extra_principal=commfund_monthlyRemainingLoan*mth_commfund_IntRate;
            // With a day split, commercial interest is the old-rate days plus beginDay-1 days at
            // the new rate. Otherwise it is one month's interest on the balance before this
            // repayment.
            if(commExtra>0) {
                commfund_extra_principal=commExtra+commfund_monthlyRemainingLoan*(mth_commfund_IntRate/daysPerMonth)*(beginDay-1);
            }
            //当然月份的公积金贷款利息需要考虑,公积金利率变动时所带来的利息变化
            providentloan_extra_principal=providentloan_monthlyRemainingLoan*mth_provident_IntRate;
            // The same day-split rule applies to the provident balance, using the provident
            // monthly rate.
            if(fundExtra>0) {
                providentloan_extra_principal=fundExtra+providentloan_monthlyRemainingLoan*(mth_provident_IntRate/daysPerMonth)*(beginDay-1);
            }


            // Each side's payment is its principal share plus its interest. The combined figure is
            // what repaymentAmountByMonth shows.
            commercialCurrentMonthPrincipal = commfund_monthlyPrincipalRepayment + commfund_extra_principal;
            providentLoanCurrentMonthPrincipal = providentloan_monthlyPrincipalRepayment + providentloan_extra_principal;
            currentMonthPrincipal = commercialCurrentMonthPrincipal + providentLoanCurrentMonthPrincipal;
            dataRow.put("repaymentByMonth", df.format(commercialCurrentMonthPrincipal));
            dataRow.put("fundRepaymentByMonth", df.format(providentLoanCurrentMonthPrincipal));
            dataRow.put("repaymentAmountByMonth", df.format(currentMonthPrincipal));

            // Balances fall by principal only. Interest is never capitalised.
            commfund_monthlyRemainingLoan -= commfund_monthlyPrincipalRepayment;
            providentloan_monthlyRemainingLoan -= providentloan_monthlyPrincipalRepayment;
            sumRemainingPrincipal = commfund_monthlyRemainingLoan + providentloan_monthlyRemainingLoan;
            dataRow.put("remainingPrincipal", df.format(sumRemainingPrincipal));

            result.add(dataRow);
            beginYearMonth.add(Calendar.MONTH, 1);
            idx++;
        }
        return result;
    }

    /**
     * A 0.0 rate makes the full overload look the starting rate up.
     */
    public double[] summarizeEqualPrincipal(
            Double loanIntValue, int loanType,
            Double firstPeriodYears, Double fullLoanYears, Calendar begin, Calendar end,int bizType) {
        return summarizeEqualPrincipal(loanIntValue, loanType,
                firstPeriodYears, fullLoanYears, begin, end, 0.0,bizType);
    }

    /**
     * Runs the full equal-principal schedule without building rows, using the same repricing and
     * day-split rules as buildEqualPrincipalSchedule, and records a snapshot when the loop reaches
     * the year and month of end. The begin Calendar is advanced once per period and not restored.
     */
    public double[] summarizeEqualPrincipal(
            Double loanIntValue, int loanType,
            Double firstPeriodYears, Double fullLoanYears, Calendar begin, Calendar end, Double loanIntRate,int bizType) {
        // 获取结束月份
        int year, month;
        // The slots are: 0 loan, 1 annual rate, 2 period number, 3 that month's payment, 4-6
        // principal, interest and total paid through that month, 7 balance after it, 8 and 9
        // interest and total still due after it, and 10 that month's interest.
        double [] ret=new double [11];
        int end_year=end.get(Calendar.YEAR);
        int end_month=end.get(Calendar.MONTH)+1;
        int end_day=end.get(Calendar.DAY_OF_MONTH);
        int beginYear = begin.get(Calendar.YEAR);
        int beginMonth = begin.get(Calendar.MONTH) + 1;
        int beginDay = begin.get(Calendar.DAY_OF_MONTH);
        // See selectRepayMonth. For a floating loan the repricing month is the month of begin.
        int repayMonth=selectRepayMonth(bizType,beginMonth);

        Double monthlyRepayment = 0.0, monthlyRemiaingLoan = loanIntValue;
        Double loanIntRateValue=loanIntRate;
        Double totalPrincipal=0.0;
        Double totalInterest = 0.0;
        Double totalRepayment = 0.0;

        // fullLoanYears is again the number of monthly periods.
        Double monthlyPrincipalRepayment = loanIntValue / fullLoanYears;
        // 第一期，逐月计算贷款数据，以月为单位
        if (loanIntRateValue == 0.0)
        {
            // 取起始月份前一个月的利率
            begin.add(Calendar.MONTH, -1);
            loanIntRateValue = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                    begin, true);
            begin.add(Calendar.MONTH, 1);
        }
        // Same monthly fraction as the builder, for example 4.9 gives 0.0040833.
        Double mth_loanIntRateValue = loanIntRateValue / 12.0 / 100;
        double i=1;
        // The loop always runs to the last period, even past the end month, so the totals end up
        // covering the whole loan. The slot 8 and 9 figures depend on that.
        while(i <= fullLoanYears) {
            year = begin.get(Calendar.YEAR);
            month = begin.get(Calendar.MONTH)+1;
            double incremental_principal=0;
            // Same repricing logic as the builder. Here the carried rate is updated only when it
            // changes, which gives the same result.
            if(month==repayMonth) {
                double new_rate;
                //如果是第一个月,就是利率变动当月,那么就要把当前月的利息按天算,否则按月算就可以
                if(repayMonth==1) {
                    incremental_principal=(daysPerMonth-beginDay+1)*(monthlyRemiaingLoan*(mth_loanIntRateValue/daysPerMonth));
                    new_rate = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                            begin, true);
                }
                else {
                    begin.add(Calendar.MONTH,-1);
                    new_rate = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                            begin, true);
                    begin.add(Calendar.MONTH,1);
                }
                if(new_rate!=loanIntRateValue) {
                    loanIntRateValue=new_rate;
                    mth_loanIntRateValue=loanIntRateValue/12.0/100;
                    if(i==fullLoanYears) {
                        monthlyPrincipalRepayment=monthlyRemiaingLoan;
                    }
                    else {
                        monthlyPrincipalRepayment = monthlyRemiaingLoan/(fullLoanYears-i+1);
                    }
                }
                else {
                    // 利率未变动,不按天拆分利息
                    incremental_principal=0;
                }
            }

            monthlyRepayment=0.0;
            if(incremental_principal>0) {
                // Day-split interest, as in the builder: the old-rate days computed above plus
                // beginDay-1 days at the new rate.
                monthlyRepayment=incremental_principal+monthlyRemiaingLoan*(mth_loanIntRateValue/daysPerMonth)*(beginDay-1);
            }
            else {
                monthlyRepayment=monthlyRemiaingLoan*mth_loanIntRateValue;
            }
            // Payment for this period, recorded in slot 3 only if this is the end month.
            double currentRepayment=monthlyRepayment+monthlyPrincipalRepayment;
            totalInterest+=monthlyRepayment;
            totalPrincipal+=monthlyPrincipalRepayment;
            totalRepayment+=currentRepayment;

            // 计算下次还款需要的金额
            monthlyRemiaingLoan -= monthlyPrincipalRepayment;

            // Only the year and month are matched. The day of end is ignored. For a start of March
            // 2020 and an end of March 2021, this matches at period 13.
            if (year == end_year && month==end_month) {
                ret[0]=loanIntValue; //贷款金额
                ret[1]=loanIntRateValue;//利率
                ret[2]=i;//期数
                ret[3]=currentRepayment;//每月应还款
                ret[4]=totalPrincipal;//截至到本月,累计还款本金
                ret[5]=totalInterest;//截至到本月,累计还款利息
                ret[6]=totalRepayment;//截至到本月累计还款总额
                // Totals at this point cover periods 1..i only, so slots 4-6 are amounts paid to
                // date.
                ret[7]=monthlyRemiaingLoan;
                ret[10]=monthlyRepayment;//本月利息
            }
            begin.add(Calendar.MONTH, 1);
            i += 1;
        }
        // Slot 0 is still 0 when no period fell in the end month, or when the loan amount itself
        // is 0. Full-term figures are then written, with the period count as the term and a zero
        // current payment.
        if(ret[0]==0) {
            ret[0]=loanIntValue;
            ret[1]=loanIntRateValue;
            ret[2]=fullLoanYears;
            ret[3]=0.0;
            ret[4]=totalPrincipal;
            ret[5]=totalInterest;
            ret[6]=totalRepayment;
            ret[7]=monthlyRemiaingLoan;
            ret[10]=0.0;
        }
        // Full-term totals minus totals to date give what is still due. In the fallback case both
        // are full-term figures, so these come out as 0.
        ret[8]=(totalInterest-ret[5]);//剩余应支付利息
        ret[9]=(totalRepayment-ret[6]);//剩余还款总额

        return ret;
    }

    // 等额本息还款
    public ArrayList buildEqualInstallmentSchedule(Double loanIntValue,
                                                   int loanType, Double firstPeriodYears,
                                                   Double fullLoanYears, Calendar beginYearMonth,int bizType) {
        // A 0.0 rate makes the full overload look the starting rate up.
        return buildEqualInstallmentSchedule(loanIntValue, loanType, firstPeriodYears, fullLoanYears, beginYearMonth, 0.0,bizType);
    }

    // 等额本息还款
    public ArrayList buildEqualInstallmentSchedule(Double loanIntValue,
                                                   int loanType, Double firstPeriodYears,
                                                   Double fullLoanYears, Calendar beginYearMonth, Double loanIntRate,int bizType) {
        // Equal-installment rows for a single rate, with the same row keys as the equal-principal
        // builder. The level payment is fixed from the start and recomputed only when a repricing
        // month brings a different rate.
        Double monthlyRepayment = 0.0, monthlyPrincipalRepayment = 0.0, monthlyRemiaingLoan = loanIntValue;
        Double loanIntRateValue=loanIntRate;
        int beginYear = beginYearMonth.get(Calendar.YEAR);
        int beginMonth = beginYearMonth.get(Calendar.MONTH) + 1;
        int beginDay = beginYearMonth.get(Calendar.DAY_OF_MONTH);
        int repayMonth=selectRepayMonth(bizType,beginMonth);
        ArrayList result = new ArrayList();
        DecimalFormat df = new DecimalFormat("#0.00");

        double i = 1;
        if (loanIntRateValue == 0.0)
        {
            // 取起始月份前一个月的利率
            beginYearMonth.add(Calendar.MONTH, -1);
            loanIntRateValue = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                    beginYearMonth, true);
            beginYearMonth.add(Calendar.MONTH, 1);
        }
        Double mth_loanIntRateValue = loanIntRateValue / 12.0 / 100;
        // Annuity factor (1+r)^n over the whole term.
        Double pow_value = Math.pow((1 + mth_loanIntRateValue), fullLoanYears);
        // Level payment P·r·(1+r)^n/((1+r)^n−1). For example, 100000 at 4.9% over 360 periods
        // gives r = 0.0040833, (1+r)^360 ≈ 4.336 and a payment of about 530.73.
        Double montlyPreMonth = loanIntValue * mth_loanIntRateValue * pow_value / (pow_value - 1);
        monthlyRepayment = montlyPreMonth;
        while (i <= fullLoanYears) {
            HashMap dataRow = new HashMap();
            int year = beginYearMonth.get(Calendar.YEAR);
            int month = beginYearMonth.get(Calendar.MONTH) + 1;
            double incremental_principal = 0;
            // The repricing month is chosen exactly as in the equal-principal builder. Only the
            // payment formula differs.
            if(month==repayMonth) {
                double new_rate;
                if(repayMonth==1) {
                    incremental_principal=(daysPerMonth-beginDay+1)*(monthlyRemiaingLoan*(mth_loanIntRateValue/daysPerMonth));
                    new_rate = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                            beginYearMonth, true);
                }
                else {
                    beginYearMonth.add(Calendar.MONTH,-1);
                    new_rate = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                            beginYearMonth, true);
                    beginYearMonth.add(Calendar.MONTH,1);
                }
                if(new_rate!=loanIntRateValue) {
                    loanIntRateValue=new_rate;
                    mth_loanIntRateValue=loanIntRateValue/12.0/100;
                    if(i==fullLoanYears) {
                        // In the final period the new payment is the whole remaining balance plus
                        // one month's interest at the new rate, which clears the loan.
                        montlyPreMonth=monthlyRemiaingLoan*mth_loanIntRateValue+monthlyRemiaingLoan;
                    }
                    else {
                        pow_value = Math.pow((1+mth_loanIntRateValue),fullLoanYears-i+1);
                        // New level payment on the current balance over the periods left, counting
                        // this one. With 90000 left over 300 periods at a new 4.65%, the formula
                        // is reapplied with n = 300.
                        montlyPreMonth=monthlyRemiaingLoan*mth_loanIntRateValue*pow_value/(pow_value-1);
                    }
                    monthlyRepayment=montlyPreMonth;
                }
                else {
                    // 利率未变动,不按天拆分利息
                    incremental_principal=0;
                }
            }
            dataRow.put("month", getText(R.string.sequenceWithRate, year, month, "\n"+df.format(loanIntRateValue)+"%"));

            Double interest=monthlyRemiaingLoan *mth_loanIntRateValue;
            // Principal is the level payment minus a full month's interest at the current rate,
            // even in a day-split month. The balance therefore falls by the same amount whether or
            // not the interest is split.
            monthlyPrincipalRepayment = monthlyRepayment - interest;
            dataRow.put("principalByMonth", df.format(monthlyPrincipalRepayment));

            if(incremental_principal>0) {
                // In a day-split month the displayed interest is the old-rate days plus the last
                // beginDay-1 days at the new rate. The displayed repayment is principal plus that
                // interest rather than the level payment.
                Double past_day =incremental_principal+monthlyRemiaingLoan*(mth_loanIntRateValue/daysPerMonth)*(beginDay-1);
                dataRow.put("repaymentByMonth", df.format(monthlyPrincipalRepayment+past_day));
                dataRow.put("interestByMonth", df.format(past_day));
            }
            else {
                dataRow.put("repaymentByMonth", df.format(monthlyRepayment));
                dataRow.put("interestByMonth", df.format(interest));
            }

            // 计算下次还款需要的金额
            monthlyRemiaingLoan -= monthlyPrincipalRepayment;
            // This is the balance after this period's principal.
            dataRow.put("remainingPrincipal", df.format(monthlyRemiaingLoan));

            result.add(dataRow);
            // The cursor is the caller's Calendar, which ends up fullLoanYears months later.
            beginYearMonth.add(Calendar.MONTH, 1);
            i += 1;
        }
        return result;
    }

    // 等额本息还款,组合贷款,商贷和公积金贷款
    public ArrayList
    buildDualRateEqualInstallmentSchedule(Double commfund_loanIntValue,
                                          Double providentloan_loanIntValue, Double commfund_loanBasicRate,
                                          Double provident_rate, Double commfund_fullLoanYears,
                                          Double providentloan_fullLoanYears, Calendar beginYearMonth,int bizType) {
        // Equal-installment rows for a combined loan. Each side keeps its own level payment, rate
        // and balance over its own term, and the loop runs for the longer term. The commercial
        // side reprices in repayMonth and the provident side every January.
        Double commercialCurrentMonthPrincipal = 0.0, providentLoanCurrentMonthPrincipal = 0.0,
                sumRemainingPrincipal=0.0,fullLoanYears=0.0;
        DecimalFormat df = new DecimalFormat("#0.00");
        double i = 1;
        ArrayList result = new ArrayList();
        Double commfund_mth_rate = 0.0;
        Double commfund_annual_rate = 0.0;
        Double providentloan_mth_rate = 0.0;
        Double providentloan_annual_rate = 0.0;

        // 取起始月份前一个月的商贷和公积金利率
        beginYearMonth.add(Calendar.MONTH, -1);
        // Both starting rates are read for the month before the start month. The calendar is then
        // moved back so the first row is the start month.
        commfund_annual_rate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commfund_loanBasicRate, commfund_fullLoanYears,
                beginYearMonth, true);
        providentloan_annual_rate = LoanRateTable.getLoanRate(LoanRateTable.PROVIDENT_LOAN, provident_rate, providentloan_fullLoanYears,
                beginYearMonth, true);
        beginYearMonth.add(Calendar.MONTH, 1);

        commfund_mth_rate = commfund_annual_rate / 12.0 / 100;
        // Commercial level payment over the commercial term, using the same annuity formula as the
        // single-rate builder.
        Double commercialPowValue = Math.pow((1 + commfund_mth_rate), commfund_fullLoanYears);
        commercialCurrentMonthPrincipal = commfund_loanIntValue * commfund_mth_rate * commercialPowValue
                / (commercialPowValue - 1);

        providentloan_mth_rate = providentloan_annual_rate / 12.0 / 100;
        // Provident level payment over the provident term, computed independently of the
        // commercial side.
        Double providentLoanPowValue = Math.pow((1 + providentloan_mth_rate), providentloan_fullLoanYears);
        providentLoanCurrentMonthPrincipal = providentloan_loanIntValue * providentloan_mth_rate * providentLoanPowValue
                / (providentLoanPowValue - 1);

        // The longer of the two terms sets the number of rows.
        if(commfund_fullLoanYears>=providentloan_fullLoanYears) {
            fullLoanYears=commfund_fullLoanYears;
        }
        else {
            fullLoanYears=providentloan_fullLoanYears;
        }

        int beginYear = beginYearMonth.get(Calendar.YEAR);
        int beginMonth = beginYearMonth.get(Calendar.MONTH) + 1;
        int beginDay = beginYearMonth.get(Calendar.DAY_OF_MONTH);
        int repayMonth=selectRepayMonth(bizType,beginMonth);

        Double commfund_monthlyRemaingLoan = commfund_loanIntValue;
        Double providentloan_monthlyRemaingLoan = providentloan_loanIntValue;

        while (i <= fullLoanYears) {
            HashMap dataRow = new HashMap();
            int year = beginYearMonth.get(Calendar.YEAR);
            int month = beginYearMonth.get(Calendar.MONTH) + 1;
            Double pow_value;
            double fundExtra=0;
            double commExtra=0;

            // The provident rate is queried for the current January month. Its old-rate day part
            // is kept only if the rate actually changes.
            if(month==1) {
                fundExtra = (daysPerMonth-beginDay+1)*(providentloan_monthlyRemaingLoan*(providentloan_mth_rate/daysPerMonth));
                double new_rate = LoanRateTable.getLoanRate(LoanRateTable.PROVIDENT_LOAN, provident_rate, providentloan_fullLoanYears,
                        beginYearMonth, true);
                if(new_rate!=providentloan_annual_rate) {
                    providentloan_annual_rate=new_rate;
                    providentloan_mth_rate = providentloan_annual_rate / 12.0 / 100;
                    if(i==fullLoanYears) {
                        // On the last row of the longer term, the provident payment is the
                        // remaining balance plus one month's interest, which clears it.
                        providentLoanCurrentMonthPrincipal=providentloan_monthlyRemaingLoan*providentloan_mth_rate+providentloan_monthlyRemaingLoan;
                    }
                    else {
                        pow_value = Math.pow(1+providentloan_mth_rate,providentloan_fullLoanYears-i+1);
                        providentLoanCurrentMonthPrincipal= providentloan_monthlyRemaingLoan*providentloan_mth_rate*pow_value/(pow_value-1);
                    }
                }
                else {
                    fundExtra=0;
                }
                // The commercial side gets the January day split only when its repricing month is
                // January.
                if(repayMonth==1) {
                    commExtra=(daysPerMonth-beginDay+1)*(commfund_monthlyRemaingLoan*(commfund_mth_rate/daysPerMonth));
                    new_rate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commfund_loanBasicRate, commfund_fullLoanYears,
                            beginYearMonth, true);
                    if(new_rate!=commfund_annual_rate) {
                        // The monthly rate is updated first so the new payment uses it. The annual
                        // rate is stored after the payment is recomputed.
                        commfund_mth_rate=new_rate/12.0/100;
                        if(i==fullLoanYears) {
                            commercialCurrentMonthPrincipal=commfund_monthlyRemaingLoan*commfund_mth_rate+commfund_monthlyRemaingLoan;
                        }
                        else {
                            pow_value = Math.pow(1+commfund_mth_rate,commfund_fullLoanYears-i+1);
                            commercialCurrentMonthPrincipal= commfund_monthlyRemaingLoan*commfund_mth_rate*pow_value/(pow_value-1);
                        }
                        commfund_annual_rate=new_rate;
                    }
                    else {
                        commExtra=0;
                    }
                }
            }
            else  if(month==repayMonth){
                // A non-January commercial repricing reads the previous month's rate and makes no
                // day split.
                beginYearMonth.add(Calendar.MONTH,-1);
                double new_rate = LoanRateTable.getLoanRate(LoanRateTable.COMMERCIAL_LOAN, commfund_loanBasicRate, commfund_fullLoanYears,
                        beginYearMonth, true);
                beginYearMonth.add(Calendar.MONTH,1);
                if(new_rate!=commfund_annual_rate) {
                    commfund_mth_rate=new_rate/12.0/100;
                    if(i==fullLoanYears) {
                        commercialCurrentMonthPrincipal=commfund_monthlyRemaingLoan*commfund_mth_rate+commfund_monthlyRemaingLoan;
                    }
                    else {
                        pow_value = Math.pow(1+commfund_mth_rate,commfund_fullLoanYears-i+1);
                        commercialCurrentMonthPrincipal= commfund_monthlyRemaingLoan*commfund_mth_rate*pow_value/(pow_value-1);
                    }
                    commfund_annual_rate=new_rate;
                }
            }

            dataRow.put("month", getText(R.string.sequenceWithRate, year, month, "\n商:"+df.format(commfund_annual_rate)+"%\n公:"+df.format(providentloan_annual_rate)+"%"));

            // 超出期限的那部分贷款不再还款
            if(i>commfund_fullLoanYears) {
                // Past the commercial term, the commercial payment is forced to 0. Only one side
                // can be past its term, because the loop stops at the longer one.
                commercialCurrentMonthPrincipal=0.0;
            }
            else if(i>providentloan_fullLoanYears) {
                providentLoanCurrentMonthPrincipal=0.0;
            }

            // These start as the level payments and are replaced below only in a day-split month.
            double providentRepayment=providentLoanCurrentMonthPrincipal;
            double commercialRepayment=commercialCurrentMonthPrincipal;
            // Full-month interest on each balance at the current monthly rates. Principal is each
            // level payment minus this interest.
            Double commfund_extra_principal=commfund_monthlyRemaingLoan*commfund_mth_rate;
            Double providentloan_extra_principal=providentloan_monthlyRemaingLoan*providentloan_mth_rate;
            Double commfund_principal=commercialCurrentMonthPrincipal-commfund_extra_principal;
            Double providentloan_principal=providentLoanCurrentMonthPrincipal-providentloan_extra_principal;
            dataRow.put("principalByMonth", df.format(commfund_principal+providentloan_principal));
            //当然月份的商贷利息需要考虑,商贷利息变动会导致利息的变化
            if(commExtra>0) {
                // Day-split commercial interest: the old-rate days plus beginDay-1 days at the new
                // rate. The principal part is unchanged, so only the displayed payment and
                // interest change.
                double interest=commExtra+commfund_monthlyRemaingLoan*(commfund_mth_rate/daysPerMonth)*(beginDay-1);
                commercialRepayment=commfund_principal+interest;
                commfund_extra_principal=interest;
            }
            //当然月份的公积金贷款利息需要考虑,公积金利息变动导致利息的变化
            if(fundExtra>0) {
                double interest=fundExtra+providentloan_monthlyRemaingLoan*(providentloan_mth_rate/daysPerMonth)*(beginDay-1);
                providentRepayment=providentloan_principal+interest;
                providentloan_extra_principal=interest;
            }
            dataRow.put("repaymentByMonth", df.format(commercialRepayment));
            dataRow.put("fundRepaymentByMonth", df.format(providentRepayment));
            dataRow.put("repaymentAmountByMonth", df.format(commercialRepayment+providentRepayment));
            dataRow.put("interestByMonth", df.format(commfund_extra_principal+providentloan_extra_principal));

            // Each balance falls by its own principal part. remainingPrincipal shows the combined
            // total.
            commfund_monthlyRemaingLoan -= commfund_principal;
            providentloan_monthlyRemaingLoan -= providentloan_principal;
            sumRemainingPrincipal = commfund_monthlyRemaingLoan+ providentloan_monthlyRemaingLoan;
            dataRow.put("remainingPrincipal", df.format(sumRemainingPrincipal));

            result.add(dataRow);
            beginYearMonth.add(Calendar.MONTH, 1);
            i += 1;
        }
        return result;
    }


    // 等额本息还款
    public double[]
    summarizeEqualInstallment(Double loanIntValue,
                              int loanType, Double firstPeriodYears,
                              Double fullLoanYears, Calendar begin, Calendar end,int bizType) {
        // A 0.0 rate makes the full overload look the starting rate up.
        return summarizeEqualInstallment(loanIntValue, loanType, firstPeriodYears,
                fullLoanYears, begin, end, 0.0,bizType);
    }

    /**
     * Runs the full equal-installment schedule without building rows, mirroring
     * buildEqualInstallmentSchedule, and snapshots the year and month of end into the same 11
     * slots as summarizeEqualPrincipal. The begin Calendar is advanced once per period and not
     * restored.
     */
    public double[]
    summarizeEqualInstallment(Double loanIntValue,
                              int loanType, Double firstPeriodYears,
                              Double fullLoanYears, Calendar begin, Calendar end, Double loanIntRate,int bizType) {
        double [] ret=new double [11];
        int end_year=end.get(Calendar.YEAR);
        int end_month=end.get(Calendar.MONTH)+1;
        int end_day=end.get(Calendar.DAY_OF_MONTH);
        int beginYear = begin.get(Calendar.YEAR);
        int beginMonth = begin.get(Calendar.MONTH) + 1;
        int beginDay = begin.get(Calendar.DAY_OF_MONTH);
        int repayMonth=selectRepayMonth(bizType,beginMonth);

        Double totalPrincipal=0.0;
        Double totalInterest = 0.0;
        Double totalRepayment = 0.0;

        // The balance and the level payment are carried across periods. The payment changes only
        // when a repricing month brings a different rate.
        Double monthlyRepayment = 0.0, monthlyRemainingLoan = loanIntValue,monthlyPrincipalRepayment = 0.0;
        Double pow_value,montlyPreMonth=0.0;
        Double loanIntRateValue=loanIntRate;

        double i = 1;
        if (loanIntRateValue == 0.0)
        {
            // 取起始月份前一个月的利率
            begin.add(Calendar.MONTH, -1);
            loanIntRateValue = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                    begin, true);
            begin.add(Calendar.MONTH, 1);
        }
        Double mth_loanIntRateValue = loanIntRateValue / 12.0 / 100;
        pow_value = Math.pow((1 + mth_loanIntRateValue), fullLoanYears);
        // Same annuity formula as the builder, for example about 530.73 for 100000 at 4.9% over
        // 360 periods.
        montlyPreMonth = loanIntValue * mth_loanIntRateValue * pow_value / (pow_value - 1);
        monthlyRepayment=montlyPreMonth;
        while (i <= fullLoanYears) {
            int year = begin.get(Calendar.YEAR);
            int month = begin.get(Calendar.MONTH)+1;

            double incremental_principal=0;
            if(month==repayMonth) {
                double new_rate;
                if(repayMonth==1) {
                    incremental_principal=(daysPerMonth-beginDay+1)*(monthlyRemainingLoan*(mth_loanIntRateValue/daysPerMonth));
                    new_rate = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                            begin, true);
                }
                else {
                    begin.add(Calendar.MONTH,-1);
                    new_rate = LoanRateTable.getLoanRate(loanType, firstPeriodYears, fullLoanYears,
                            begin, true);
                    begin.add(Calendar.MONTH,1);
                }
                if(new_rate!=loanIntRateValue) {
                    loanIntRateValue=new_rate;
                    mth_loanIntRateValue=loanIntRateValue/12.0/100;
                    if(i==fullLoanYears) {
                        montlyPreMonth=monthlyRemainingLoan*mth_loanIntRateValue+monthlyRemainingLoan;
                    }
                    else {
                        pow_value = Math.pow((1+mth_loanIntRateValue),fullLoanYears-i+1);
                        montlyPreMonth=monthlyRemainingLoan*mth_loanIntRateValue*pow_value/(pow_value-1);
                    }
                    monthlyRepayment=montlyPreMonth;
                }
                else {
                    // 利率未变动,不按天拆分利息
                    incremental_principal=0;
                }
            }

            // Full-month interest sets the principal part, so the principal total in slot 4
            // ignores the day split.
            Double interest=monthlyRemainingLoan*mth_loanIntRateValue;
            monthlyPrincipalRepayment = monthlyRepayment - interest;
            totalPrincipal+=monthlyPrincipalRepayment;
            double currentRepayment;
            // In a day-split month the interest and payment are the split amounts, so the interest
            // and total-paid sums follow what the row builder would display.
            if(incremental_principal>0) {
                interest=incremental_principal+monthlyRemainingLoan*(mth_loanIntRateValue/daysPerMonth)*(beginDay-1);
                totalInterest+=interest;
                currentRepayment=monthlyPrincipalRepayment+interest;
            }
            else {
                totalInterest+=interest;
                currentRepayment=monthlyRepayment;
            }
            totalRepayment+=currentRepayment;

            // 计算下次还款需要的金额
            monthlyRemainingLoan -= monthlyPrincipalRepayment;

            // The match uses the year and month only, and slot 2 is the 1-based period number as a
            // double.
            if (year == end_year && month==end_month) {
                ret[0]=loanIntValue; //贷款金额
                ret[1]=loanIntRateValue;//利率
                ret[2]=i;//期数
                ret[3]=currentRepayment;//每月应还款
                ret[4]=totalPrincipal;//截至到本月,累计还款本金
                ret[5]=totalInterest;//截至到本月,累计还款利息
                ret[6]=totalRepayment;//截至到本月累计还款总额
                ret[7]=monthlyRemainingLoan;
                ret[10]=interest;//本月利息
            }
            begin.add(Calendar.MONTH, 1);
            i += 1;
        }
        // Slot 0 is still 0 when no period fell in the end month, or when the loan amount is 0.
        // Full-term figures and a zero current payment and interest are then stored.
        if(ret[0]==0) {
            ret[0]=loanIntValue;
            ret[1]=loanIntRateValue;
            ret[2]=fullLoanYears;
            ret[3]=0.0;
            ret[4]=totalPrincipal;
            ret[5]=totalInterest;
            ret[6]=totalRepayment;
            ret[7]=monthlyRemainingLoan;
            ret[10]=0.0;
        }
        // Remaining interest and total are the full-term sums minus those through the end month.
        // They are 0 in the fallback case.
        ret[8]=(totalInterest-ret[5]);//剩余应支付利息
        ret[9]=(totalRepayment-ret[6]);//剩余还款总额
        return ret;
    }

}
