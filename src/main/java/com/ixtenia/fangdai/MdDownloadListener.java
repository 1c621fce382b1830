package com.ixtenia.fangdai;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download to another app, as TitleWebViewClient does for links that are not http.
 */
class MdDownloadListener implements DownloadListener {
    /**
     * The activity is kept so the view intent can be started from it; no other state is held.
     */
    private final MdActivity activity;

    MdDownloadListener(MdActivity activity) { this.activity = activity; }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Any failure, such as a null URL or no app able to open it, is swallowed, so nothing
            // happens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) { }
    }
}
