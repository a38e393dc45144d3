/*
 * Server-side base for IPushLinkService over Binder: a subclass supplies the five methods.
 * onTransact unpacks each incoming Parcel, calls the matching method and writes a no-exception
 * marker followed by an int result. asInterface gives callers the local object when the binder is
 * in the same process, or else a PushLinkServiceProxy around the remote binder. The descriptor and
 * transaction codes are shared with the proxy, so changing one side alone breaks calls.
 */
package com.alipay.android.client.pad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

    public abstract class PushLinkServiceStub extends Binder implements IPushLinkService {
        /**
         * Identifies the interface in every parcel; both sides must use this same string.
         */
        static final String DESCRIPTOR = "com.alipay.android.client.pad.IAlipayPushLinkService";

        /**
         * Codes 1 to 5 must stay in step with PushLinkServiceProxy, which sends these constants.
         */
        static final int TRANSACTION_bindApp = 2;

        static final int TRANSACTION_getStatus = 1;

        static final int TRANSACTION_isAppEnabled = 4;

        static final int TRANSACTION_isStarted = 5;

        static final int TRANSACTION_registerApp = 3;

        public PushLinkServiceStub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it within the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPushLinkService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            // A non-null local interface means caller and service share a process, so calls skip
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPushLinkService)
                return (IPushLinkService) iin;
            return new PushLinkServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // This code is answered by writing back the descriptor, without enforceInterface.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getStatus: {
                    // Checks the caller's token against DESCRIPTOR before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int result = getStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_bindApp: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = bindApp(data.readInt(), data.readString());
                    reply.writeNoException();
                    // Booleans go out as 1 or 0; the proxy treats any non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerApp: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = registerApp(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isAppEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isAppEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isStarted: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isStarted();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
