/*
 * Exposes the push-link service to client screens. registerApp records an app id with its context
 * in service.apps, bindApp needs that record before it stores the session in service.sessions, and
 * the status calls read the service's connection fields.
 */
package com.alipay.android.client.pad;

/**
 * AlipayPushLinkService 提供给客户端页面的接口: 应用先注册, 再把会话 (条码) 绑定到推送连接.
 */
final class PushLinkBinder extends PushLinkServiceStub {
	private AlipayPushLinkService service;

	PushLinkBinder(AlipayPushLinkService service) {
		this.service = service;
	}

	@Override
	public int getStatus() {
		return service.connectState;
	}

	/**
	 * Binds the session of a registered app; it is sent now when the link is up, otherwise on
	 * the next connect. Returns false for an app that did not register.
	 */
	@Override
	public boolean bindApp(int appId, String sessionId) {
		// The apps lock is released before the sessions lock is taken, so the two maps are never
		// locked together.
		synchronized (service.apps) {
			if (!service.apps.containsKey(appId)) {
				return false;
			}
		}
		synchronized (service.sessions) {
			service.sessions.put(appId, sessionId);
		}
		if (AlipayPushLinkService.connected) {
			service.sendBind(appId, sessionId);
		}
		return true;
	}

	@Override
	public boolean registerApp(int appId, String appContext) {
		synchronized (service.apps) {
			// A second registration with the same id replaces the stored context; the call always
			// returns true.
			service.apps.put(appId, appContext);
		}
		return true;
	}

	@Override
	public boolean isAppEnabled(int appId) {
		synchronized (service.apps) {
			return service.apps.containsKey(appId);
		}
	}

	@Override
	public boolean isStarted() {
		return AlipayPushLinkService.running;
	}
}
