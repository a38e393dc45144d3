/*
 * On click, reads the clicked view's tag as a String and passes it to selectPayee, so each view
 * using this listener must carry a String tag.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class PayeeTagClickListener implements View.OnClickListener
{
	private SubItemGetMoneyActivity activity;

	PayeeTagClickListener(SubItemGetMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		String s = (String)v.getTag();
		SubItemGetMoneyActivity.selectPayee(activity, s);
	}
}
