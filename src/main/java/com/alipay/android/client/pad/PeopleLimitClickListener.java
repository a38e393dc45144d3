/*
 * On click, calls addItemViews(1, 0.0) unless fieldViews already holds 20 or more entries, in
 * which case it shows a warning dialog and adds nothing.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 添加收款方按钮监听类，人数达到上限时给出提示
 * 
 */
final class PeopleLimitClickListener implements View.OnClickListener
{
	private SubItemGetMoneyActivity activity;

	PeopleLimitClickListener(SubItemGetMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// The check is >=, so once 20 views exist no further view can be added from here.
		if (activity.fieldViews.size() >= 20)
		{
			PadRequestManager.showAlertDialog(activity, R.drawable.infoicon,
					activity.getResources()
							.getString(R.string.WarngingString), activity
							.getResources().getString(R.string.PeopletoomuchError),
					activity.getResources().getString(R.string.Ensure), null,
					null, null);
			return;
		}
		activity.addItemViews(1, 0.0D);
	}
}
