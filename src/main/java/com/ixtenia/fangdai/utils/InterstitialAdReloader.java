/*
 * Listens to one interstitial ad and starts loading a new one each time it is dismissed, so a
 * fresh ad is requested before the next showInterstitial call; the other callbacks do nothing.
 */
package com.ixtenia.fangdai.utils;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

final class InterstitialAdReloader implements InterstitialAdListener {
	final InterstitialAd interstitialAd;

	InterstitialAdReloader(InterstitialAd interstitialAd) {
		this.interstitialAd = interstitialAd;
	}


	@Override
	public void onAdClick(InterstitialAd interstitialAd) {
	}

	@Override
	public void onAdDismissed() {
		interstitialAd.loadAd();
	}

	@Override
	public void onAdFailed(String error) {
	}

	@Override
	public void onAdPresent() {
	}

	@Override
	public void onAdReady() {
	}
}
