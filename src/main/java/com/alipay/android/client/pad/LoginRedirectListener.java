/*
 * On any button, opens the login screen, posts message 8 to the checker's handler and finishes the
 * checker's activity, in that order.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	
	private ResponseChecker owner;
	
	LoginRedirectListener(ResponseChecker responseChecker) {
		this.owner = responseChecker;
	}
	
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.activity, AlipayGphoneLogin.class);
        owner.activity.startActivity(intent);
        // Message 8 is only queued here, so it is handled later, not before the finish call below.
        owner.handler.sendEmptyMessage(8);
        owner.activity.finish();
    }
}
