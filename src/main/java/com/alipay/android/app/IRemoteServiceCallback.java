/*
 * Binder interface through which the secure-pay app calls back into this app during a session. The
 * app extends Stub, and the calling side uses a Proxy. Each Proxy method writes the descriptor
 * token and its fields into a Parcel in a fixed order and transacts with its code. Stub.onTransact
 * checks the token, reads the fields back in that same order and dispatches. The three codes, the
 * field order, and the boolean and Bundle encodings must match on both sides.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app's side of a secure-pay session, called back by the secure-pay app: it starts one of
 * that app's screens, reports the end of a payment, and says whether the app's loading screen
 * stays hidden.
 */
public interface IRemoteServiceCallback extends IInterface {

	/**
	 * Starts the activity className of packageName, with extras and the caller's pid.
	 */
	void startRemoteActivity(String packageName, String className, int callingPid, Bundle extras) throws RemoteException;

	/**
	 * The payment ended; success and the result text.
	 */
	void sendResultMessage(boolean success, String result) throws RemoteException;

	/**
	 * Whether the secure-pay app keeps its loading screen hidden.
	 */
	boolean isSupported() throws RemoteException;

	abstract class Stub extends Binder implements IRemoteServiceCallback {
		private static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";

		/**
		 * Consecutive codes from FIRST_CALL_TRANSACTION; both ends of the binder must use the same
		 * numbers.
		 */
		static final int TRANSACTION_START_ACTIVITY = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_PAY_END = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_HIDE_LOADING = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteServiceCallback asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// A binder from this process is the Stub itself and is used directly; only a foreign
			// binder gets a Proxy.
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IRemoteServiceCallback) {
				return (IRemoteServiceCallback) local;
			}
			return new Proxy(binder);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_START_ACTIVITY: {
				data.enforceInterface(DESCRIPTOR);
				String packageName = data.readString();
				String className = data.readString();
				int callingPid = data.readInt();
				// A leading int says whether a Bundle follows. A 0 means null extras, and any
				// other value means the Bundle's data comes next, mirroring the Proxy's 1 or 0
				// marker.
				Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				startRemoteActivity(packageName, className, callingPid, extras);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_PAY_END: {
				data.enforceInterface(DESCRIPTOR);
				// Booleans travel as ints, and any non-zero value counts as true.
				boolean success = data.readInt() != 0;
				String result = data.readString();
				sendResultMessage(success, result);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_HIDE_LOADING: {
				data.enforceInterface(DESCRIPTOR);
				boolean hidden = isSupported();
				reply.writeNoException();
				// The answer goes back as 1 or 0 after the no-exception marker, which is the order
				// the Proxy reads them in.
				reply.writeInt(hidden ? 1 : 0);
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static final class Proxy implements IRemoteServiceCallback {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			public void startRemoteActivity(String packageName, String className, int callingPid, Bundle extras) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(packageName);
					data.writeString(className);
					data.writeInt(callingPid);
					// Without this marker the reader could not tell a missing Bundle from the
					// start of one.
					if (extras != null) {
						data.writeInt(1);
						extras.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(TRANSACTION_START_ACTIVITY, data, reply, 0);
					// Rethrows an exception recorded by the serving side; with flags 0 the
					// transact call blocks until the reply arrives.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void sendResultMessage(boolean success, String result) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(success ? 1 : 0);
					data.writeString(result);
					remote.transact(TRANSACTION_PAY_END, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean isSupported() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_HIDE_LOADING, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					// Both parcels return to the pool in finally, even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
