/*
 * When a bank card is picked, copies that index's id, type, description and withdrawable amount
 * into the activity's token, account type and two text views; the activity's four bank lists must
 * be aligned by index.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class BankSelectedListener implements AdapterView.OnItemSelectedListener {
	private SubItemAccountOutputActivity activity = null;

	BankSelectedListener(final SubItemAccountOutputActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View selected,
			int index, long rowid) {
		// If any list is shorter than the index, the exception is swallowed and fields set before
		// it keep their new values.
		try {
			// 绑定银行卡ID
			activity.token = activity.bankIds.get(index);
			// 银行卡类型
			activity.accountType = activity.bankTypes.get(index);
			// 银行卡描述
			activity.balanceView.setText(activity.bankDescs.get(index));
			// 可提现金额
			activity.limitView.setText(activity.cardWithdrawAmounts.get(index));
		} catch (Exception e) {
		}
	}

	/**
	 * Nothing is reset here, so the last selected card's values stay in place.
	 */
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
