/*
 * On click, copies the deal's payLink to the clipboard and shows the AgentPayCopyLinkHint toast.
 * The clipboard service and toast context come from the static
 * AlipayDealDetailInfoActivity.instance, while the link and hint text come from the activity
 * field, so both must refer to a live activity.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class CopyLinkClickListener implements View.OnClickListener {
    private AlipayDealDetailInfoActivity activity = null;

    CopyLinkClickListener(AlipayDealDetailInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ClipboardManager cb = (ClipboardManager) AlipayDealDetailInfoActivity.instance
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 付款链接
        String payLink = activity.dealInfo.payLink;
        cb.setText(payLink);
        Toast.makeText(
                AlipayDealDetailInfoActivity.instance,
                activity.getResources().getText(R.string.AgentPayCopyLinkHint)
                        .toString(), Toast.LENGTH_SHORT).show();
    }
}
