/*
 * Holds one fixed calendar day, built once at class load from a year, a one-based month and a day;
 * getRateDate returns that shared instance.
 */
package com.ixtenia.fangdai;

import java.util.Calendar;

public class RateEffectiveDate {
    public static final Calendar rateDate;

    static
    {
        int[] date = new int[] {2019, 10, 8};
        rateDate = Calendar.getInstance();
        rateDate.set(Calendar.YEAR, date[0]);
        rateDate.set(Calendar.MONTH, date[1] - 1);
        rateDate.set(Calendar.DATE, date[2]);
    }

    public static Calendar getRateDate() {
        return rateDate;
    }
}
