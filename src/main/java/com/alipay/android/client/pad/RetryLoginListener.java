/*
 * Dialog listener that retries login through StreamUtil, reading AlipayGphoneLogin.activeInstance
 * at click time rather than at construction.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class RetryLoginListener
implements DialogInterface.OnClickListener {
    RetryLoginListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        StreamUtil.retryLogin(AlipayGphoneLogin.activeInstance);
    }
}
