/*
 * Background job started by TradeRecordManager.queryAllTrades. It posts the batch query through
 * the given LogoutHelper. When a reply comes back, it parses the reply as a JSON array and sends
 * it to the handler with what = 6.
 */
package com.alipay.android.client.pad.apad;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.net.http.LogoutHelper;

import org.json.JSONArray;

final class TradeQueryTask implements Runnable {
    private LogoutHelper service;
    private String query;
    private Handler handler;

    TradeQueryTask(final LogoutHelper helper, final String query, final Handler handler) {
        super();
        this.service = helper;
        this.query = query;
        this.handler = handler;
    }

    public final void run() {
        try {
            // Tasks that share one helper send their requests one at a time.
            synchronized (this.service) {
                final String response = this.service.sendRequest(this.query);
                // A null reply sends no message, so the handler gets nothing. A reply that is not
                // a JSON array throws, and the exception is only printed.
                if (response != null) {
                    final JSONArray array = new JSONArray(response);
                    final Message message = new Message();
                    message.what = 6;
                    message.obj = array;
                    this.handler.sendMessage(message);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
