/*
 * Handles the push-link service's internal messages on its handler thread; what values other than
 * 102 and 111 are ignored.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * AlipayPushLinkService 的消息处理: 102 收发出错, 断开连接, 由 watchdog 重连; 111 定时心跳.
 */
final class PushLinkHandler extends Handler {
	private AlipayPushLinkService service;

	PushLinkHandler(AlipayPushLinkService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:
			service.closeSocket();
			// The state becomes -1 before the reconnect broadcast goes out, so getStatus already
			// reports the broken link to anything reacting to that broadcast.
			service.connectState = -1;
			AlipayPushLinkService.broadcast(service, "com.alipay.pushlink.reconnect");
			break;
		case 111:
			if (AlipayPushLinkService.connected) {
				service.send(new BizCodeInfo(AlipayPushLinkService.CODE_HEARTBEAT, 0, ""));
			}
			break;
		}
		super.handleMessage(msg);
	}
}
