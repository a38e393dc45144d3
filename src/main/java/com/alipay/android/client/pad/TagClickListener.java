/*
 * One listener can serve many amount buttons, since each view's tag, cast to String, carries the
 * value to add.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 点击监听，将视图的tag交给SubItemGetMoneyActivity处理
 *
 */
final class TagClickListener implements View.OnClickListener {
	private SubItemGetMoneyActivity activity;
	
	TagClickListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String name = (String) v.getTag();
		activity.addAmountToTextField(name);
	}

}
