/*
 * Connects MdActivity's web view to a permission dialog and the activity's progress bar. A page's
 * geolocation request is shown to the user in a dialog whose message is the requesting origin. The
 * answer goes back to the WebView callback without being kept. Loading progress drives the
 * progress bar, which stays visible while a page loads and is hidden at 100.
 */
package com.ixtenia.fangdai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixtenia.lixijs.R;

class ProgressWebChromeClient extends WebChromeClient {
    private final MdActivity activity;
    ProgressWebChromeClient(MdActivity activity) { this.activity = activity; }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(this.activity)
                .setTitle(this.activity.getString(R.string.app_name))
                .setMessage(origin)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // true grants access; the third argument, false, means the choice is not
                        // kept, so the page will ask again next time.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog without pressing a button counts as a refusal, so
                        // the page still gets an answer.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden and its value left as it is; below that, the bar is shown and
        // set to the new progress.
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
            return;
        }
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressBar.setProgress(newProgress);
    }
}
