/*
 * Forwards every click, on any view, to AlipayShowSystemMsgDetail.access$000 for the detail screen
 * given at construction.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class SystemMsgDetailClickListener implements View.OnClickListener {
    private AlipayShowSystemMsgDetail detail = null;

    SystemMsgDetailClickListener(AlipayShowSystemMsgDetail detail) {
        this.detail = detail;
    }

    public void onClick(View v) {
        AlipayShowSystemMsgDetail.access$000(detail);
    }
}
