/*
 * Keeps the activity's running totalAmount in step with one amount field and shows the sum in
 * totalText. beforeTextChanged subtracts the old value and onTextChanged adds the new one, so
 * editing "1.2" to "1.25" raises the total by 0.05. Text that does not parse, such as an empty
 * field, throws inside the try and so counts as zero.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

/**
 * amount input watcher that keeps the total amount up to date
 * 
 */
final class AmountInputWatcher implements TextWatcher {
	private SubItemGetMoneyActivity activity;
	private EditText amountEdit;

	AmountInputWatcher(SubItemGetMoneyActivity activity, EditText amountEdit) {
		this.activity = activity;
		this.amountEdit = amountEdit;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		try {
			double valBefore = new Double(s.toString());
			Log.v("getmoney", "beforeTextChanged: " + valBefore);
			activity.totalAmount -= valBefore;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			if (s.length() > 0) {
				String strNum = s.toString().trim();
				if (strNum.length() > 0) {
					int dotIndex = strNum.indexOf('.');
					if (dotIndex != -1) {
						// More than two digits after the dot are cut off: "12.345" (dot at 2,
						// length 6 > 5) is written back as "12.34".
						if (strNum.length() > dotIndex + 3) {
							strNum = strNum.substring(0, dotIndex + 3);
							amountEdit.setText(strNum);
							amountEdit.setSelection(strNum.length());
						}
						if (dotIndex == 0) {
							strNum = "0" + strNum;
							amountEdit.setText(strNum);
							amountEdit.setSelection(strNum.length());
						}
					}
				}
				// The added value is parsed from s as received by this call, not from the trimmed
				// strNum.
				double val = new Double(s.toString());
				Log.v("getmoney", "onTextChanged:" + val);
				activity.totalAmount += val;
			}
			String strTotal = String
					.format(activity.getResources().getString(
							R.string.getmoney_total_format),
							activity.totalAmount);
			activity.totalText.setText(strTotal);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
