/*
 * Shows the account settings screen: a titled list of four password-related entries, drawn by
 * AccountInfoSetAdapter and handled by AccountInfoItemClickListener, with the back key closing the
 * screen.
 */
package com.alipay.android.client.pad;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class AccountInfoSet extends BaseBizAppActivity {

	private ListView accountList;
	private ArrayList menuItems = new ArrayList();
	Handler messageHandler = new AccountInfoSetHandler(this);
	/**
	 * Set from outside through setHandler and cleared in onDestroy, so it is null once any
	 * instance of this screen has been destroyed.
	 */
	static Handler handler = null;

	public static void setHandler(Handler h) {
		handler = h;
	}

	public AccountInfoSet() {
		PadRequestManager.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_info_set);
		((TextView) findViewById(R.id.AlipayTitleItemName))
				.setText(R.string.accountSetting);
		// The four labels follow the same order as the settings list in AlipayAccountManage.
		menuItems.add(getString(R.string.ModifyLoginPassword));
		menuItems.add(getString(R.string.ModifyPayPassword));
		menuItems.add(getString(R.string.GetPayPassword));
		menuItems.add(getString(R.string.NoInputPayPassword));
		accountList = (ListView) findViewById(R.id.AccountInfoSetEntries);
		AccountInfoSetAdapter adapter = new AccountInfoSetAdapter(this,
				menuItems);
		accountList.setAdapter(adapter);
		accountList.setOnItemClickListener(new AccountInfoItemClickListener(
				this));
	}

	protected void onDestroy() {
		super.onDestroy();
		handler = null;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// Keys other than back are reported as unhandled without calling the superclass.
		return false;
	}

}
