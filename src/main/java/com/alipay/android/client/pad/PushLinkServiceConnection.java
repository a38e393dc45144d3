/*
 * Binds the barcode display to the push link service. On connect it stores a service handle on the
 * display and starts the push run; on disconnect it clears the handle and closes the display.
 */
package com.alipay.android.client.pad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

final class PushLinkServiceConnection implements ServiceConnection {
	
	private AlipayBarcodeDisplay display;
	
	PushLinkServiceConnection(AlipayBarcodeDisplay display) {
		this.display = display;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		Log.w("AlipayBarCodeDisplay", "onServiceConnected: PushLink service Connected! ");

		IPushLinkService remoteService;
		// A null binder leaves a null handle on the display, and startPushServiceRun is called
		// either way.
		if (service == null) {
			remoteService = null;
		} else {
			// use the local object when in the same process, otherwise a proxy
			IInterface sameProcessInterface = service.queryLocalInterface("com.alipay.android.client.pad.IAlipayPushLinkService");
			remoteService = sameProcessInterface != null && sameProcessInterface instanceof IPushLinkService ? (IPushLinkService) sameProcessInterface
					: new PushLinkServiceProxy(service);
		}
		display.pushLinkService = remoteService;
		display.startPushServiceRun();
	}

	public final void onServiceDisconnected(ComponentName name) {
		Log.w("AlipayBarCodeDisplay", "onServiceDisconnected: PushLink service disconnected!");
		display.pushLinkService = null;
		// The display finishes as soon as the service goes away, so this class has no reconnect
		// path.
		display.finish();
	}
}
