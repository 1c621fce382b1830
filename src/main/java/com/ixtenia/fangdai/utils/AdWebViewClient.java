/*
 * Keeps navigation inside the popup's WebView: every requested URL is loaded into the same view
 * and reported as handled.
 */
package com.ixtenia.fangdai.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

    final CpuAdPopup owner;

    AdWebViewClient(CpuAdPopup owner) {
        super();
        this.owner = owner;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
