/*
 * Runs one update check. doInBackground fetches and parses the config, then onPostExecute passes
 * the result and the manual flag set at construction back to the activity.
 */
package com.ixtenia.fangdai;

import android.os.AsyncTask;

import com.ixtenia.falixi.xl.Constants;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the config endpoint Constants.URL in the background and hands its JSON object to
 * BaseActivity.onUpdateChecked on the UI thread; null when the request or the parsing fails.
 */
class UpdateCheckTask extends AsyncTask<Void, Void, JSONObject> {

	final BaseActivity activity;
	final boolean manual;

	UpdateCheckTask(BaseActivity activity, boolean manual) {
		this.activity = activity;
		this.manual = manual;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(Constants.URL).openConnection();
			// Ten-second limits on connecting and on reading. A timeout throws, is caught below
			// and ends as a null result instead of a hang.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status other than 200 gives null, which onUpdateChecked treats as a failed
			// request.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined again with newlines, which JSON ignores between tokens.
				body.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(body.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection stays null when the URL or openConnection threw.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(JSONObject response) {
		activity.onUpdateChecked(response, manual);
	}
}
