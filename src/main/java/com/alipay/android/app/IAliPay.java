package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * An older name of the secure-pay service's binding; its callers only turn the bound binder into
 * this interface.
 */
public interface IAliPay extends IInterface {

	abstract class Stub extends Binder implements IAliPay {
		private static final String DESCRIPTOR = "com.alipay.android.app.IAliPay";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IAliPay asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IAliPay) {
				return (IAliPay) local;
			}
			return new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		private static final class Proxy implements IAliPay {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}
		}
	}
}
