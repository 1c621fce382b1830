/*
 * Multiplies each digit of the input by the weight at the same position in DigitWeights.weights
 * and keeps the last digit of each product; for example, digit 7 with weight 3 gives 21, kept as
 * 1.
 */
package com.ixtenia.fangdai.utils;

public class DigitChecksum {
	public static String weightedDigits(String digitsIn) {
		int weights[] = DigitWeights.weights;
		int width = digitsIn.length();
		String digitsOut = "";
		int digits[] = new int[width];
		// If the input length differs from the weight count, the result is an empty string.
		if (weights.length == width) {
			for (int j = 0; j < width; j++) {
				for (int i = 0; i < weights.length; i++) {
					if (j == i)
						digits[j] = (Character.digit(digitsIn.charAt(j), 10) * weights[i]) % 10;
				}

			}

			for (int i = 0; i < width; i++) {
				digitsOut += digits[i];
			}
		}

		return digitsOut;
	}
}
