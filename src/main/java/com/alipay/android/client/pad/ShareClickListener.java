package com.alipay.android.client.pad;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private AlipayDealDetailInfoActivity activity = null;

    ShareClickListener(AlipayDealDetailInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Shares the deal's link and title, as ShareLinkClickListener does for a pay link.
        StreamUtil.show(activity, 2, activity.shareContent + "\t" + activity.shareTitle);
    }
}
