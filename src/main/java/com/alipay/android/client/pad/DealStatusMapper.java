package com.alipay.android.client.pad;

import android.content.Context;

public final class DealStatusMapper {
    private Context context;

    public DealStatusMapper(Context context) {
        this.context = context;
    }

    /**
     * Each branch fetches its resource again and the first equal string wins; if two resources
     * held the same text, the lower code would always be returned. Example: a status equal to the
     * DealQueryTradeFinishedResult text fails the first six checks and returns 6.
     */
    public final int getDealStatusCode(String status) {
        // Checked first so the equals calls below never run on null.
        if (status == null || status.equals("")) {
            return -1;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryWaitPayingResult))) {
            return 0;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryWaitSellerConfirmTradResult))) {
            return 1;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryWaitSysConfirmPayResult))) {
            return 2;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryWaitSellerSendGoodsResult))) {
            return 3;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryWaitBuyerConfirmGoodsResult))) {
            return 4;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryWaitSysPaySellerResult))) {
            return 5;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryTradeFinishedResult))) {
            return 6;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryTradeClosedResult))) {
            return 7;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryTradeRefuseResult))) {
            return 8;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryTradeRefuseDealingResult))) {
            return 9;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryTradeCancelResult))) {
            return 10;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryTradePendingResult))) {
            return 11;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryTradeSuccessResult))) {
            return 12;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryBuyerPreAuthResult))) {
            return 13;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryCODWaitSellerSendGoodsResult))) {
            return 14;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryCODWaitBuyerPayResult))) {
            return 15;
        }
        if (status.equals(this.context.getResources().getString(R.string.DealQueryCODWaitSysPaySellerResult))) {
            return 16;
        }
        // The AgentDetailPeerPay strings continue the same numbering, 17 to 22, so a caller can
        // tell peer-pay states from deal states by range alone.
        if (status.equals(this.context.getResources().getString(R.string.AgentDetailPeerPayInitResult))) {
            return 17;
        }
        if (status.equals(this.context.getResources().getString(R.string.AgentDetailPeerPayCancelResult))) {
            return 18;
        }
        if (status.equals(this.context.getResources().getString(R.string.AgentDetailPeerPayRefuseResult))) {
            return 19;
        }
        if (status.equals(this.context.getResources().getString(R.string.AgentDetailPeerPayAbortResult))) {
            return 20;
        }
        if (status.equals(this.context.getResources().getString(R.string.AgentDetailPeerPayFailResult))) {
            return 21;
        }
        if (status.equals(this.context.getResources().getString(R.string.AgentDetailPeerPaySuccessResult))) {
            return 22;
        }
        // Any text not matching a resource exactly, including one differing only in case or
        // surrounding spaces, ends here.
        return -1;
    }
}
