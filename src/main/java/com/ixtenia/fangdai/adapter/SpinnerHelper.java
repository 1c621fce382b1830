/*
 * Binds a string array to a Spinner using the app's item and dropdown layouts, then selects an
 * initial entry, which is index 0 unless one is given.
 */
package com.ixtenia.fangdai.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ixtenia.lixijs.R;

/**
 * 下拉框初始化工具类
 */
public class SpinnerHelper {

	public static void setupSpinner(Context context, Spinner spinner, String[] list) {
		setupSpinner(context, spinner, list, 0);
	}
	
	public static void setupSpinner(Context context, Spinner spinner,
			String[] list,int defaultSelection) {

		//定义有内容的下拉列表
		ArrayAdapter adapter =new ArrayAdapter(context, R.layout.simple_spinner_item, list);
		//定义下拉列表下拉时的菜单样式
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		
		spinner.setAdapter(adapter);
		// defaultSelection must be a valid index into list.
		spinner.setSelection(defaultSelection);
		
	}
	
}
