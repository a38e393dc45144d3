/*
 * Turns gateway replies into changes on ConsumeRecordActivity and shares the paging flags loading
 * and hasMore with ConsumeRecordScrollListener and ConsumeRecordClickListener. The listeners set
 * loading before a page request, and this handler clears it when the page arrives. Each reply
 * passes the activity's dispatcher once, before any case reads its JSON.
 */
package com.alipay.android.client.pad.apad;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseData;
import com.alipay.android.client.pad.StreamUtil;

import org.json.JSONObject;

/**
 * Replies for ConsumeRecordActivity: 62 is a page of trades, 63 and 9 the detail of an expanded
 * row (9 for peer-pay rows), 66 the peer-pay detail that starts the payment, and 438 the result of
 * a payment.
 */
final class ConsumeRecordHandler extends Handler {
    private ConsumeRecordActivity activity;

    ConsumeRecordHandler(ConsumeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Without a ResponseData obj these stay false and null, so case 62 only does its
        // bookkeeping and cases 63, 9 and 66 show nothing.
        boolean passed = false;
        JSONObject json = null;
        // Every gateway reply passes the common check first; 438 carries the payment result
        // instead.
        if (msg.obj instanceof ResponseData) {
            passed = activity.dispatcher.checkResponse(msg);
            json = ((ResponseData) msg.obj).json;
        }
        switch (msg.what) {
            case 62:
                activity.loading = false;
                // hasMore is reset before the check, so a rejected or empty reply ends paging: the
                // footer goes and the scroll listener asks for no further page.
                activity.hasMore = false;
                if (passed && json != null) {
                    // Counted before appending, so a page that adds no rows can be told apart from
                    // one that does.
                    int before = activity.adapter.getCount();
                    activity.adapter.appendTrades(json);
                    // Example: 20 rows before, 40 after and totalCount 45 keeps hasMore; a next
                    // page that brings 5 gives 45, which is not below 45, so paging stops. A
                    // missing totalCount reads as 0 and ends paging at once.
                    int totalCount = json.optInt("totalCount");
                    activity.summaryView.setText(activity.getString(R.string.ConsumptionRecord) + " (" + totalCount + ")");
                    // More pages remain while the list holds fewer rows than totalCount and the
                    // last page added some.
                    activity.hasMore = activity.adapter.getCount() > before
                            && activity.adapter.getCount() < totalCount;
                }
                // The footer stays only while another page can be loaded; reload adds it back.
                if (!activity.hasMore) {
                    activity.listView.removeFooterView(activity.footerView);
                }
                break;
            case 63:
            case 9:
                if (passed && json != null) {
                    ConsumeRecordActivity.showTradeDetail(activity, json);
                }
                break;
            case 66:
                if (passed && json != null) {
                    StreamUtil.startTrade(activity, activity.handler, null, json.optString("tradeNO"), AppConfig.lastError, "", "peer_pay", "peerpay_trade");
                }
                break;
            case 438:
                // The payment may have changed the trades: the row buttons work again and the
                // list is read anew.
                TradeRecordManager.resetBusy();
                // The refresh time is saved before the reload. Setting loading means scrolling
                // sends no page request while the reload is out.
                ConsumeRecordActivity.saveRefreshTime(activity);
                activity.loading = true;
                activity.reload();
                break;
            default:
                break;
        }
    }
}
