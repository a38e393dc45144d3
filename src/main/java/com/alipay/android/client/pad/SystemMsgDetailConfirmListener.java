/*
 * Dialog button handler that passes the detail screen's url to access$100 and then calls
 * access$500, in that order.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class SystemMsgDetailConfirmListener implements DialogInterface.OnClickListener {
    private AlipayShowSystemMsgDetail detail = null;

    SystemMsgDetailConfirmListener(AlipayShowSystemMsgDetail detail) {
        this.detail = detail;
    }

    public void onClick(DialogInterface dialog, int which) {
        // url is read when the button is clicked, not when the listener is built, so later changes
        // to it are seen.
        final String url = detail.url;
        AlipayShowSystemMsgDetail.access$100(detail, url);
        AlipayShowSystemMsgDetail.access$500(detail);
    }
}
