/*
 * Shows a screen with a code input and buy, activate and trial buttons, each wired to its own
 * listener. If a non-empty code was stored earlier, the screen shows it and locks the input, so
 * only the trial button works, now labeled back.
 */
package com.ixtenia.fangdai;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ixtenia.fangdai.utils.FileStorage;
import com.ixtenia.lixijs.R;

public class AActivity extends BaseActivity {
	
	private Button buyButton;
	private Button activateButton;
	private Button trialButton;
	EditText  inputCodeEditText;
	
	/**
	 * A null or empty stored value leaves the screen editable.
	 */
	private void restoreSavedCode() {
		String code = FileStorage.readPackageFile(this);
		if(code!=null && !code.equals("") ) {
			inputCodeEditText.setText(code);
			lockInput();
		}
	}
	
	/**
	 * Uses the views bound in onCreate, so it must not run before they are assigned.
	 */
	final void lockInput() {
		inputCodeEditText.setEnabled(false);
		buyButton.setEnabled(false);
		activateButton.setEnabled(false);
		trialButton.setText(R.string.back);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires the window feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.customized);
		buyButton = (Button)findViewById(R.id.buyButton);
		activateButton = (Button)findViewById(R.id.activateButton);
		trialButton = (Button)findViewById(R.id.trialButton);
		
		inputCodeEditText = (EditText)findViewById(R.id.inputCodeEditText);
		
		activateButton.setOnClickListener(new ActivationClickListener(this));
		buyButton.setOnClickListener(new BuyInfoClickListener(this));
		trialButton.setOnClickListener(new AActivityCloseListener(this));

		// Runs last because lockInput needs all four views already assigned.
		restoreSavedCode();
	}
}
