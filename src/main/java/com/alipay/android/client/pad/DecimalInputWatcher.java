/*
 * Keeps the money field to at most two decimal places and adds a leading zero when the text starts
 * with a point, e.g. "12.345" becomes "12.34" and ".5" becomes "0.5".
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;

final class DecimalInputWatcher implements TextWatcher {
    private SubItemPayActivity activity;

    DecimalInputWatcher(SubItemPayActivity activity) {
	this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
	if (s != null) {
	    String str = s.toString().trim();
	    if (str.length() > 0) {
		int intTemp = str.indexOf(".");
		if (intTemp != -1) {
		    if (str.length() > intTemp + 3) {
			str = str.substring(0, intTemp + 3);
			// setText re-enters this watcher; once the rewritten value passes both checks no
			// further change is made, and the cursor is put at the end.
			activity.moneyEditText.setText(str);
			activity.moneyEditText.setSelection(str.length());
		    }

		    if (intTemp == 0) {
			str = "0" + str;
			activity.moneyEditText.setText(str);
			activity.moneyEditText.setSelection(str.length());
		    }
		}
	    }
	}

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
