/*
 * Handler for AlipayAgentAnylink. Every message goes first to AlipayAgentAnylink.access$100, and
 * then codes 1110 and 1111 are acted on. For 1110 with status 100, the peer-pay URL is taken from
 * the JSON, the static ready flag is set, and the URL is passed to access$200. For 1111 with
 * status 100, the static instance gets result 0 and is finished.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

/**
 * 消息处理.
 */
final class AgentAnylinkHandler extends Handler {
    private AlipayAgentAnylink activity = null;

    /**
     * 构造.
     */
    AgentAnylinkHandler(final AlipayAgentAnylink activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        Log.d("AlipayAgentAnylink",
                "handleMessage msg:" + msg.what);

        // Runs for every message, unknown codes included, before the switch looks at msg.what.
        AlipayAgentAnylink.access$100(activity, msg);

        switch (msg.what) {
            case 1110: {
                ResponseData result = (ResponseData) msg.obj;
                JSONObject response = result.json;
                if (result.status == 100) {
                    final String strPeerPayUrl = response.optString("peerPayUrl");
                    response.optString("peerPayApplyId");
                    AlipayAgentAnylink.peerPayLinkReady = true;
                    AlipayAgentAnylink.access$200(activity, strPeerPayUrl);
                } else {
                    // Any status other than 100 clears the static flag, so a failed reply cancels
                    // a link made ready earlier.
                    AlipayAgentAnylink.peerPayLinkReady = false;
                }
                
                break;
            }
            case 1111:
                if (((ResponseData) msg.obj).status == 100) {
                    // Uses the static instance, not the activity given to the constructor, and the
                    // two are not required to be the same object.
                    AlipayAgentAnylink.instance.setResult(0);
                    AlipayAgentAnylink.instance.finish();
                }
                break;
            default:
                break;
        }
    }

}
