// Stand-in for the Baidu mobads SDK's interstitial listener (not served by any registry).
package com.baidu.mobads;

public interface InterstitialAdListener {

	void onAdClick(InterstitialAd interstitialAd);

	void onAdDismissed();

	void onAdFailed(String error);

	void onAdPresent();

	void onAdReady();
}
