/*
 * Shows a list of strings as ranked rows and gives the first four positions their own icon
 * background. Rows are inflated from rank_item once and reused through a RankViewHolder tag, so
 * each call sets both the text and the icon again.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * 列表的Adapter，数据通过构造函数传入，前四项显示对应的图标
 */
public final class RankListAdapter extends BaseAdapter {
	private ArrayList<String> items = null;// 存放数据集
	private Context context = null;

	/**
	 * The raw list is stored as given and read as strings; an element of another type throws a
	 * ClassCastException when its row is bound.
	 */
	public RankListAdapter(Context cntext, ArrayList dat) {
		items = dat;
		context = cntext;
	}

	//项目在列表中的个数
	public final int getCount() {
		int cnt = items.size();
		return cnt;
	}

	// 不提供列表项对象
	public final Object getItem(int position) {
		return null;
	}

	// 项目在列表中的id
	public final long getItemId(int position) {
		return position;
	}
	  
	public final View getView(int position, View convertView, ViewGroup parent) {	
		RankViewHolder holder = null;
		if (convertView == null) {
			holder = new RankViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.rank_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.rank_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.rank_icon);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		
		// The text is replaced on every call, so a recycled row never shows its old name.
		holder.text.setText(items.get(position));
		
		// Only positions 0 to 3 set an icon background; other positions clear the icon
		// background.
		switch(position) {
			case 0:
				holder.icon.setBackgroundResource(R.drawable.main_icon_1st);
				break;
			case 1:
				holder.icon.setBackgroundResource(R.drawable.main_icon_2nd);
				break;
			case 2:
				holder.icon.setBackgroundResource(R.drawable.main_icon_3rd);
				break;
			case 3:
				holder.icon.setBackgroundResource(R.drawable.main_icon_4th);
				break;
			default:
				// Resource 0 clears the background, which a recycled row needs when it last held
				// one of the top four icons.
				holder.icon.setBackgroundResource(0);
				break;
		}
		
		return convertView;
	}
}
