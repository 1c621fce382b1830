// Stand-in for the Baidu mobads SDK's news url service (not served by any registry): hands back a
// local plain page for the channel.
package com.baidu.mobads;

import android.content.Context;

public class CpuInfoManager {

	public interface UrlListener {
		void onUrl(String url);
	}

	public static void getCpuInfoUrl(Context context, String appId, int channelId, UrlListener listener) {
		listener.onUrl("data:text/html;charset=utf-8,<html><body><h3>资讯 " + channelId + "</h3></body></html>");
	}
}
