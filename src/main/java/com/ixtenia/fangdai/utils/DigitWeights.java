package com.ixtenia.fangdai.utils;

/**
 * Weight of each digit of a device id (IMEI: 15 digits) for DigitChecksum.
 */
public class DigitWeights {
	/**
	 * Fifteen weights, one per digit, with the pattern 3, 7, 9, 1 repeating.
	 */
	public static int[] weights = new int[] { 3, 7, 9, 1, 3, 7, 9, 1, 3, 7, 9, 1, 3, 7, 9 };
}
