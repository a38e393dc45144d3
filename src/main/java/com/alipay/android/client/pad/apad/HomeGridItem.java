/*
 * Builds one home-grid entry by inflating the sub-item layout and filling its icon and label from
 * resource ids. MyAlipayActivity then takes the view through getView, gives the icon an id and
 * attaches the click listener.
 */
package com.alipay.android.client.pad.apad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.client.pad.R;

/*
 * 首页网格中的单个入口视图
 */
public final class HomeGridItem {
    private View itemView;

    /**
     * iconId is a drawable resource and labelId a string resource; the view is inflated without a
     * parent, so the caller's layout params apply when it is added.
     */
    public HomeGridItem(LayoutInflater inflater, Context context, int iconId, int labelId) {
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.space_home_grid_item_subitem, null);
		}
		ImageView tabIcon = (ImageView) itemView.findViewById(R.id.index_img);
		tabIcon.setClickable(true);
		if (tabIcon != null) {
			tabIcon.setBackgroundDrawable(context.getResources().getDrawable(iconId));
		}
		TextView tabTitle = (TextView) itemView.findViewById(R.id.index_title);
		tabTitle.setText(context.getString(labelId));
	}

	public final View getView() {
		return itemView;
	}

}
