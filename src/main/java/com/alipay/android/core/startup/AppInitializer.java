/*
 * A static-only entry point run when the login screen starts; it keeps no state of its own.
 */
package com.alipay.android.core.startup;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.net.http.LogoutHelper;

/**
 * Start-up of the login screen.
 */
public final class AppInitializer {

	/**
	 * Private, so the class is never instantiated.
	 */
	private AppInitializer() {
	}

	/**
	 * Starts a login on a clean session: the server session of an earlier login (its cookies)
	 * is dropped, and the earlier account's cached data is cleared.
	 */
	public static void init() {
		LogoutHelper.logout();
		AppConfig.accountInfoCache = null;
		AppConfig.tradeRecordCache = null;
		AppConfig.tradeRemindCache = null;
		AppConfig.accountInfoCache2 = null;
	}
}
