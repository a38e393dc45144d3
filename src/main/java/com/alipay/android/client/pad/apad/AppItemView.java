package com.alipay.android.client.pad.apad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.client.pad.R;

public final class AppItemView {

	private View itemView;

	public AppItemView(LayoutInflater layoutInflater, Context context, int iconResId, int labelResId) {
		super();
		if (itemView == null)
			itemView = layoutInflater.inflate(R.layout.appitem, null);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.appIcon);
		imageView.setClickable(true);
		if (imageView != null)
			imageView.setBackgroundDrawable(context.getResources().getDrawable(iconResId));
		((TextView)itemView.findViewById(R.id.appName)).setText(context.getString(labelResId));
	}

	public final View getItemView() {
		return itemView;
	}

}
