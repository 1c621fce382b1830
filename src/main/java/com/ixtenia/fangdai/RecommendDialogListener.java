package com.ixtenia.fangdai;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixtenia.fangdai.recommend.EditMessageActivity;
import com.ixtenia.fangdai.utils.StatisticsHelper;
import com.ixtenia.lixijs.R;

class RecommendDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    RecommendDialogListener(BaseActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int whichButton) {
        // Opens the SMS editor with a recommendation that ends in the app's store link
        // (StatisticsHelper.appUrl, set by startStatistics at launch).
        Intent intent = new Intent(this.activity, EditMessageActivity.class);
        // The key "msgstr" must match what EditMessageActivity reads. The link is appended with no
        // separator, so the message text must bring its own spacing.
        intent.putExtra("msgstr", this.activity.getString(R.string.recommendMessage) + StatisticsHelper.appUrl);
        this.activity.startActivity(intent);
    }
}
