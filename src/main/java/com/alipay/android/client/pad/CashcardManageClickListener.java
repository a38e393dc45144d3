/*
 * Opens the cash card management screen from the withdraw screen. It passes the withdraw screen's
 * card lists along only when there is at least one card and fewer than five.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

/**
 * This class is for clicking cash manage button.
 * 
 *
 */
final class CashcardManageClickListener implements
		View.OnClickListener {
	
	private SubItemAccountOutputActivity activity;
	
	CashcardManageClickListener(SubItemAccountOutputActivity activity){
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent cashcardmanageIntent = new Intent(activity,
				AlipayCashcardManage.class);
		// With no adapter, an empty adapter, or five or more cards, the screen still opens but
		// without the lists. The five lists keep the same index order they have on the withdraw
		// screen.
		if (activity.bankAdapter != null && activity.bankAdapter.getCount() > 0 && activity.bankAdapter.getCount() < 5) {
			// 已经绑卡 // 把卡的列表传递过去
			cashcardmanageIntent.putStringArrayListExtra(
					"BankIdList", activity.bankIds);
			cashcardmanageIntent.putStringArrayListExtra(
					"BankNameList", activity.bankLabels);
			cashcardmanageIntent.putStringArrayListExtra(
					"BankTypeList", activity.bankTypes);
			cashcardmanageIntent.putStringArrayListExtra(
					"BankDescList", activity.bankDescs);
			cashcardmanageIntent.putStringArrayListExtra(
					"BankDrawAmountList", activity.cardWithdrawAmounts);
		}
		activity.startActivity(cashcardmanageIntent);
	}
}
