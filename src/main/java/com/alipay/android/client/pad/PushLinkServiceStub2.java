/*
 * Server-side Binder base for the push link service. Subclasses supply the service methods, and
 * this class unpacks incoming transactions, calls those methods and writes the results back. Each
 * call checks the interface token, then replies with a no-exception header followed by an int;
 * booleans travel as 1 or 0.
 */
package com.alipay.android.client.pad;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * This class is for remote service.
 * 
 *
 */
public abstract class PushLinkServiceStub2 extends Binder implements RemoteServiceInterface {
	
	public PushLinkServiceStub2() {
		//attach一个本地的接口到Binder上.
		attachInterface(this, "com.alipay.android.client.pad.IAlipayPushLinkService");
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// INTERFACE_TRANSACTION answers descriptor queries with the same string passed to
		// attachInterface.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.alipay.android.client.pad.IAlipayPushLinkService");
			return true;
		// Codes 1 to 5 map to service state, set, remove and has permission, and the running flag.
		// A client proxy must write its arguments in the same order, the int before the string.
		case 1:
			data.enforceInterface("com.alipay.android.client.pad.IAlipayPushLinkService");
			int state = getServiceState();
			reply.writeNoException();
			reply.writeInt(state);
			return true;
		case 2:
			data.enforceInterface("com.alipay.android.client.pad.IAlipayPushLinkService");
			boolean result = setPermission(data.readInt(), data.readString());
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		case 3:
			data.enforceInterface("com.alipay.android.client.pad.IAlipayPushLinkService");
			boolean removeResult = removePermission(data.readInt(), data.readString());
			reply.writeNoException();
			reply.writeInt(removeResult ? 1 : 0);
			return true;
		case 4:
			data.enforceInterface("com.alipay.android.client.pad.IAlipayPushLinkService");
			boolean has = hasPermission(data.readInt());
			reply.writeNoException();
			reply.writeInt(has ? 1 : 0);
			return true;
		case 5:
			data.enforceInterface("com.alipay.android.client.pad.IAlipayPushLinkService");
			boolean isRunning = isRunning();
			reply.writeNoException();
			reply.writeInt(isRunning ? 1 : 0);
			return true;
		}
		// Unknown codes go to Binder.onTransact, which handles the system codes and returns false
		// for the rest.
		return super.onTransact(code, data, reply, flags);
	}

}
