/*
 * Wraps StatService calls: startStatistics sets the key and channel and starts tracking, pause and
 * resume are forwarded per activity, and two ad events are logged with the channel as their label.
 */
package com.ixtenia.fangdai.utils;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;

public class StatisticsHelper {

	public static String channel = AppConfig.channelCode;
	public static String appUrl = "";
	
	
	public static void startStatistics(Activity ui) {
		// appUrl stays empty until startStatistics runs.
		appUrl=AppConfig.appStoreUrl;

		StatService.setAppKey("YOUR_MOBSTAT_APP_KEY");
		StatService.setAppChannel(ui, StatisticsHelper.channel, true);
		StatService.start(ui);
		
	}

	public static void logAdEventOne(Context ui) {
		StatService.onEvent(ui, "MYAD001", StatisticsHelper.channel, 1);
	}
	public static void pauseStatistics(Activity ui){
		StatService.onPause(ui);
	}  
	public static void logAdEventTwo(Context ui) {
		StatService.onEvent(ui, "MYAD002", StatisticsHelper.channel, 1);
	}

	public static void resumeStatistics(Activity ui) {
		StatService.onResume(ui);
	}

}
