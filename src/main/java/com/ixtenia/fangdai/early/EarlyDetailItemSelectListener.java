package com.ixtenia.fangdai.early;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.ixtenia.lixijs.R;

/**
 * item select listener, changes the selected item's bgColor
 *
 */
class EarlyDetailItemSelectListener implements OnItemSelectedListener{
	
	final EarlyDetailReportActivity activity;
	EarlyDetailItemSelectListener(EarlyDetailReportActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The view is null when the selection changes with no row shown; nothing is coloured then.
		if (view != null)
			view.setBackgroundResource(R.color.orange);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
