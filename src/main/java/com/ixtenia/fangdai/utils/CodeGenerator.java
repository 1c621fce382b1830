/*
 * Derives a new two-group code from an existing code and a seed string. generateCode seeds
 * randomLetters with checksum(oldCode), so equal checksums give the same five letters, because
 * java.util.Random is deterministic for a given seed. It joins those letters with the first
 * character of the old code and a hash over code, seed and old code, then passes the result
 * through rotateCharacters.
 */
package com.ixtenia.fangdai.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class CodeGenerator {
	private String seed;

	public int codeLength = 15;

	public CodeGenerator(String seed) {
		this.seed = seed;
	}

	/**
	 * Rotates ASCII digits by 5 and letters by 13 within their case, e.g. '3' to '8' and 'A' to
	 * 'N'; other bytes are copied. Applying it twice restores ASCII input.
	 */
	private String rotateCharacters(String s) {
		byte[] oldchars = s.getBytes();
		char[] newchars = new char[oldchars.length];
		for (int i = 0, len = oldchars.length; i < len; i++) {
			if (oldchars[i] <= '9' && oldchars[i] >= '0') {
				newchars[i] = (char) ((oldchars[i] - '0' + 5) % 10 + '0');
			} else if (oldchars[i] <= 'Z' && oldchars[i] >= 'A') {
				newchars[i] = (char) ((oldchars[i] - 'A' + 13) % 26 + 'A');
			} else if (oldchars[i] <= 'z' && oldchars[i] >= 'a') {
				newchars[i] = (char) ((oldchars[i] - 'a' + 13) % 26 + 'a');
			} else {
				newchars[i] = (char) oldchars[i];
			}
		}
		return String.valueOf(newchars);
	}

	/**
	 * Hashes the rotated weightedDigits form of s; generateCode uses the int result as the Random
	 * seed.
	 */
	public int checksum(String s) {
		String newString = rotateCharacters(DigitChecksum
				.weightedDigits(s));
		return StringHash.hash(newString);
	}

	public String randomLetters(long seed, int length) {
		// Using StringBuffer as the tool of String to build a string
		StringBuffer buffer = new StringBuffer();

		Random random;
		// initialize an object of Random using seed
		random = new Random(seed);

		for (int i = 0; i < length; i++) {
			// generate a random number from 0 to 25 using nextInt(26).
			// Change it to ASCII 65-90, which are from A to Z
			buffer.append((char) (random.nextInt(26) + 'A'));
		}
		return buffer.toString();
	}

	public String generateCode(String oldCode) {
		// core info
		Calendar calendar = Calendar.getInstance();
		// particular design
		calendar.add(Calendar.YEAR, 5);
		calendar.add(Calendar.DAY_OF_YEAR, -6);

		DecimalFormat df = new DecimalFormat("000");
		// Seed length as three digits, e.g. 7 becomes "007"; it goes into randomCode and so into
		// check2.
		String seedLengthStr = df.format(Integer.valueOf(seed.length()));
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		String expireDate = sdf.format(calendar.getTime()) + "0-";

		// generate letter group
		String letters = randomLetters(checksum(oldCode), 5) + "-";
		// oldCode must be non-empty or substring throws.
		String randomCode = new StringBuilder(oldCode.substring(0, 1)).append(
				letters + "374").append(seedLengthStr + "-").toString();
		int check2 = StringHash.hash(new StringBuilder(randomCode).append(seed)
				.append(oldCode).toString());

		String codeRaw = rotateCharacters(randomCode + expireDate + String.valueOf(check2));
		String[] datas = codeRaw.split("-");

		// Keeps the first and fourth '-'-separated groups: the rotated first character plus five
		// letters, and the rotated check2.
		return datas[0] + "-"
				+ datas[3];
	}

}
