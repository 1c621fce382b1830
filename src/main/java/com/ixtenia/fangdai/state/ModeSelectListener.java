/*
 * Switches the form between entering a total amount and entering price, area and loan percentage.
 * This matches CalculateClickListener, which reads the total field for method id 0 and the price,
 * area and percent fields otherwise.
 */
package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.AdapterView;

class ModeSelectListener implements AdapterView.OnItemSelectedListener {
    final StateLPRActivity activity;

    ModeSelectListener(StateLPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Id 0 hides the price, area and percent rows and shows the total row; any other id
        // reverses that.
        if (id == 0L) { // 按总价计算
            activity.priceTableRow.setVisibility(View.GONE);
            activity.areaTableRow.setVisibility(View.GONE);
            activity.loanPercentTableRow.setVisibility(View.GONE);
            activity.totalTableRow.setVisibility(View.VISIBLE);
        } else {
            activity.priceTableRow.setVisibility(View.VISIBLE);
            activity.areaTableRow.setVisibility(View.VISIBLE);
            activity.loanPercentTableRow.setVisibility(View.VISIBLE);
            activity.totalTableRow.setVisibility(View.GONE);
        }
        // The spinner reporting the selection is set visible again after every selection.
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
