package com.ixtenia.fangdai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.falixi.xl.Constants;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.StatisticsHelper;
import com.ixtenia.lixijs.R;

import org.json.JSONObject;

/**
 * Base of the app's screens: registers each screen with ExitApplication, reports it to the
 * statistics, and holds Home's dialogs (exit, about/help, privacy, update check). It sets no
 * content, so subclasses can still call requestWindowFeature after super.onCreate.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 登记本界面，exitApp 才能把它关掉
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addActivity call made in onCreate.
		ExitApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is paired with pauseStatistics in onPause. Subclasses that override onResume or
		// onPause must call super, or their screen goes unreported.
		StatisticsHelper.resumeStatistics(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsHelper.pauseStatistics(this);
	}

	/**
	 * Home's start: asks the config endpoint in the background and speaks up only when an update
	 * is offered. A failed request says nothing.
	 */
	public void initBase() {
		// false marks this as the automatic check. onUpdateChecked then says nothing on failure,
		// and nothing when no update is offered.
		new UpdateCheckTask(this, false).execute();
	}

	/**
	 * Asked for by the user (update, retry and reload buttons): every outcome is shown. With an
	 * update the download page opens in the browser.
	 */
	public void checkForUpdate() {
		// The network is checked before the task starts, so an offline manual check shows its
		// dialog at once instead of waiting for a failed request.
		if (!AppUtils.isNetworkConnected(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.updateTitle);
			builder.setMessage(R.string.updateOffline);
			builder.setPositiveButton(R.string.retry, new RetryDialogListener(this));
			// Opens the network-settings dialog while offline.
			builder.setNeutralButton(R.string.netSetting, new NetworkSettingDialogListener(this));
			builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
			builder.create().show();
			return;
		}
		new UpdateCheckTask(this, true).execute();
	}

	/**
	 * Called by UpdateCheckTask on the UI thread. response is the endpoint's JSON object, or null
	 * when the request failed; manual is true for checkForUpdate, false for initBase.
	 */
	void onUpdateChecked(JSONObject response, boolean manual) {
		// A failed request is reported only for a manual check. The automatic check at start
		// returns without a word.
		if (response == null) {
			if (manual) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon);
				builder.setTitle(R.string.updateTitle);
				builder.setMessage(R.string.updateFailed);
				builder.setPositiveButton(R.string.reload, new ReloadDialogListener(this));
				builder.setNegativeButton(R.string.ignore, new IgnoreDialogListener(this));
				builder.create().show();
			}
			return;
		}
		// IsUpdate may come as a number, a string or a boolean: 1, "1", true and "true" offer one.
		String isUpdate = response.optString(Constants.IsUpdate);
		// Case is ignored only for true, so "TRUE" offers an update while "01" or "yes" do not.
		boolean updateOffered = "1".equals(isUpdate) || "true".equalsIgnoreCase(isUpdate);
		if (!manual) {
			if (updateOffered) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon);
				builder.setTitle(R.string.updateTitle);
				builder.setMessage(R.string.updateMessage);
				builder.setPositiveButton(R.string.update, new ConfirmUpdateListener(this));
				builder.setNegativeButton(R.string.ignore, new IgnoreDialogListener(this));
				builder.create().show();
			}
		} else if (updateOffered) {
			// A manual check opens the download page directly, with no confirm dialog. The
			// automatic check asks first through ConfirmUpdateListener.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.optString(Constants.UpdateUrl))));
		} else {
			Toast.makeText(this, R.string.updateLatest, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Back on Home: asks whether to leave the app.
	 */
	public void confirmExit(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.exitMessage);
		builder.setPositiveButton(R.string.exit, new ExitConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
		builder.create().show();
	}

	/**
	 * Home's header text (R.string.logout): opens the activation screen.
	 */
	public void openActivation(Context context) {
		// The given context starts the screen, not this activity.
		context.startActivity(new Intent(context, AActivity.class));
	}

	/**
	 * Grid "abouthelp": app name and version, the shipped help text with its mail address as a
	 * link, and feedback / recommend / OK buttons.
	 */
	public void showAboutHelp(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(getString(R.string.aboutTitle, getString(R.string.app_name),
				AppUtils.getVersionName(context)));
		builder.setMessage(AppUtils.buildHighlightedText(this, getResources().openRawResource(R.raw.help)));
		builder.setPositiveButton(R.string.suggest, new FeedbackDialogListener(this));
		builder.setNeutralButton(R.string.recommend, new RecommendDialogListener(this));
		builder.setNegativeButton(R.string.ok, new DismissDialogListener(this));
		AlertDialog dialog = builder.create();
		// show() must come first. The message view is created when the dialog is shown, so a
		// lookup before that would find no view.
		dialog.show();
		// 邮箱是 URLSpan，消息框要有 LinkMovementMethod 才能点开
		((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Grid "yinsi": the shipped privacy text, with a feedback button.
	 */
	public void showPrivacy(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(R.string.yinsi);
		builder.setMessage(AppUtils.readLinesWithoutComments(getResources().openRawResource(R.raw.privacy)));
		builder.setPositiveButton(R.string.suggest, new SuggestDialogListener(this));
		builder.setNegativeButton(R.string.ok, new DismissNoopDialogListener(this));
		builder.create().show();
	}
}
