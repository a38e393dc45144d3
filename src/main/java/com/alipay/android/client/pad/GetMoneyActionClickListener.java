/*
 * On click, submits the request through SubItemGetMoneyActivity.submitRequest; the clicked view is
 * not used.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class GetMoneyActionClickListener implements View.OnClickListener
{
	private SubItemGetMoneyActivity activity;

	GetMoneyActionClickListener(SubItemGetMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		SubItemGetMoneyActivity.submitRequest(activity);
	}

}
