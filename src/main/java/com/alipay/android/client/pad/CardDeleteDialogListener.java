/*
 * On dialog confirm, empties the card container and resets the card data, then sends a pre-request
 * that replies to the activity's handler and shows a loading message meanwhile.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class CardDeleteDialogListener implements DialogInterface.OnClickListener {
	private SubItemCardActivity activity = null;

	CardDeleteDialogListener(final SubItemCardActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.container.removeAllViews();
		/* 重置数据 */
		activity.clearCardData();

		// 发送请求并弹出等待信息
		activity.requestManager.requestPreRequestKT(activity.handler);
		activity.showProgress(activity.getResources().getString(
				R.string.loading_info));
	}
}
