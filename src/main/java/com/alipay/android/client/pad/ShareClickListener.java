package com.alipay.android.client.pad;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private AlipayDealDetailInfoActivity activity = null;

    ShareClickListener(AlipayDealDetailInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // dealInfo must be set before a click, since its trade number and bizType are read here.
        MessageUtil.shareTrade(activity, activity.shareTitle, activity.shareContent,
                activity.dealInfo.tradeNo, AppConfig.lastError,
                "", "trade", activity.dealInfo.bizType);
    }
}
