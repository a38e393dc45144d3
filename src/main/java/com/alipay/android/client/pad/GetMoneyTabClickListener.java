/*
 * On click, switches from getOneCanvas to getAllCanvas, hiding the first (8 is GONE) and showing
 * the second (0 is VISIBLE), selects getFromAllButton over getFromOneButton and focuses the result
 * field.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class GetMoneyTabClickListener implements View.OnClickListener
{
	private SubItemGetMoneyActivity activity;

	GetMoneyTabClickListener(SubItemGetMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.getOneCanvas.setVisibility(8);
		activity.getAllCanvas.setVisibility(0);
		activity.getFromAllButton.setSelected(true);
		activity.getFromOneButton.setSelected(false);
		activity.getResultEditText.requestFocus();
	}
}
