/*
 * Key listener on the login account field. On an Enter release it moves focus to the password
 * field; on other keys it compares the account text against the recent login records. Records are
 * looked up by account plus a tag of alipay or taobao, and the static sCurrentMessage holds the
 * last account seen.
 */
package com.alipay.android.client.pad;

import android.view.KeyEvent;
import android.view.View;

/**
 * This class handles login key event.
 * 
 *
 */
final class LoginKeyListener implements View.OnKeyListener {
	
	private AlipayGphoneLogin login;
	
	LoginKeyListener(AlipayGphoneLogin login){
		this.login = login;
	}

	public final boolean onKey(final View view, final int keyCode,
			final KeyEvent event) {
		// Action 1 is KeyEvent.ACTION_UP and key 66 is KEYCODE_ENTER. Only an Enter release is
		// consumed; every other event falls through.
		if (event.getAction() != 1)
			;
		else
			switch (keyCode) {
			case 66:
				login.passwordEdit.requestFocusFromTouch();
				return true;
			}
		String tAccount = login.accountEdit.getText().toString();
		// Unchanged account text returns early, so records are read only when the text differs
		// from the last account seen.
		if (AlipayGphoneLogin.sCurrentMessage.equalsIgnoreCase(tAccount)) {
			return false;
		}
		try {
			String tTag = !login.isTaobaoLogin ? "alipay" : "taobao";
			RecentLoginDb database = login.accountDatabase;
			// The previous record is fetched before sCurrentMessage is overwritten, because this
			// lookup needs the old account.
			ConfigItem lastItem = database.findRecord(AlipayGphoneLogin.sCurrentMessage,
					tTag);
			AlipayGphoneLogin.sCurrentMessage = tAccount;
			// the new account is unknown while the previous one was saved: clear the password fields
			if (database.findRecord(tAccount, tTag) == null && lastItem != null) {
				ConfigItem curItem = new ConfigItem();
				try {
					String tPassword = DesCipher.decrypt(curItem.summary,
							AppConfig.signKey);
					login.passwordEdit.setText(tPassword);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean remember = curItem.summary.length() <= 0 ? false : true;
				login.rememberPasswordBox.setChecked(remember);
			}
		} catch (Exception tException) {
			tException.printStackTrace();
		}
		// A threshold of 1 makes the account field show suggestions after a single typed
		// character.
		login.accountEdit.setThreshold(1);
		return false;
	}
}
