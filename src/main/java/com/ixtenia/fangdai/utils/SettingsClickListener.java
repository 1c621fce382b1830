/*
 * Keeps the activity given at construction. When the positive button of the dialog built in
 * AppUtils.ensureNetworkConnection is clicked, it launches the system wireless settings from that
 * activity.
 */
package com.ixtenia.fangdai.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the wireless settings when the dialog's settings button is clicked.
 */
final class SettingsClickListener implements DialogInterface.OnClickListener {

  private final Activity activity;

  SettingsClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // The clicked button index is ignored. Request code 0 is the same code AppUtils.sendEmail
    // uses.
    activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
  }

}
