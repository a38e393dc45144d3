/*
 * Message handler for AlipayAgentSomeone that logs each message code, passes every message to
 * handleAgentPayResponse, and also shows the result dialog for code 1120.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 代人付款
 * 
 */
final class AgentSomeoneHandler extends Handler {
    private AlipayAgentSomeone someone;

    AgentSomeoneHandler(AlipayAgentSomeone someone) {
	this.someone = someone;
    }

    @Override
    public void handleMessage(Message msg) {
	Log.d("AlipayAgentSomeone", "handleMessage msg:" + msg.what);
	AlipayAgentSomeone.handleAgentPayResponse(someone, msg);
	// The response handler always runs first, so for 1120 the dialog follows whatever state it
	// set; other codes get nothing more here.
	switch (msg.what) {
	case 1120:
	    AlipayAgentSomeone.showResultDialog(someone, msg);
    	break;
	default:
	    break;
	}
    }
}
