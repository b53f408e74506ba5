/*
 * Supplies an AbsListView-based widget with one image tile for each drawable in images, reusing
 * the recycled view when the widget passes one.
 */
package com.garlato.kidsmath2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {  
    private Context context;
	
	/**
	 * getCount and getView both read this array, so adding a drawable adds a tile, and its order
	 * is the display order.
	 */
	public Integer[] images = { 
		R.drawable.one, R.drawable.five
		,R.drawable.two, R.drawable.nine,R.drawable.seven,
	};
	
	ImageAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return images.length;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView i = null;
		// A new tile is sized 120 by 100 pixels and stretched with FIT_XY. A recycled tile already
		// has these settings and only has its image replaced.
		if(convertView==null) {
			i = new ImageView(context);
			i.setLayoutParams(new AbsListView.LayoutParams(120,100));
			i.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			i= (ImageView)convertView;
		}
		
		i.setImageResource(images[position]);
		return i;
	}

}
