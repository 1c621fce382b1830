/*
 * Holds historical benchmark and LPR rate rows keyed by effective date and turns them into annual
 * percentage rates. Date lookups scan each map in insertion order (newest first) and take the
 * first row dated on or before the wanted day; rows are comma-separated strings split on demand.
 * The static initializer builds ten multiplier levels per term band from the row in effect today,
 * for getCommercialRate. LPR levels exist only after initLprRateTables runs. getLoanRate instead
 * looks up the row in effect on a caller's start date.
 */
package com.ixtenia.fangdai;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoanRateTable {

    /**
     * Loan type codes. getLoanRate returns 0.0 for any code other than COMMERCIAL_LOAN or
     * PROVIDENT_LOAN.
     */
    public static int COMMERCIAL_LOAN = 1;
    public static int PROVIDENT_LOAN = 2;
    public static int COMBINED_LOAN = 3;

    public static int RATE_TYPE_FIXED = 1;
    public static int RATE_TYPE_FLOATING = 2;

    /**
     * Ten labels parallel to the five term-band arrays; label i names the multiplier stored at
     * index i of every band.
     */
    public static String[] rateLabels;
    /**
     * Two labels parallel to the second-home arrays: index 0 is the 1.1 multiple, index 1 the
     * unscaled row.
     */
    public static String[] secondHomeLabels;
    /**
     * One-element holder for the label of the ×1.0 level, which is rateLabels[5].
     */
    public static String[] defaultRateLabel;
    /**
     * Null until initLprRateTables runs; lprLabels then has initSize entries parallel to
     * lprNormalRates and lprLongRates.
     */
    public static String[] lprLabels;
    public static String[] defaultLprLabel;

    /**
     * Rates in percent for the bands ≤6, 6–12, 12–36, 36–60 and >60, each indexed 0–9 by
     * multiplier level.
     */
    private static Double[] term0To6Rates;
    private static Double[] term6To12Rates;
    private static Double[] term12To36Rates;
    private static Double[] term36To60Rates;
    private static Double[] termOver60Rates;
    /**
     * Two-entry arrays built from row columns 5 and 6. getCommercialRate reads them for
     * PROVIDENT_LOAN, so rateIndex must be 0 or 1 there.
     */
    private static Double[] secondHomeShortRates;
    private static Double[] secondHomeLongRates;
    /**
     * Built from column 0 and column 1 of the chosen LPR row, plus basis-point steps; sized by
     * initLprRateTables.
     */
    private static Double[] lprNormalRates;
    private static Double[] lprLongRates;

    /**
     * LinkedHashMap keeps insertion order. Every lookup relies on rows being inserted newest
     * first, so the first on-or-before match is the row in effect. Keys must be year.month.day so
     * that split on the dot yields three integers.
     */
    public static final HashMap<String, String> commercialRateTable = new LinkedHashMap<String, String>();
    public static final HashMap<String, String> lprRateTable = new LinkedHashMap<String, String>();

    static {
        // value format: 0_6, 6_12, 12_36, 36_60, 60_more, secondhome_total_b, secondhome_total_s
        commercialRateTable.put("2015.10.24", "4.35,4.35,4.75,4.75,4.90,2.75,3.25"); // 现行利率
        commercialRateTable.put("2015.08.26", "4.60,4.60,5.00,5.00,5.15,2.75,3.25");
        commercialRateTable.put("2015.06.28", "4.85,4.85,5.25,5.25,5.40,3.00,3.50");
        commercialRateTable.put("2015.05.11", "5.10,5.10,5.50,5.50,5.65,3.25,3.75");
        commercialRateTable.put("2015.03.01", "5.35,5.35,5.75,5.75,5.90,3.50,4.00");
        commercialRateTable.put("2014.11.22", "5.60,5.60,6.00,6.00,6.15,3.75,4.25");
        commercialRateTable.put("2012.07.06", "5.60,6.00,6.15,6.40,6.55,4.00,4.50");
        commercialRateTable.put("2012.06.08", "5.85,6.31,6.40,6.65,6.80,4.20,4.70");
        commercialRateTable.put("2011.07.07", "6.10,6.56,6.65,6.90,7.05,4.45,4.90");
        commercialRateTable.put("2011.04.06", "5.85,6.31,6.40,6.65,6.80,4.20,4.70");
        commercialRateTable.put("2011.02.09", "5.60,6.06,6.10,6.45,6.60,4.00,4.50");
        commercialRateTable.put("2010.12.26", "5.35,5.81,5.85,6.22,6.40,3.75,4.30");
        commercialRateTable.put("2010.10.20", "5.10,5.56,5.60,5.96,6.14,3.50,4.05");
        commercialRateTable.put("2008.12.23", "4.86,5.31,5.40,5.76,5.94,3.33,3.87");
        commercialRateTable.put("2008.11.27", "5.04,5.58,5.67,5.94,6.12,3.51,4.05");
        commercialRateTable.put("2008.10.30", "6.03,6.66,6.75,7.02,7.20,4.05,4.59");
        commercialRateTable.put("2008.10.27", "6.12,6.93,7.02,7.29,7.47,4.05,4.59");
        commercialRateTable.put("2008.10.09", "6.12,6.93,7.02,7.29,7.47,4.32,4.86");
        commercialRateTable.put("2008.09.16", "6.21,7.20,7.29,7.56,7.74,4.59,5.13");
        commercialRateTable.put("2007.12.21", "6.57,7.47,7.56,7.74,7.83,4.77,5.22");
        commercialRateTable.put("2007.09.15", "6.48,7.29,7.47,7.65,7.83,4.77,5.22");
        commercialRateTable.put("2007.08.22", "6.21,7.02,7.20,7.38,7.56,4.59,5.04");
        commercialRateTable.put("2007.07.21", "6.03,6.84,7.02,7.20,7.38,4.50,4.95");
        commercialRateTable.put("2007.05.19", "5.85,6.57,6.75,6.93,7.20,4.41,4.86");
        commercialRateTable.put("2007.03.18", "5.67,6.39,6.57,6.75,7.11,4.32,4.77");
        commercialRateTable.put("2006.08.19", "5.58,6.12,6.30,6.48,6.84,4.14,4.59");
        commercialRateTable.put("2006.04.28", "5.40,5.85,6.03,6.12,6.39,4.14,4.59");
        commercialRateTable.put("2005.03.17", "5.22,5.58,5.76,5.85,6.12,3.96,4.41");
        commercialRateTable.put("2004.10.29", "5.22,5.58,5.76,5.85,6.12,3.78,4.23");
        commercialRateTable.put("2002.02.21", "5.04,5.31,5.49,5.58,5.76,3.60,4.05");
        commercialRateTable.put("1999.06.10", "5.58,5.85,5.94,6.03,6.21,4.14,4.59");

        // LPR lending rates
        lprRateTable.put("2019.10.21", "4.20,4.85");
        // LPR rows have two columns. Column 0 serves terms up to 60 and column 1 longer terms,
        // inserted newest first like the commercial map.
        lprRateTable.put("2019.09.20", "4.20,4.85");
        lprRateTable.put("2019.08.20", "4.25,4.85");

        // Only the commercial arrays are built here, using the current date. The LPR arrays stay
        // null until initLprRateTables is called.
        initCommercialRateTables();
    }

    /**
     * Eight down-payment labels in descending order.
     */
    public static final String[] downPaymentLabels = new String[] {
            "9成", "8成", "7成", "6成", "5成", "4成", "3成", "2成"
    };

    /**
     * Picks the term band for loanTerm and returns the prebuilt rate at rateIndex. For example,
     * loanTerm 240 with rateIndex 5 returns termOver60Rates[5], the unscaled column-4 value.
     * Provident loans use two bands split at 60, and unknown types give 0.0. An out-of-range
     * rateIndex throws ArrayIndexOutOfBoundsException.
     */
    public static double getCommercialRate(int loanType, double loanTerm, int rateIndex) {
        if (loanType == COMMERCIAL_LOAN) {
            if (loanTerm <= 6) {
                return term0To6Rates[rateIndex];
            } else if (loanTerm > 6 && loanTerm <= 12) {
                return term6To12Rates[rateIndex];
            } else if (loanTerm > 12 && loanTerm <= 36) {
                return term12To36Rates[rateIndex];
            } else if (loanTerm > 36 && loanTerm <= 60) {
                return term36To60Rates[rateIndex];               
            } else if (loanTerm > 60) {
                return termOver60Rates[rateIndex];
            }
        } else if (loanType == PROVIDENT_LOAN) {
            if (loanTerm <= 60) {
                return secondHomeShortRates[rateIndex];
            } else {
                return secondHomeLongRates[rateIndex];
            }
        }
        return 0.0;
    }

    /**
     * Finds the newest LPR row dated on or before startDate, takes column 0 for terms up to 60 and
     * column 1 above that, then adds rateDelta as basis points. For example, a column-1 value of
     * 4.85 with rateDelta 30 gives 5.15. Returns 0.0 when startDate precedes every row; for
     * non-commercial types the base stays 0.0 and only rateDelta/100 is returned.
     */
    public static double getLprRate(int loanType, Double rateDelta, Double loanTerm, Calendar startDate) {
        Calendar tempDate = Calendar.getInstance();
        String[] rateValues = null;
        // Keys come out in insertion order, newest first.
        String[] rateDates = lprRateTable.keySet().toArray(new String[0]);
        for (int i = 0; i < rateDates.length; i++) {
            String tempKey = rateDates[i];
            String[] dateValues = tempKey.split("\\.");
            int tempYear = Integer.valueOf(dateValues[0]).intValue();
            int tempMonth = Integer.valueOf(dateValues[1]).intValue();
            int tempDay = Integer.valueOf(dateValues[2]).intValue();
            // Month is made zero-based for Calendar; the time of day stays whatever getInstance
            // set.
            tempDate.set(tempYear, tempMonth - 1, tempDay);
            int startYear = startDate.get(Calendar.YEAR);
            int startMonth = startDate.get(Calendar.MONTH) + 1;
            int startDay = startDate.get(Calendar.DAY_OF_MONTH);
            // The year/month/day test accepts a row dated the same day as startDate whatever the
            // time of day, and before() covers earlier days. Breaking on the first hit yields the
            // newest row in effect.
            if ((tempYear == startYear && tempMonth == startMonth && tempDay == startDay)
                    || (tempDate.before(startDate))) {
                rateValues = lprRateTable.get(tempKey).split(",");
                break;
            }
        }
        // Happens only when startDate is earlier than the oldest row.
        if (rateValues == null) {
            return 0.0;
        }

        double rateValue = 0.0;
        if (loanType == COMMERCIAL_LOAN) {
            if (loanTerm <= 6) {
                rateValue = Double.valueOf(rateValues[0]);
            } else if (loanTerm > 6 && loanTerm <= 12) {
                rateValue = Double.valueOf(rateValues[0]);
            } else if (loanTerm > 12 && loanTerm <= 36) {
                rateValue = Double.valueOf(rateValues[0]);
            } else if (loanTerm > 36 && loanTerm <= 60) {
                rateValue = Double.valueOf(rateValues[0]);
            } else if (loanTerm > 60) {
                rateValue = Double.valueOf(rateValues[1]);
            }
        }
        // rateDelta is in basis points, so 100 adds one percentage point.
        rateValue += rateDelta / 100;
        return rateValue;
    }

    /**
     * Dispatches by loan type and mode, and rateValue changes meaning between them. For LPR it is
     * a basis-point spread added to the rate. For the benchmark table it is a multiplier, so 1.1
     * means 110% of the base rate. Provident loans always use the benchmark table and ignore
     * byLPR.
     */
    public static double getLoanRate(int loanType, Double rateValue, Double loanTerm, Calendar startDate, boolean byLPR) {
        if (loanType == COMMERCIAL_LOAN)
            if (byLPR)
                return getLprRate(loanType, rateValue, loanTerm, startDate);
            else 
                return getBenchmarkRate(loanType, rateValue, loanTerm, startDate);
        else if (loanType == PROVIDENT_LOAN)
            return getBenchmarkRate(loanType, rateValue, loanTerm, startDate);
        return 0.0;
    }

    /**
     * Chooses the row in effect on the current date and fills ten levels per band with multipliers
     * from 1.3 down to 0.8; index 5 is ×1.0. For example, with a column-4 value of 4.90,
     * termOver60Rates[0] is 6.37 and termOver60Rates[9] is 3.92.
     */
    private static void initCommercialRateTables() {
        rateLabels = new String[10];
        term0To6Rates = new Double[10];
        term6To12Rates = new Double[10];
        term12To36Rates = new Double[10];
        term36To60Rates = new Double[10];
        termOver60Rates = new Double[10];
        secondHomeShortRates = new Double[2];
        secondHomeLongRates = new Double[2];
        defaultRateLabel = new String[1];
        secondHomeLabels = new String[2];

        Calendar tempDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        String rateKey = "";
        String[] rateValues = null;
        String[] rateDates = commercialRateTable.keySet().toArray(new String[0]);
        for (int i = 0; i < rateDates.length; i++) {
            String tempKey = rateDates[i];
            String[] dateValues = tempKey.split("\\.");
            int tempYear = Integer.valueOf(dateValues[0]).intValue();
            int tempMonth = Integer.valueOf(dateValues[1]).intValue();
            int tempDay = Integer.valueOf(dateValues[2]).intValue();
            tempDate.set(tempYear, tempMonth - 1, tempDay);
            int startYear = startDate.get(Calendar.YEAR);
            int startMonth = startDate.get(Calendar.MONTH) + 1;
            int startDay = startDate.get(Calendar.DAY_OF_MONTH);
            if ((tempYear == startYear && tempMonth == startMonth && tempDay == startDay)
                    || (tempDate.before(startDate))) {
                rateKey = tempKey;
                rateValues = commercialRateTable.get(tempKey).split(",");
                break;
            }
        }

        if (rateValues == null) {
            // Reached only when every key is after today; the map's first entry, the newest row,
            // is used instead. An empty map would throw NoSuchElementException here.
            rateKey = (String) ((Map.Entry) commercialRateTable.entrySet().iterator().next()).getKey();
            rateValues = ((String) ((Map.Entry) commercialRateTable.entrySet().iterator().next()).getValue()).split(",");
        }

        if (rateValues != null) {
            rateLabels[0] = rateKey + "利率1.3倍";
            term0To6Rates[0] = Double.valueOf(rateValues[0]) * 1.3;
            term6To12Rates[0] = Double.valueOf(rateValues[1]) * 1.3;
            term12To36Rates[0] = Double.valueOf(rateValues[2]) * 1.3;
            term36To60Rates[0] = Double.valueOf(rateValues[3]) * 1.3;
            termOver60Rates[0] = Double.valueOf(rateValues[4]) * 1.3;
            rateLabels[1] = rateKey + "利率1.2倍";
            term0To6Rates[1] = Double.valueOf(rateValues[0]) * 1.2;
            term6To12Rates[1] = Double.valueOf(rateValues[1]) * 1.2;
            term12To36Rates[1] = Double.valueOf(rateValues[2]) * 1.2;
            term36To60Rates[1] = Double.valueOf(rateValues[3]) * 1.2;
            termOver60Rates[1] = Double.valueOf(rateValues[4]) * 1.2;
            rateLabels[2] = rateKey + "利率1.15倍";
            term0To6Rates[2] = Double.valueOf(rateValues[0]) * 1.15;
            term6To12Rates[2] = Double.valueOf(rateValues[1]) * 1.15;
            term12To36Rates[2] = Double.valueOf(rateValues[2]) * 1.15;
            term36To60Rates[2] = Double.valueOf(rateValues[3]) * 1.15;
            termOver60Rates[2] = Double.valueOf(rateValues[4]) * 1.15;
            rateLabels[3] = rateKey + "利率1.1倍";
            term0To6Rates[3] = Double.valueOf(rateValues[0]) * 1.1;
            term6To12Rates[3] = Double.valueOf(rateValues[1]) * 1.1;
            term12To36Rates[3] = Double.valueOf(rateValues[2]) * 1.1;
            term36To60Rates[3] = Double.valueOf(rateValues[3]) * 1.1;
            termOver60Rates[3] = Double.valueOf(rateValues[4]) * 1.1;
            // Second-home index 0 is columns 5 and 6 scaled by 1.1, set alongside commercial level
            // 3.
            secondHomeLabels[0] = rateKey + "利率1.1倍（二套房）";
            secondHomeShortRates[0] = Double.valueOf(rateValues[5]) * 1.1;
            secondHomeLongRates[0] = Double.valueOf(rateValues[6]) * 1.1;

            rateLabels[4] = rateKey + "利率1.05倍";
            term0To6Rates[4] = Double.valueOf(rateValues[0]) * 1.05;
            term6To12Rates[4] = Double.valueOf(rateValues[1]) * 1.05;
            term12To36Rates[4] = Double.valueOf(rateValues[2]) * 1.05;
            term36To60Rates[4] = Double.valueOf(rateValues[3]) * 1.05;
            termOver60Rates[4] = Double.valueOf(rateValues[4]) * 1.05;
            rateLabels[5] = rateKey + "基准利率";
            term0To6Rates[5] = Double.valueOf(rateValues[0]) * 1.0;
            term6To12Rates[5] = Double.valueOf(rateValues[1]) * 1.0;
            term12To36Rates[5] = Double.valueOf(rateValues[2]) * 1.0;
            term36To60Rates[5] = Double.valueOf(rateValues[3]) * 1.0;
            termOver60Rates[5] = Double.valueOf(rateValues[4]) * 1.0;
            // Second-home index 1 is columns 5 and 6 unscaled.
            secondHomeLabels[1] = rateKey + "基准利率（首套房）";
            secondHomeShortRates[1] = Double.valueOf(rateValues[5]);
            secondHomeLongRates[1] = Double.valueOf(rateValues[6]);

            rateLabels[6] = rateKey + "利率95折";
            term0To6Rates[6] = Double.valueOf(rateValues[0]) * 0.95;
            term6To12Rates[6] = Double.valueOf(rateValues[1]) * 0.95;
            term12To36Rates[6] = Double.valueOf(rateValues[2]) * 0.95;
            term36To60Rates[6] = Double.valueOf(rateValues[3]) * 0.95;
            termOver60Rates[6] = Double.valueOf(rateValues[4]) * 0.95;
            rateLabels[7] = rateKey + "利率9折";
            term0To6Rates[7] = Double.valueOf(rateValues[0]) * 0.9;
            term6To12Rates[7] = Double.valueOf(rateValues[1]) * 0.9;
            term12To36Rates[7] = Double.valueOf(rateValues[2]) * 0.9;
            term36To60Rates[7] = Double.valueOf(rateValues[3]) * 0.9;
            termOver60Rates[7] = Double.valueOf(rateValues[4]) * 0.9;
            rateLabels[8] = rateKey + "利率85折";
            term0To6Rates[8] = Double.valueOf(rateValues[0]) * 0.85;
            term6To12Rates[8] = Double.valueOf(rateValues[1]) * 0.85;
            term12To36Rates[8] = Double.valueOf(rateValues[2]) * 0.85;
            term36To60Rates[8] = Double.valueOf(rateValues[3]) * 0.85;
            termOver60Rates[8] = Double.valueOf(rateValues[4]) * 0.85;
            rateLabels[9] = rateKey + "利率8折";
            term0To6Rates[9] = Double.valueOf(rateValues[0]) * 0.8;
            term6To12Rates[9] = Double.valueOf(rateValues[1]) * 0.8;
            term12To36Rates[9] = Double.valueOf(rateValues[2]) * 0.8;
            term36To60Rates[9] = Double.valueOf(rateValues[3]) * 0.8;
            termOver60Rates[9] = Double.valueOf(rateValues[4]) * 0.8;

            // The default label is the ×1.0 level.
            defaultRateLabel[0] = rateLabels[5];
        }
    }

    /**
     * Builds initSize LPR levels from the row in effect today. Index 0 is the plain LPR, and index
     * i adds initDelta + (i−1)·deltaStep basis points. A zero initSize or initDelta falls back to
     * 15 or 50; deltaStep is used as given. For example, with initDelta 50, deltaStep 5 and a
     * column-0 rate of 4.20, index 1 is 4.70 and index 2 is 4.75.
     */
    public static void initLprRateTables(int initSize, int initDelta, int deltaStep) {
        if (initSize == 0) {
            initSize = 15;
        }
        if (initDelta == 0) {
            initDelta = 50;
        }
        // The arrays are replaced on each call, so the levels can be rebuilt with another size or
        // step.
        lprLabels = new String[initSize];
        lprNormalRates = new Double[initSize];
        lprLongRates = new Double[initSize];
        defaultLprLabel = new String[1];

        Calendar tempDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        String rateKey = "";
        String[] rateValues = null;
        String[] rateDates = lprRateTable.keySet().toArray(new String[0]);
        for (int i = 0; i < rateDates.length; i++) {
            String tempKey = rateDates[i];
            String[] dateValues = tempKey.split("\\.");
            int tempYear = Integer.valueOf(dateValues[0]).intValue();
            int tempMonth = Integer.valueOf(dateValues[1]).intValue();
            int tempDay = Integer.valueOf(dateValues[2]).intValue();
            tempDate.set(tempYear, tempMonth - 1, tempDay);
            int startYear = startDate.get(Calendar.YEAR);
            int startMonth = startDate.get(Calendar.MONTH) + 1;
            int startDay = startDate.get(Calendar.DAY_OF_MONTH);
            if ((tempYear == startYear && tempMonth == startMonth && tempDay == startDay)
                    || (tempDate.before(startDate))) {
                rateKey = tempKey;
                rateValues = lprRateTable.get(tempKey).split(",");
                break;
            }
        }

        if (rateValues == null) {
            // Same fallback as the commercial table: when every key is after today, the newest row
            // is used.
            rateKey = (String) ((Map.Entry) lprRateTable.entrySet().iterator().next()).getKey();
            rateValues = ((String) ((Map.Entry) lprRateTable.entrySet().iterator().next()).getValue()).split(",");
        }

        if (rateValues != null) {
            int firstRate = initDelta;
            lprLabels[0] = rateKey + "市场报价利率(LPR)";
            lprNormalRates[0] = Double.valueOf(rateValues[0]);
            lprLongRates[0] = Double.valueOf(rateValues[1]);
            // i and labelIndex advance together. firstRate grows by deltaStep after each level,
            // and initSize 1 leaves only index 0.
            for (int i = 1, labelIndex = 1; i < initSize; i++, labelIndex++) {
                lprLabels[labelIndex] = rateKey + "LPR加" + firstRate + "个基点";
                // Dividing by 100.0 turns integer basis points into a fractional percentage;
                // integer division would drop the fraction.
                lprNormalRates[labelIndex] = Double.valueOf(rateValues[0]) + firstRate / 100.0;
                lprLongRates[labelIndex] = Double.valueOf(rateValues[1]) + firstRate / 100.0;
                firstRate += deltaStep;
            }
        }
        // The default label is the plain LPR level.
        defaultLprLabel[0] = lprLabels[0];
    }

    /**
     * Reads the prebuilt LPR levels: commercial terms up to 60 use lprNormalRates and longer terms
     * lprLongRates. Other loan types give 0.0. initLprRateTables must have run first, or the
     * arrays are null.
     */
    public static double getLprRateByTerm(int loanType, double loanTerm, int rateIndex) {
        if (loanType == COMMERCIAL_LOAN) {
            if (loanTerm <= 6) {
                return lprNormalRates[rateIndex];
            } else if (loanTerm > 6 && loanTerm <= 12) {
                return lprNormalRates[rateIndex];
            } else if (loanTerm > 12 && loanTerm <= 36) {
                return lprNormalRates[rateIndex];
            } else if (loanTerm > 36 && loanTerm <= 60) {
                return lprNormalRates[rateIndex];
            } else if (loanTerm > 60) {
                return lprLongRates[rateIndex];
            }
        }
        return 0.0;
    }

    /**
     * Finds the benchmark row in effect on startDate with the same newest-first scan, takes the
     * column for the loan type and term band, and scales it by rateValue. For example, a provident
     * loan of term 120 with rateValue 1.1, on a row whose column 6 is 3.25, gives 3.575. Returns
     * 0.0 when startDate precedes the oldest row or the type is unknown.
     */
    private static double getBenchmarkRate(int loanType, Double rateValue, Double loanTerm, Calendar startDate) {
        Calendar tempDate = Calendar.getInstance();
        String[] rateValues = null;
        String[] rateDates = commercialRateTable.keySet().toArray(new String[0]);
        for (int i = 0; i < rateDates.length; i++) {
            String tempKey = rateDates[i];
            String[] dateValues = tempKey.split("\\.");
            int tempYear = Integer.valueOf(dateValues[0]).intValue();
            int tempMonth = Integer.valueOf(dateValues[1]).intValue();
            int tempDay = Integer.valueOf(dateValues[2]).intValue();
            tempDate.set(tempYear, tempMonth - 1, tempDay);
            int startYear = startDate.get(Calendar.YEAR);
            int startMonth = startDate.get(Calendar.MONTH) + 1;
            int startDay = startDate.get(Calendar.DAY_OF_MONTH);
            if ((tempYear == startYear && tempMonth == startMonth && tempDay == startDay)
                    || (tempDate.before(startDate))) {
                rateValues = commercialRateTable.get(tempKey).split(",");
                break;
            }
        }
        if (rateValues == null) {
            return 0.0;
        }
        
        double rate = 0.0;
        if (loanType == COMMERCIAL_LOAN) {
            if (loanTerm <= 6) {
                rate = Double.valueOf(rateValues[0]);
            } else if (loanTerm > 6 && loanTerm <= 12) {
                rate = Double.valueOf(rateValues[1]);
            } else if (loanTerm > 12 && loanTerm <= 36) {
                rate = Double.valueOf(rateValues[2]);
            } else if (loanTerm > 36 && loanTerm <= 60) {
                rate = Double.valueOf(rateValues[3]);
            } else if (loanTerm > 60) {
                rate = Double.valueOf(rateValues[4]);
            }
        } else if (loanType == PROVIDENT_LOAN) {
            // Provident rows have only two bands, split at a term of 60.
            if (loanTerm <= 60) {
                rate = Double.valueOf(rateValues[5]);
            } else {
                rate = Double.valueOf(rateValues[6]);
            }            
        }
        // rateValue is a multiplier here, unlike the basis-point spread used by getLprRate.
        rate *= rateValue;
        return rate;
    }
}
