package com.alipay.android.client.pad.apad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.client.pad.R;

public final class SettingsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private int[] iconIds = new int[] { R.drawable.helpericon,
			R.drawable.feedbackicon, R.drawable.detectupdateicon,
			R.drawable.softshareicon, R.drawable.abouticon,
			R.drawable.changeusericon, R.drawable.securityexiticon };
	private int[] textIds = new int[] { R.string.helperText,
			R.string.feedbackText, R.string.detectionText,
			R.string.softShareText, R.string.aboutText,
			R.string.changeUserText, R.string.securityExitText };
	private ImageView iconView;
	private TextView textView;

	public SettingsAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public final int getCount() {
		return this.iconIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.settingitem, null, false);
		}
		this.iconView = (ImageView) convertView.findViewById(R.id.settingicon);
		this.textView = (TextView) convertView.findViewById(R.id.settingText);
		this.iconView.setBackgroundDrawable(this.context.getResources().getDrawable(this.iconIds[position]));
		this.textView.setText(this.textIds[position]);
		return convertView;
	}

}
