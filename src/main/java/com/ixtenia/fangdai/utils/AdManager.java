/*
 * Holds static ad settings and helpers for the mobads SDK. initAds decides from app state and
 * connectivity whether the shared adsEnabled flag stays on, and configures the SDK only when it
 * does. While the flag is false, addBannerAd and showInterstitial return at once. loadInterstitial
 * builds an interstitial that reloads itself after each dismissal, and showInterstitial either
 * shows that ad or starts another load. The static ID strings are read when the SDK is configured
 * and when ad views are created, so they must be set before those calls.
 */
package com.ixtenia.fangdai.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.AppActivity.ActionBarColorTheme;
import com.baidu.mobads.InterstitialAd;
import com.ixtenia.fangdai.ExitApplication;

import java.util.Calendar;

public class AdManager {

	/**
	 * App ID handed to AdView.setAppSid inside initAdSdk.
	 */
	public static String appSid = "YOUR_APP_SID";
	public static String fallbackSid = "YOUR_APP_SID";
	/**
	 * Ad slot IDs, read each time a banner or interstitial object is constructed.
	 */
	public static String bannerAdId = "YOUR_BANNER_AD_ID";
	public static String interstitialAdId = "YOUR_INTERSTITIAL_AD_ID";

	/**
	 * 默认开通广告
	 */
	public static boolean adsEnabled = true;

	/**
	 * Only delegates to AppUtils.ensureNetworkConnection; no ad is shown here.
	 */
	public static void showAdWindow(Activity activity) {
		AppUtils.ensureNetworkConnection(activity);
	}

	/**
	 * 展示插屏广告
	 *
	 * @param activity
	 * @param interstitialAd
	 */
	public static void showInterstitial(Activity activity, InterstitialAd interstitialAd) {
		if (!adsEnabled) {
			return;
		}
		// When no ad is cached, this call shows nothing and only starts a load, so a later call
		// can show the result.
		if (interstitialAd.isAdReady()) {
			interstitialAd.showAd(activity);
		} else {
			interstitialAd.loadAd();
		}
	}

	/**
	 * 初始化SDK配置信息
	 *
	 * @param context
	 */
	public static void initAdSdk(Context context) {
		// 设置sid
		AdView.setAppSid(context, appSid);
		AdSettings.setSupportHttps(true);
		AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
	}

	/**
	 * 添加横幅广告到view上
	 *
	 * @param context
	 *            上下文
	 * @param view
	 *            父布局控件
	 */
	public static void addBannerAd(Context context, LinearLayout view) {
		if (!adsEnabled) {
			return;
		}
		// 创建广告View
		AdView adView = new AdView(context, bannerAdId);
		// 计算广告栏尺寸
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Uses the shorter screen side so the banner has the same size in portrait and landscape,
		// with height 3/20 of it; e.g. a 1080x1920 display gives 1080x162 pixels.
		int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		int height = width * 3 / 20;
		// 设置广告条的宽高
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
				height);
		// 设置广告条的浮动方式,BannerView会出现在父布局的顶部
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 将广告条加入到当前view中
		view.addView(adView, params);
	}

	/**
	 * 加载插屏广告
	 *
	 * @param activity
	 *            上下文
	 * @return
	 */
	public static InterstitialAd loadInterstitial(Activity activity) {
		InterstitialAd interstitialAd = new InterstitialAd(activity, interstitialAdId);
		// The reloader requests a new ad after each dismissal, so the returned object can serve
		// repeated showInterstitial calls.
		interstitialAd.setListener(new InterstitialAdReloader(interstitialAd));
		interstitialAd.loadAd();
		return interstitialAd;
	}

	public static void initAds(Context context) {
		// adsEnabled ends up true only when the app is not exiting and a network is connected;
		// otherwise the SDK is not initialized and the banner and interstitial helpers return
		// early.
		adsEnabled = shouldSkipAds(context);
		if (!adsEnabled) {
			return;
		}
		initAdSdk(context);
	}

	/**
	 * Returns false while ads are disabled; otherwise true only while the current time is before
	 * the fixed cutoff built below.
	 */
	public static boolean isExpired(Context context) {
		if (!adsEnabled) {
			return false;
		}

		int[] expiryDate = new int[] { 2019, 1, 10 };
		Calendar currentDate = Calendar.getInstance();
		Calendar expiry = Calendar.getInstance();
		expiry.set(Calendar.YEAR, expiryDate[0]);
		// Calendar months are zero-based, hence the minus one; hours and minutes keep their
		// current values, so the cutoff falls at the present time of day on that date.
		expiry.set(Calendar.MONTH, expiryDate[1] - 1);
		expiry.set(Calendar.DATE, expiryDate[2]);
		if (currentDate.before(expiry)) {
			return true;
		}

		return false;
	}

	public static void releaseAds(Context context) {

	}

	public static boolean shouldShowAd(Context context) {
	    return false;
	}

	public static boolean isAllowed(Context context) {
		// Reads the stored package string and lets AppUtils.matchesDeviceCode compare it with this
		// device.
		String pkgDevice = FileStorage.readPackageFile(context);
		return AppUtils.matchesDeviceCode(context, pkgDevice);
	}

	/**
	 * 检查是否允许展示广告
	 *
	 * @param context
	 * @return
	 */
	private static boolean shouldSkipAds(Context context) {
		// Checked first: while the app is exiting, ads stay off whatever the connectivity.
		if (ExitApplication.getInstance().exiting) {
			return false;
		}
		if (!AppUtils.isNetworkConnected(context)) {
			return false;
		}
		return true;
	}
}
