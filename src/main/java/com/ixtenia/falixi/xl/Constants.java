/*
 * Holds shared, reassignable static strings: one request address with a query string, and five
 * short names whose values equal their field names.
 */
package com.ixtenia.falixi.xl;

public class Constants {
	public static String URL = "http://www.app-config.example/index.php?c=api&m=app&appid=YOUR_APP_ID";
	public static String ifShow = "ifShow";
	public static String ShowWeb = "ShowWeb";
	public static String Url = "Url";
	public static String UpdateUrl = "UpdateUrl"; //升级提示的地址
	public static String IsUpdate = "IsUpdate"; //是否升级
}
