/*
 * Preference category whose title is restyled each time it is bound: 16-unit text in mixed case
 * rather than all caps, orange on a transparent background.
 */
package com.ixtenia.fangdai.preference;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixtenia.lixijs.R;

public class MyPreferenceCategory extends PreferenceCategory {

    public MyPreferenceCategory (Context context, AttributeSet attrs ) {
        super(context, attrs);
    }
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Styling applies only when the bound view is itself a TextView; a category whose layout
        // has another root view keeps the default look.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // With setTextSize(float), 16 is in scaled pixels, so it follows the user's font size
            // setting.
            tv.setTextSize(16);
            tv.setAllCaps(false);
            Resources resources = view.getResources();
            tv.setTextColor(resources.getColor(R.color.orange));
            tv.setBackgroundColor(resources.getColor(R.color.transparent));
        }
    }
}
