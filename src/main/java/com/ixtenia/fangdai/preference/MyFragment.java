/*
 * Fragment that fills the settings screen with the preferences declared in R.xml.mypref, stored in
 * the app's private shared preferences.
 */
package com.ixtenia.fangdai.preference;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import com.ixtenia.lixijs.R;

public class MyFragment extends PreferenceFragment {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before addPreferencesFromResource, which inflates the preferences and binds them to
        // the manager's shared preferences.
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(R.xml.mypref);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
