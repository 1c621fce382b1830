/*
 * Static helpers used across the app's screens. Text read from a stream is stripped of '#' lines
 * and given colour and mailto spans. Feedback mail goes through a mail app, with an add-account
 * fallback. Network use is gated first by the exit flag and then by a settings dialog. A telephony
 * device ID feeds both the displayed application code and the code match. Everything works on the
 * Activity or Context passed in, and the only shared state is the date format.
 */
package com.ixtenia.fangdai.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixtenia.fangdai.ExitApplication;
import com.ixtenia.lixijs.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class AppUtils {

	/**
	 * The pattern is a four-digit year, a two-digit month and a two-digit day joined by hyphens,
	 * in the default locale; this one instance is shared by every caller.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Only the first occurrence of each of the four resource strings gets a span, because each is
	 * found with indexOf; a string that is absent is skipped. The link target is mailto: plus the
	 * email text itself. Example: an app name 4 characters long starting at index 6 is coloured
	 * red from 6 to 10.
	 */
	public static SpannableString buildHighlightedText(Activity activity, InputStream instream) {
		final String messageText = readLinesWithoutComments(instream);
		SpannableString messageSpanText = new SpannableString(messageText);
		String appNameText = activity.getString(R.string.app_name);
		String freeText = activity.getString(R.string.free);
		String supportText = activity.getString(R.string.supportUS);
		String emailText = activity.getString(R.string.email);

		int appNameIndex = messageText.indexOf(appNameText);
		int freeIndex = messageText.indexOf(freeText);
		int supportIndex = messageText.indexOf(supportText);
		int indexLink = messageText.indexOf(emailText);

		if (appNameIndex != -1) {
			messageSpanText.setSpan(new ForegroundColorSpan(Color.RED), appNameIndex, appNameIndex + appNameText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (freeIndex != -1) {
			messageSpanText.setSpan(new ForegroundColorSpan(Color.RED), freeIndex, freeIndex + freeText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (supportIndex != -1) {
			messageSpanText.setSpan(new ForegroundColorSpan(Color.GREEN), supportIndex,
					supportIndex + supportText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (indexLink != -1) {
			messageSpanText.setSpan(new URLSpan("mailto:" + emailText), indexLink, indexLink + emailText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return messageSpanText;
	}

	/**
	 * Drops each line whose first character is '#', together with its line break. Blank lines are
	 * kept as a bare break, and every kept line ends with one. Example: the lines a, #x, an empty
	 * line and b give "a\n\nb\n". A '#' that follows leading spaces does not count. On a read
	 * error, the text gathered so far is returned.
	 */
	public static String readLinesWithoutComments(InputStream instream) {
		InputStreamReader inputreader = new InputStreamReader(instream);
		BufferedReader buffreader = new BufferedReader(inputreader, 65535);
		String line = "";
		StringBuffer stringBuffer = new StringBuffer();
		try {
			while ((line = buffreader.readLine()) != null) {
				if (line.length() != 0) {
					// comment lines are skipped entirely
					if (line.startsWith("#")) {
						continue;
					}
					stringBuffer.append(line);
				}
				stringBuffer.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				buffreader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * Utility method to send an email.
	 */
	public static void sendEmail(Activity activity, String subject) {
		sendEmail(activity, subject, "");
	}

	public static void sendEmail(Activity activity, String subject, String text) {
		try {
			// ACTION_SENDTO with a mailto Uri limits the handlers to mail apps. The subject
			// becomes the app name, a hyphen and the given subject.
			Uri emailUri = Uri.parse("mailto:" + activity.getString(R.string.email));
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + "-" + subject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, text);
			activity.startActivity(emailIntent);
		} catch (Exception e) {
			// Any failure to start a mail app shows the add-account message and opens the system
			// add-account screen with request code 0.
			Toast.makeText(activity, activity.getString(R.string.addAcount), Toast.LENGTH_LONG).show();
			activity.startActivityForResult(new Intent(Settings.ACTION_ADD_ACCOUNT), 0);
		}
	}

	/**
	 * Sets the given radio buttons to be disabled.
	 */
	public static void disableRadioButtons(RadioGroup radioGroup) {
		// Only direct children change, so buttons nested inside a layout within the group keep
		// their state.
		for (int index = 0; index < radioGroup.getChildCount(); index++) {
			radioGroup.getChildAt(index).setEnabled(false);
		}
	}

	/**
	 * Sets the given radio buttons to be enabled.
	 */
	public static void enableRadioButtons(RadioGroup radioGroup) {
		for (int index = 0; index < radioGroup.getChildCount(); index++) {
			radioGroup.getChildAt(index).setEnabled(true);
		}
	}

	/**
	 * Check the network status.
	 */
	public static boolean isNetworkAllowed(Activity activity) {
		// While the exiting flag on the ExitApplication instance is set, the check fails at once
		// and no dialog appears.
		if (ExitApplication.getInstance().exiting) {
			return false;
		}

		if (ensureNetworkConnection(activity)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * check NetworkConnection is connected
	 */
	public static boolean ensureNetworkConnection(Activity activity) {
		// show() does not wait for the user, so false returns while the dialog is still open;
		// callers have to check again later.
		if (!isNetworkConnected(activity)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(activity.getString(R.string.netSettingWarning));
			builder.setTitle(activity.getString(R.string.netSetting));
			builder.setIcon(R.drawable.icon);
			builder.setPositiveButton(activity.getString(R.string.setting), new SettingsClickListener(activity));
			builder.setNegativeButton(activity.getString(R.string.cancel), new CancelClickListener());
			builder.create().show();
			return false;
		}
		return true;
	}

	/**
	 * if connect is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean isConnected = false;
		try {
			// getActiveNetworkInfo returns null when there is no default network. Any exception
			// here also leaves the result false.
			ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cManager != null) {
				NetworkInfo info = cManager.getActiveNetworkInfo();
				isConnected = (info != null && info.isConnected());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isConnected;
	}

	/**
	 * Get the device ID.
	 */
	@SuppressLint("NewApi")
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager mTelephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Slot 0 is asked through getDeviceId(int) only on API 23 or later, and only when the
			// plain call gave null or empty text. The NewApi suppression covers that call. Any
			// exception, such as a denied permission or a null manager, yields null.
			deviceId = mTelephony.getDeviceId();
			if ((deviceId == null || deviceId.equals(""))
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				deviceId = mTelephony.getDeviceId(0);
			}
		} catch (Exception e) {
			deviceId = null;
		}
		return deviceId;
	}

	/**
	 * Build the application code from the device ID.
	 */
	public static String buildAppCode(Context context) {
		// deviceId may be null here, and it is passed to the checksum and the format unchanged.
		String deviceId = getDeviceId(context);
		String packageName = context.getPackageName();
		CodeGenerator codeGenerator = new CodeGenerator(packageName);
		int checksum = codeGenerator.checksum(deviceId);
		return context.getString(R.string.application, checksum, deviceId);
	}

	/**
	 * Check package is valid
	 */
	public static boolean isValidPackageName(Context context) {
		// endsWith on two 8-character strings amounts to equality. Package characters 4 to 11 must
		// match the email's first 8, and the package must be exactly 20 long. Example:
		// com.abcdefgh.xxxxxxx passes when the email begins with abcdefgh. Shorter strings make
		// substring throw.
		String emailName = context.getString(R.string.email).substring(0, 8);
		String packageName = context.getPackageName();
		if (packageName.substring(4, 12).endsWith(emailName) && packageName.length() == 20) {
			return true;
		}
		return false;
	}

	/**
	 * Check app code
	 */
	public static boolean matchesDeviceCode(Context context, String appCode) {
		String deviceId = getDeviceId(context);
		// Without a device ID, no code is generated and the match fails.
		if (deviceId != null) {
			String code = new CodeGenerator(context.getPackageName()).generateCode(deviceId);
			if (code.equals(appCode))
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * Whether a typed field reads as a number: empty text, a lone "." or "-" does not.
	 */
	public static boolean isNumber(String text) {
		// Accepts whatever Double.valueOf parses, including surrounding spaces, exponents such as
		// 1e3, NaN and Infinity.
		try {
			Double.valueOf(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Reads back an amount the screens formatted with "#0.00", in the device's own decimal mark.
	 */
	public static double parseAmount(String text) {
		// Parsing stops at the first character that doesn't fit, so 12.5abc gives 12.5. Text with
		// no leading number makes parse return null, so only formatted amounts belong here.
		return new DecimalFormat("#0.00").parse(text, new ParsePosition(0)).doubleValue();
	}

	/**
	 * Get the current package version.
	 */
	public static String getVersionName(Context context) {
		// Stays empty when this package cannot be found.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
