/*
 * On click, sets the activity's mode value to 1 and then refreshes the cards, so the refresh
 * already sees the new mode.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 卡按钮监听类
 * 
 * 
 */
final class CardClickListener implements View.OnClickListener
{
	private SubItemCardActivity activity;

	CardClickListener(SubItemCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.mode.value = 1;
		activity.refreshCards();
	}
}
