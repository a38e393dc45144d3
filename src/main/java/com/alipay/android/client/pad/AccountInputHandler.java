/*
 * Routes replies for SubItemAccountInputActivity: it takes the JSON out of the ResponseData in
 * obj, runs the activity's shared handleResponse on every message, then dispatches by code. Codes
 * 51 and 53 get the whole message, 52 only the activity, and the rest the parsed JSON; codes not
 * listed get only the shared step.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class AccountInputHandler extends Handler {

    private SubItemAccountInputActivity activity = null;

    AccountInputHandler(SubItemAccountInputActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        JSONObject response = null;
        // Every message needs a non-null ResponseData in obj. Otherwise this line throws
        // before any case runs, even for codes that ignore the response.
        response = ((ResponseData) msg.obj).json;
        SubItemAccountInputActivity.handleResponse(activity, msg);
        switch (msg.what) {
            case 51:
                SubItemAccountInputActivity.handleDepositResult(activity, msg);
                break;
            case 52:
            	// Code 52 starts the transfer from the activity alone; the response JSON read
            	// above is not passed on.
            	SubItemAccountInputActivity.sendTransfer(activity);
                break;
            case 53:
                SubItemAccountInputActivity.handleTransferResult(activity, msg);
                break;
            case 54:
            	SubItemAccountInputActivity.showDepositInfo(activity, response);
                break;
            case 421:
                activity.showMemoDialog(response);
                break;
            case 423:
                activity.handleAmountList(response);
                break;
            case 430:
                activity.handleBankList(response);
                break;
            case 431:
                activity.scheduleRedirect(response);
                break;
        }
        super.handleMessage(msg);
    }

}
