// Stand-in for the Baidu mobads SDK's landing-page activity settings (not served by any registry).
package com.baidu.mobads;

public class AppActivity {

	public enum ActionBarColorTheme {
		ACTION_BAR_BLUE_THEME
	}

	public static void setActionBarColorTheme(ActionBarColorTheme colorTheme) {
	}
}
