/*
 * Builds the home screen: a grid of feature entries that pairs each name with the icon at the same
 * index. When AdManager.isExpired returns true, an extra ad entry is added at the end. onCreate
 * fills functionNames before the grid items are built, shows a news popup and a banner, and wires
 * the header and grid clicks to their listeners. The back key closes the popup if it is open and
 * otherwise asks to exit.
 */
package com.ixtenia.fangdai;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtenia.fangdai.adapter.GridItem;
import com.ixtenia.fangdai.adapter.IconGridAdapter;
import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.CpuAdPopup;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {

	private GridView functionGrid;
	private TextView titleTextView;
	private TextView headerRightTextView;
	private ImageView headerIcon;

	/**
	 * The order must match functionNames set in onCreate, since entry i uses name i and icon i.
	 */
	private int[] functionIcons = new int[] { R.drawable.calculator_lpr,
			R.drawable.rapid_lpr, R.drawable.state_lpr, R.drawable.early,
			R.drawable.tax, R.drawable.news, R.drawable.help, R.drawable.joinus, R.drawable.yinsi,
            R.drawable.calculator, R.drawable.rapid, R.drawable.state
			};

	private String[] functionNames;
	public static int defaultTab=2;
	CpuAdPopup newsPopup;
	boolean showAd = false;

	/**
	 * Needs functionNames set first. The loop runs over the names, so a names array longer than
	 * the icon array would throw.
	 */
	public ArrayList buildFunctionItems() {
		ArrayList item_list = new ArrayList(); // 新建一个对象
		
		for (int i = 0; i < functionNames.length; i++) { // 遍历为了给对象赋值
            GridItem gridItem = new GridItem(functionNames[i], functionIcons[i]);
			item_list.add(gridItem);
		}
		
		// The result is also kept in the showAd field.
		showAd = AdManager.isExpired(this);
		
		if(showAd) {
            GridItem gridItem = new GridItem( getString(R.string.ad), R.drawable.haofang);
			item_list.add(gridItem);				
		}
		return item_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 使用自定义标题显示
		setContentView(R.layout.home);
		
		initBase();
		
		// 获取主界面布局文件头标签对象
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header_btn);
		functionNames = new String[] { getString(R.string.fangdai_lpr) , getString(R.string.rapid_lpr), getString(R.string.state_lpr), getString(R.string.earlyRepayment), getString(R.string.taxes) , getString(R.string.news), getString(R.string.abouthelp) , getString(R.string.mySettings)  , getString(R.string.yinsi) ,
				getString(R.string.fangdai) , getString(R.string.rapid) , getString(R.string.state),
        };

         // Created and shown on every onCreate. onKeyDown reads it, so it must exist before any
         // back key arrives.
         newsPopup = new CpuAdPopup(this);
         newsPopup.showCpuAd();


        AdManager.addBannerAd(this, (LinearLayout)findViewById(R.id.homeADLayout));

		headerIcon = (ImageView) findViewById(R.id.iv_header_icon);
        headerIcon.setOnClickListener(new HomeNoopClick(this));
        
		titleTextView = (TextView) findViewById(R.id.tv_title);
		headerRightTextView = (TextView) findViewById(R.id.tv_header_right);
		headerRightTextView.setText(R.string.logout);
        headerRightTextView.setOnClickListener(new HomeActionClick(this));

		functionGrid = (GridView) findViewById(R.id.gv_function);

		// 新建一个数据适配器，指定的是本地已有的资源
		IconGridAdapter functionAdapter = new IconGridAdapter(this);
		// 设置GridView组件的数据源
		functionAdapter.setItems(buildFunctionItems());
		// GridView对象关联数据适配器
		functionGrid.setAdapter(functionAdapter);

		// 注册GridView项目的监听器
		functionGrid.setOnItemClickListener(new HomeMenuItemClick(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if(newsPopup.isOpen){
                newsPopup.handleBackKey(keyCode,event);
            }
            else
            {
            confirmExit(this);
            }
        }
		// Returns false for every key, including a handled back press, and never calls the
		// superclass handler.
		return false;
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
}
