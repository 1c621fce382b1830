/*
 * Shows ad content in one activity in two ways. showCpuAd places a CpuAdView in the layout's
 * parent_block. execute asks CpuInfoManager for a page URL, and the answer reaches showUrl through
 * CpuUrlListener. showUrl lays a full-screen RelativeLayout over the window's decor view, holding
 * a WebView and a close button; closePage removes it. isOpen follows that overlay. handleBackKey
 * must be routed from the activity's key handling so that back first walks the WebView history and
 * then closes the overlay.
 */
package com.ixtenia.fangdai.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.CpuInfoManager;
import com.ixtenia.lixijs.R;

import java.util.Random;

public class CpuAdPopup {

	private static String placementId = "YOUR_BAIDU_APP_ID";

	private Activity activity;
	private WebView webView;
	private RelativeLayout container;
	public boolean isOpen = false;
	public boolean requested = false;

	public CpuAdPopup(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Top of the visible window frame, used as the top margin so the page and the button sit below
	 * the status bar.
	 */
	private int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	void showUrl(String url) {
		this.initWebView(activity);
		ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
		container = new RelativeLayout(activity);
		contentView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = this.getStatusBarHeight(activity);
		container.addView(this.webView, layoutParams);
		this.webView.loadUrl(url);
		Button closeBtn = new Button(activity);
		closeBtn.setBackgroundResource(R.drawable.close_icon);
		// 30 dp in pixels; at density 3.0 this is 90 px.
		int btnWidth = (int) (30.0F * getDensity(activity));
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(btnWidth, btnWidth);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		btnParams.topMargin = this.getStatusBarHeight(activity);
		closeBtn.setLayoutParams(btnParams);
		container.addView(closeBtn);
		closeBtn.setOnClickListener(new CloseClickListener(this));
		this.isOpen = true;
	}

	private void initWebView(Activity activity) {
		this.webView = new WebView(activity);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		this.webView.setWebViewClient(new AdWebViewClient(this));
	}

	private String getPlacementId() {
		return placementId;
	}

	/**
	 * Requires showUrl to have run, since container is dereferenced. The container is detached but
	 * kept, so its null parent is what handleBackKey checks afterwards.
	 */
	final void closePage() {
		ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
		contentView.removeView(container);
		this.container.removeAllViews();
		this.isOpen = false;
	}

	public float getDensity(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.density;
	}

	public void fetchAdUrl() {
		CpuInfoManager.getCpuInfoUrl(this.activity, this.getPlacementId(), 1008, new CpuUrlListener(this));
	}

	/**
	 * Fetches only when the public requested flag is true.
	 */
	public void execute() {
		if (requested) {
			fetchAdUrl();
		}
	}

	/**
	 * While the overlay is attached, every key, not only back, is reported handled with true;
	 * otherwise the key goes to the activity's onKeyDown.
	 */
	public boolean handleBackKey(int keyCode, KeyEvent event) {

		if (container != null && container.getParent() != null) {
			//拦截返回按键
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				//当webView可以goBack的时候则返回到上个页面
				try {
					if (container != null && container.getParent() != null && webView != null && webView.canGoBack()) {
						webView.goBack();
					} else {
						closePage();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		} else {
			return activity.onKeyDown(keyCode, event);
		}
	}
	public void showCpuAd(){

		if(!AdManager.adsEnabled){
			return;
		}

		// One of these ids is picked uniformly at random on each call and passed as the
		// CpuAdView's third argument.
		String[] cpuAdList = {"43311","43314","20796"};
		Random random = new Random();
		int rand = random.nextInt(cpuAdList.length);
		CpuAdView cpuAdView = new CpuAdView(activity, this.getPlacementId(), cpuAdList[rand], null);

		// Assumes the activity's layout has a RelativeLayout with id parent_block; each call adds
		// one more view to it.
		RelativeLayout adPlace = (RelativeLayout) activity.findViewById(R.id.parent_block);
		RelativeLayout.LayoutParams cpuViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		cpuViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		adPlace.addView(cpuAdView, cpuViewLP);
	}
}
