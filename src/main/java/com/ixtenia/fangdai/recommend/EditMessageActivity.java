/*
 * Lets the user edit the recommendation text before choosing recipients. onCreate sets the custom
 * title, binds the views, attaches listeners, and fills the input with the msgstr extra.
 * SendClickListener then reads the edited text and passes it to ContactListViewActivity, while
 * cancel only finishes.
 */
package com.ixtenia.fangdai.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AutoScrollTextView;
import com.ixtenia.lixijs.R;

public class EditMessageActivity extends Activity {

	String message;
	private Button cancelButton;
	private Button okButton;
	private AutoScrollTextView recommendView;
	EditText messageInput;

	/* 绑定控件 */
	private void bindViews() {
		AdManager.addBannerAd(this, (LinearLayout)findViewById(R.id.editMsgADLayout));
		cancelButton = (Button) this.findViewById(R.id.EditCancal);
		okButton = (Button) this.findViewById(R.id.EditOk);
		messageInput = (EditText) this.findViewById(R.id.editMassageEditText);
	}

	private void setupListeners() {
		cancelButton.setOnClickListener(new CancelClickListener(this));
		okButton.setOnClickListener(new SendClickListener(this));
		recommendView = (AutoScrollTextView) findViewById(R.id.recommendFriend);
		recommendView.computeMetrics(getWindowManager());
		recommendView.startScrolling();
		recommendView.setOnClickListener(new EditRecommendClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt
		// applies the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.editmsgsent);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_layout);
		bindViews();
		setupListeners();
		Bundle b = this.getIntent().getExtras();
		// The launching intent is expected to carry the text under the msgstr key.
		String str = b.getString("msgstr");
		messageInput.setText(str);
	}
}
