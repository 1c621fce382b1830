// Stand-in for the Baidu mobads SDK's settings (not served by any registry).
package com.baidu.mobads;

public class AdSettings {

	public static void setSupportHttps(boolean support) {
	}
}
