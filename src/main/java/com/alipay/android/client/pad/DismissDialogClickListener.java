/*
 * Click handler that dismisses whatever dialog StreamUtil.dialog holds; that static field must be
 * set before any click arrives.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 关闭CheckCodeValidator的dialog的点击事件
 *
 */
final class DismissDialogClickListener implements View.OnClickListener{
	/**
	 * 直接调用方法关闭dialog即可
	 */
	@Override
	public final void onClick(View v) {
		StreamUtil.dialog.dismiss();
	}
}
