/*
 * Feeds a list of GridItem objects into a grid view, inflating gv_item for each new cell and
 * filling its icon and name. The item list is supplied through setItems; until then the count is 0
 * and no cells are drawn. Recycled cell views carry an IconGridViewHolder in their tag, so the
 * child views are looked up only once per inflated cell.
 */
package com.ixtenia.fangdai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenia.lixijs.R;

import java.util.ArrayList;

public class IconGridAdapter extends BaseAdapter {

	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;

	public IconGridAdapter(Context context) {
		inflater = LayoutInflater.from(context); // 初始化Inflater
		this.context = context;

	}
	
	protected LayoutInflater getInflater() {
		return inflater;
	}

	/**
	 * This only swaps the reference and reacquires the inflater. A grid already bound to this
	 * adapter redraws only when notifyDataSetChanged is called.
	 */
	public void setItems(ArrayList items){
		this.items=items;  
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return items!=null?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconGridViewHolder holder=null;
		
		if(convertView == null){
			// With a null root, the layout parameters on gv_item's root element are not applied
			// from the parent.
			convertView=getInflater().inflate(R.layout.gv_item,null);             
			holder=new IconGridViewHolder(this);
			holder.icon=(ImageView) convertView.findViewById(R.id.icon);
			holder.nameView=(TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}else{
			holder=(IconGridViewHolder) convertView.getTag();
		}
		
		// Entries must be GridItem instances. A null entry leaves a recycled cell showing whatever
		// it displayed before.
		GridItem item=(GridItem) items.get(position);
		if(item!=null){
			holder.nameView.setText(item.getLabel());
			holder.icon.setImageResource(item.getIconRes());
		}
		
		return convertView;
	}
	
		

}
