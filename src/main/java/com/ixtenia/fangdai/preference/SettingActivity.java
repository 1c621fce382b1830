/*
 * Settings screen with a custom title bar above a container that holds MyFragment. The title bar
 * shows a title, a back text that finishes the screen, and an icon that opens the home screen.
 * onCreate requests the custom title feature, sets the content view, installs header_btn as the
 * title, and only then lets initViews look up the header views.
 */
package com.ixtenia.fangdai.preference;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenia.fangdai.BaseActivity;
import com.ixtenia.lixijs.R;

public class SettingActivity extends BaseActivity {
    private TextView tvTitle;
    private TextView tvHeaderBack;
    private ImageView ivHeaderIcon;
    
    private void initViews () {
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvTitle.setText(getString(R.string.mySettings));
        
        this.tvHeaderBack = (TextView) findViewById(R.id.tv_header_right);
        this.tvHeaderBack.setText(R.string.back);
        this.tvHeaderBack.setOnClickListener(new CloseClickListener(SettingActivity.this));
        
        this.ivHeaderIcon = (ImageView) findViewById(R.id.iv_header_icon);
        this.ivHeaderIcon.setOnClickListener(new HomeClickListener(SettingActivity.this));
    } 

    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // requestWindowFeature must run before setContentView, or the window throws.
	    this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    this.setContentView(R.layout.settings);
	    this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);
	    // Runs after both layouts are in place, because the header views it looks up exist only
	    // then.
	    this.initViews();
	    FragmentManager fm = getFragmentManager();
	    FragmentTransaction transaction = fm.beginTransaction();
	    // replace swaps whatever R.id.fl holds for a new MyFragment on each onCreate.
	    transaction.replace(R.id.fl, new MyFragment());
	    transaction.commit();
	}
	
}
