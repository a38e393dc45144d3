/*
 * Opens AlipayCashcardManage on click. When the bank adapter exists and holds 1 to 4 cards, the
 * five bank lists of ids, names, types, descriptions and withdraw amounts go along as string list
 * extras. With no adapter, 0 cards or 5 or more, the screen starts with no extras.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

final class OpenCashcardListener implements View.OnClickListener {
	private SubItemAccountOutputActivity activity = null;

	OpenCashcardListener(final SubItemAccountOutputActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// 启动AlipayCashcardManage
		Intent intent = new Intent(activity, AlipayCashcardManage.class);
		if (activity.bankAdapter != null) {
			// 获取银行卡数量
			int bankCount = activity.bankAdapter.getCount();
			// E.g. 3 cards pass all five lists; 5 cards pass none.
			if (bankCount > 0 && bankCount < 5) {
				intent.putStringArrayListExtra("BankIdList",
						activity.bankIds);
				intent.putStringArrayListExtra("BankNameList",
						activity.bankLabels);
				intent.putStringArrayListExtra("BankTypeList",
						activity.bankTypes);
				intent.putStringArrayListExtra("BankDescList",
						activity.bankDescs);
				intent.putStringArrayListExtra("BankDrawAmountList",
						activity.cardWithdrawAmounts);
			}
		}
		activity.startActivity(intent);
	}
}
