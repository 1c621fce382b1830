package com.ixtenia.fangdai.utils;

/**
 * Polynomial string hash with factor 31, since (h << 5) - h equals h * 31.
 */
public class StringHash {

	public static int hash(String key) {
		int h = 0;
		char[] val = key.toCharArray();
		int len = val.length;
		// Only every second character contributes to the hash.
		for (int i = 0; i < len; i += 2) {
			h = (h << 5) - h + val[i];
			
		}
		// Math.abs(Integer.MIN_VALUE) stays negative, so a negative result is possible.
		return Math.abs(h);
	}

}
