/*
 * Static settings: a store listing address, and a channel code that StatisticsHelper copies.
 */
package com.ixtenia.fangdai.utils;

public class AppConfig {

	
	public static String appStoreUrl="http://app.mi.com/details?id=com.ixtenia.fangdai";
	public static String channelCode="0004XM";

}
