/*
 * Opens an action dialog whenever a row of the cash card list is tapped. The row position is
 * ignored, so every row gets the same dialog, built from mManage.bankNames.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class CashcardListClickListener implements OnItemClickListener {
	CashcardListClickListener(AlipayCashcardManage manage) {
		mManage = manage;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AlipayCashcardManage.context);
		builder.setTitle("选择操作");
		// Item clicks go to CashcardToastClickListener, which receives this listener and so
		// reaches mManage.
		builder.setItems(mManage.bankNames, new CashcardToastClickListener(this));
		builder.create().show();
		Log.e("AlipayCashcardManage", "mCashBankListClick create AlertDialog!");
	}

	final AlipayCashcardManage mManage;
}
