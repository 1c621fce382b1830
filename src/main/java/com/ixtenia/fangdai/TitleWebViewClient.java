/*
 * Keeps MdActivity's title in step with the loaded page and decides where links go. After each
 * page finishes, the page title is shown, cut to maxTitleLength characters plus an ellipsis; the
 * app name is shown when the page has no title. http and https links stay in the web view, and any
 * other scheme goes to an outside app through an ACTION_VIEW intent. Each of the two
 * shouldOverrideUrlLoading methods acts only on its own range of API levels.
 */
package com.ixtenia.fangdai;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtenia.lixijs.R;

class TitleWebViewClient extends WebViewClient {
    private final MdActivity activity;
    /**
     * Holds the last title read in onPageFinished; it can be null when the page has none.
     */
    String pageTitle = "";
    int maxTitleLength = 10;

    TitleWebViewClient(MdActivity activity) { this.activity = activity; }

    public void onPageFinished(WebView view, String url) {
        this.pageTitle = view.getTitle();
        if (this.pageTitle != null && !"".equals(this.pageTitle)) {
            // With the limit of 10, a 12-character title shows its first 10 characters followed by
            // three dots; titles of 10 or fewer characters are shown whole.
            if (this.pageTitle.length() > this.maxTitleLength)
                this.activity.titleView.setText(this.pageTitle.substring(0, this.maxTitleLength) + "...");
            else
                this.activity.titleView.setText(this.pageTitle);
        } else {
            this.activity.titleView.setText(this.activity.getString(R.string.app_name));
        }
        super.onPageFinished(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();
            // Returning false lets the web view load http and https links itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            } else {
                // If no app can open the scheme, startActivity throws; the exception is dropped
                // and the link is still not loaded here.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is set because the start goes through the view's context, which
                    // need not be an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (Exception ignored) { }
                return true;
            }
        }
        // Reached only below API 24, where the web view calls the String overload instead.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Used below API 24: web links are loaded into this same view, other schemes go to an
        // external app and are not loaded here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (Exception ignored) { }
                return true;
            }
        // On API 24 and up, this overload returns false and leaves the load to the web view.
        return false;
    }
}
