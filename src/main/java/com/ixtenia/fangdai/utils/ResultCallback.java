/*
 * Callback that receives a single boolean outcome through onResult.
 */
package com.ixtenia.fangdai.utils;

public interface ResultCallback {
	void onResult(boolean res);
}
