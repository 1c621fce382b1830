/*
 * Caches the icon and name views of one grid cell; IconGridAdapter stores it as the cell view's
 * tag.
 */
package com.ixtenia.fangdai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconGridViewHolder{
	final IconGridAdapter adapter; // 所属适配器
	public ImageView icon;
	public TextView nameView;
    
    IconGridViewHolder(IconGridAdapter adapter) {  
       this.adapter=adapter;  
    }  
}
