/*
 * Binder interface to the secure-pay app's payment service. The serving side extends Stub, and
 * callers get a Proxy from Stub.asInterface. A call goes from Proxy, which writes the descriptor
 * token and its arguments into a Parcel and transacts with a fixed code, to Stub.onTransact, which
 * checks the token, reads the arguments back in the same order and calls the implementation. Both
 * sides must agree on the descriptor, the three codes and the argument order, and a caller
 * registers its callback before pay and unregisters it afterwards.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The secure-pay app's service, bound by the action com.alipay.android.app.IAlixPay: a session
 * opens by registering the app's callback, pays an order, and closes by unregistering it.
 */
public interface IAlixPay extends IInterface {

	/**
	 * Registers the callback that the secure-pay app uses during the session.
	 */
	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	/**
	 * Pays the order; returns the result text, e.g. resultStatus={9000};memo={};result={...}.
	 */
	String pay(String orderInfo) throws RemoteException;

	/**
	 * Unregisters the session's callback.
	 */
	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IAlixPay {
		private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

		/**
		 * The codes run on from FIRST_CALL_TRANSACTION; renumbering or reordering them breaks
		 * calls whenever the two sides disagree.
		 */
		static final int TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_PAY = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_UNREGISTER = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IAlixPay asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// In the same process the binder is the Stub itself, so it is returned directly with
			// no Parcel round trip; only a remote binder is wrapped in a Proxy.
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IAlixPay) {
				return (IAlixPay) local;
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
			case TRANSACTION_REGISTER:
				// Throws SecurityException unless the Proxy wrote the matching interface token
				// first.
				data.enforceInterface(DESCRIPTOR);
				// A null binder from the caller becomes a null callback, because asInterface
				// returns null for it.
				registerCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_PAY: {
				data.enforceInterface(DESCRIPTOR);
				String result = pay(data.readString());
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_UNREGISTER:
				data.enforceInterface(DESCRIPTOR);
				unregisterCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static final class Proxy implements IAlixPay {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			public IBinder asBinder() {
				return remote;
			}

			public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
				callWithCallback(TRANSACTION_REGISTER, callback);
			}

			public String pay(String orderInfo) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(orderInfo);
					remote.transact(TRANSACTION_PAY, data, reply, 0);
					// Rethrows an exception the serving side recorded in place of
					// writeNoException, before the result string is read.
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
				callWithCallback(TRANSACTION_UNREGISTER, callback);
			}

			/**
			 * Register and unregister both send only the callback's binder and expect an empty
			 * reply; a null callback goes out as a null binder.
			 */
			private void callWithCallback(int code, IRemoteServiceCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
