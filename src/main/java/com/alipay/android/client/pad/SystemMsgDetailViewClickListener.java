/*
 * Click handler that acts only on clicks on the detail screen's action view.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class SystemMsgDetailViewClickListener implements View.OnClickListener {
    private AlipayShowSystemMsgDetail detail = null;

    SystemMsgDetailViewClickListener(AlipayShowSystemMsgDetail detail) {
        this.detail = detail;
    }

    public void onClick(View v) {
        // Compares ids rather than view objects, so any view with actionView's id triggers
        // access$300; other clicks are ignored.
        if (v.getId() == detail.actionView.getId()) {
            AlipayShowSystemMsgDetail.access$300(detail);
        }
    }

}
