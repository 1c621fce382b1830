/*
 * Shows a web page in a WebView under a custom title bar. onCreate sets up the window, then
 * initViews wires the header buttons, configures the settings, attaches the chrome, page and
 * download clients, and loads the fixed url. The back key walks the page history before leaving,
 * and onDestroy tears the WebView down.
 */
package com.ixtenia.fangdai;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtenia.lixijs.R;

public class MdActivity extends BaseActivity {

    private WebView webView;
    private ImageView headerIcon;
    TextView titleView;
    private TextView headerRightView;
    ProgressBar progressBar;
    String url = "http://listings.example/city/ershoufang/?ad_source=cpc_fangdai&spread=sem_cpc_fangdai";
    private void initViews()
    {
        this.titleView = ((TextView)findViewById(R.id.tv_title));
        this.headerIcon = ((ImageView) findViewById(R.id.iv_header_icon));
        this.headerIcon.setOnClickListener(new MdHomeClickListener(this));
        this.headerRightView = ((TextView)findViewById(R.id.tv_header_right));
        this.headerRightView.setText(R.string.back);
        this.headerRightView.setOnClickListener(new MdCloseClickListener(this));
        this.progressBar = ((ProgressBar)findViewById(R.id.progressBar));
        this.webView = ((WebView)findViewById(R.id.webView));
        configureWebSettings();
        this.webView.setWebChromeClient(new ProgressWebChromeClient(this));
        this.webView.setWebViewClient(new TitleWebViewClient(this));
        this.webView.setDownloadListener(new MdDownloadListener(this));
        this.webView.loadUrl(this.url);
    }

    /**
     * Enables scripts, DOM storage, the database, geolocation and windows opened by scripts. Keeps
     * the app cache in the application cache directory and turns off file access from the page and
     * from file URLs.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configureWebSettings()
    {
        WebSettings ws = this.webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // enable Web Storage: localStorage, sessionStorage
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        String cacheDirPath = getApplication().getCacheDir().getAbsolutePath();
        ws.setGeolocationEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAppCacheEnabled(true);
        ws.setAppCachePath(cacheDirPath);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        // setMixedContentMode exists only from API 21, hence the version check. Compatibility mode
        // lets an HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.md_layout);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);
        initViews();
    }

    protected void onDestroy()
    {
        if (this.webView != null)
        {
            // The page is blanked and its history cleared, then the view is removed from its
            // parent before destroy, because destroy is meant for a WebView that is no longer
            // attached to the view tree.
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            ((ViewGroup)this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            // Nulling the field makes any later pass skip this block.
            this.webView = null;
        }
        super.onDestroy();
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back steps through the page history first; only when there is no earlier page does the
        // key go to the superclass handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack()))
        {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
