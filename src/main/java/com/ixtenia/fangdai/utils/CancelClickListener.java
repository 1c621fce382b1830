/*
 * Dismisses the dialog whatever button index it is given. It holds no state.
 */
package com.ixtenia.fangdai.utils;

import android.content.DialogInterface;

/**
 * Closes the network-settings dialog.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
