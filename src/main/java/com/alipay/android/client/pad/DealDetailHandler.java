/*
 * Dispatches replies for AlipayDealDetailInfoActivity by message code, running the base Handler
 * first. Every code except 438 passes through the shared handleResponseMessage before its own
 * case; 63 reloads the detail, 66 handles a refund result, 438 shows the trade detail and 1121 may
 * raise an alert.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class DealDetailHandler extends Handler {
    private AlipayDealDetailInfoActivity activity = null;

    DealDetailHandler(AlipayDealDetailInfoActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 438 skips the shared step and reaches only showTradeDetail, which receives the
        // message itself.
        if (msg.what != 438) {
            AlipayDealDetailInfoActivity.handleResponseMessage(activity, msg);
        }
        switch (msg.what) {
        case 63:
            AlipayDealDetailInfoActivity.reloadDetail(activity);
            break;
        case 66:
            AlipayDealDetailInfoActivity.handleRefundResult(activity);
            break;
        case 438:
            AlipayDealDetailInfoActivity.showTradeDetail(activity, msg);
            break;
        case 1121:
            // obj must be a ResponseData here. Only status 100 raises the alert with its
            // message, and other statuses show nothing.
            ResponseData phoneResult = (ResponseData) msg.obj;
            if(phoneResult.status==100){
                // The Ensure button uses the activity's dialogListener, and the last two arguments
                // are null.
                PadRequestManager
                         .showAlertDialog(
                                 activity,
                                 R.drawable.infoicon,
                                 activity.getResources().getString(
                                          R.string.WarngingString),
                                          phoneResult.memo,
                                 activity.getResources().getString(R.string.Ensure),
                                 activity.dialogListener, null, null);
            }
            break;
        }
    }
}
