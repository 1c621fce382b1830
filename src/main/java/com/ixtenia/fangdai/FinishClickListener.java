/*
 * Closes MainActivity by calling finish on any click, whichever view was clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	FinishClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
