/*
 * Plain holder of package-visible widget references for one getmoney entry: tip and balance text,
 * name input, amount input, and contact and clear images.
 */
package com.alipay.android.client.pad;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * the view holder class for the getmoney item
 * 
 */
public final class GetMoneyViewHolder {
	TextView tipView = null;
	TextView balanceView = null;
	AutoCompleteTextView nameInput;
	EditText amountInput;
	ImageView contactButton;
	ImageView clearButton = null;
}
