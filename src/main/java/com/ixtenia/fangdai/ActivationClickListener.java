/*
 * Handles the activation button of AActivity. It reads the typed code and checks it against the
 * device with AppUtils. On a match it stores the code through FileStorage, locks the input and
 * confirms with a toast.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.Toast;

import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.FileStorage;
import com.ixtenia.lixijs.R;

class ActivationClickListener implements android.view.View.OnClickListener {

	final AActivity activity;

	ActivationClickListener(AActivity activity0) {
		activity = activity0;
	}

	@Override
	public void onClick(View v) {
		// Trimming first lets a code typed with stray spaces still match, and an input of only
		// spaces counts as empty.
		String inputCode = activity.inputCodeEditText.getText().toString().trim();
		if (inputCode.equals("")) {
			Toast.makeText(activity, activity.getString(R.string.inputCodeWarning), Toast.LENGTH_LONG).show();
		} else if (!AppUtils.matchesDeviceCode(activity, inputCode)) {
			Toast.makeText(activity, activity.getString(R.string.inputCodeWarning), Toast.LENGTH_LONG).show();
		} else {
			FileStorage.writePackageFile(activity, inputCode);
			activity.lockInput();
			Toast.makeText(activity, activity.getString(R.string.activated), Toast.LENGTH_LONG).show();
		}
	}
}
