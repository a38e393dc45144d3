/*
 * Dialog button handler that first clears the deal query activity's results and then switches its
 * query, whichever button was pressed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 刷新监听类
 * 
 */
final class DealQueryRefreshListener implements DialogInterface.OnClickListener
{
	private SubItemDealQueryActivity activity;

	DealQueryRefreshListener(SubItemDealQueryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		SubItemDealQueryActivity.clearResults(activity);
		activity.switchQuery();
	}
}
