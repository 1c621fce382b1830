// Stand-in for the Baidu mobads SDK's news block view (not served by any registry): a plain placeholder.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class CpuAdView extends TextView {

	public CpuAdView(Context context, String appId, String channelId, Object params) {
		super(context);
		setText("资讯");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}
}
