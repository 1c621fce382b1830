/*
 * Sets the background of the newly selected item's view to orange each time the selection changes;
 * clearing the selection changes nothing.
 */
package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.AdapterView;

import com.ixtenia.lixijs.R;

class HighlightSelectListener implements AdapterView.OnItemSelectedListener {
    final ReportActivity activity;

    HighlightSelectListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        view.setBackgroundResource(R.color.orange);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
