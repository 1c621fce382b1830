/*
 * Shows a buying notice, then, if a network connection is available, opens an email whose body is
 * the app code built by AppUtils.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.Toast;

import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.lixijs.R;

class BuyInfoClickListener implements View.OnClickListener {

	final AActivity activity;
	
	BuyInfoClickListener(AActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Toast.makeText(this.activity, this.activity.getString(R.string.buyingInfo), Toast.LENGTH_LONG).show();
		// With no connection the method returns here, after the toast has already been shown.
		if(!AppUtils.ensureNetworkConnection(this.activity))
			return;
    	AppUtils.sendEmail(this.activity,this.activity.getString(R.string.wantToBuyCode), AppUtils.buildAppCode(this.activity));

	}
}
