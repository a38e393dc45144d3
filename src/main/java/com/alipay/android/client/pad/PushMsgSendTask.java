/*
 * Sends one BizCodeInfo message over the push link socket. The frame is a header from
 * AlipayPushLinkService.buildHeader followed by the UTF-8 body. Nothing is sent unless the static
 * connected flag is set. If the output side is shut down, the task disconnects, sets connectState
 * to -1 and broadcasts the failure action. An IOException while encoding or writing marks the link
 * disconnected and posts message 102 to the service handler.
 */
package com.alipay.android.client.pad;

import android.util.Log;

import java.io.IOException;

/**
 * AlipayPushLinkService 发送消息线程.
 */
public final class PushMsgSendTask implements Runnable {

    private BizCodeInfo mClient;
    private AlipayPushLinkService service;

    public PushMsgSendTask(AlipayPushLinkService s,BizCodeInfo c) {
        service = s;
        mClient = c;
    }

    public final void run() {
        if (AlipayPushLinkService.connected) {
            try {
                String rawData = mClient.getMessage();
                Log.d("AlipayPushLinkService", "2 sendPushMsg mClient rawData:" + rawData);
                // A null socket skips this branch, so the write is attempted on outputStream
                // anyway.
                if (AlipayPushLinkService.socket != null && AlipayPushLinkService.socket.isOutputShutdown()) {
                    Log.e("AlipayPushLinkService", "sendPushMsg mSocket OutputStream is Shutdown!");
                    service.disconnect();
                    service.connectState = -1;
                    AlipayPushLinkService.broadcast(service, "com.alipay.pushlink.failed");
                } else {
                    byte[] pushBodyData = AlipayPushLinkService.buildHeader(mClient); // Head
                    byte[] rawBytes = rawData.getBytes("utf8");
                    // The frame is DEFAULT_LIMIT header bytes plus the body; a 10-byte body gives
                    // DEFAULT_LIMIT + 10 bytes, with the body starting at offset DEFAULT_LIMIT.
                    // The header must have at least DEFAULT_LIMIT bytes or arraycopy throws an
                    // exception this catch does not handle, and bytes past DEFAULT_LIMIT are
                    // dropped.
                    byte[] retArray = new byte[BizCodeInfo.DEFAULT_LIMIT + rawBytes.length];
                    System.arraycopy(pushBodyData, 0, retArray, 0,
                            BizCodeInfo.DEFAULT_LIMIT);
                    System.arraycopy(rawBytes, 0, retArray,
                            BizCodeInfo.DEFAULT_LIMIT, rawBytes.length);
                    service.outputStream.write(retArray);
                    // Pushes the whole frame out now instead of leaving it in a stream buffer.
                    service.outputStream.flush();
                }
                Log.d("AlipayPushLinkService", "2 sendPushMsg done!");
            } catch (IOException ioe) {
                ioe.printStackTrace();

                AlipayPushLinkService.markDisconnected();
                service.handler.sendEmptyMessage(102);
            }
        }
    }

}
