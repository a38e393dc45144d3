/*
 * Client-side binder proxy for IPushLinkService. Each method packs its arguments into a Parcel
 * headed by the interface descriptor and sends a synchronous transaction with the matching code
 * from PushLinkServiceStub. It then rethrows any exception the remote side wrote and reads an int
 * result, where any non-zero value means true for the boolean methods. Argument order must match
 * what PushLinkServiceStub.onTransact reads.
 */
package com.alipay.android.client.pad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

    /**
     * 服务代理对象
     *
     */
    final class PushLinkServiceProxy implements IPushLinkService {
        /**
         * Binder of the remote service; every call goes through it, and asBinder returns it.
         */
        private IBinder remote;

        PushLinkServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public final int getStatus() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token lets the stub's enforceInterface reject parcels meant for another
                // interface.
                data.writeInterfaceToken(PushLinkServiceStub.DESCRIPTOR);
                // Flags 0 makes the call synchronous, blocking until the reply parcel is filled.
                this.remote.transact(PushLinkServiceStub.TRANSACTION_getStatus, data, reply, 0);
                // Rethrows an exception the service recorded in the reply. It must come before
                // reading the result, because the stub writes its no-exception marker ahead of the
                // value.
                reply.readException();
                int _result = reply.readInt();
                return _result;
            }
            finally {
                reply.recycle();
                // Recycled in finally, so both pooled parcels go back even when transact or
                // readException throws.
                data.recycle();
            }
        }

        @Override
        public final boolean isAppEnabled(int appId) throws RemoteException {
            boolean isEnable = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(PushLinkServiceStub.DESCRIPTOR);
                // Only the int is written, matching the single readInt in the stub's isAppEnabled
                // case.
                data.writeInt(appId);
                this.remote
                    .transact(PushLinkServiceStub.TRANSACTION_isAppEnabled, data, reply, 0);
                reply.readException();
                if (reply.readInt() != 0) {
                    isEnable = true;
                }
                return isEnable;
            }
            finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public final boolean bindApp(int appId, String sessionId) throws RemoteException {
            boolean isBinderApp = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(PushLinkServiceStub.DESCRIPTOR);
                // appId goes before sessionId because the stub reads the int and then the string
                // in that order.
                data.writeInt(appId);
                data.writeString(sessionId);
                this.remote.transact(PushLinkServiceStub.TRANSACTION_bindApp, data, reply, 0);
                reply.readException();
                if (reply.readInt() != 0) {
                    isBinderApp = true;
                }
                return isBinderApp;
            }
            finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public final IBinder asBinder() {
            // Returns the remote binder that asInterface wrapped when no local object was found.
            return this.remote;
        }

        @Override
        public final boolean isStarted() throws RemoteException {
            boolean isStart = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(PushLinkServiceStub.DESCRIPTOR);
                this.remote.transact(PushLinkServiceStub.TRANSACTION_isStarted, data, reply, 0);
                reply.readException();
                if (reply.readInt() != 0) {
                    isStart = true;
                }
                return isStart;
            }
            finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public final boolean registerApp(int appId, String appContext) throws RemoteException {
            boolean isRegisted = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(PushLinkServiceStub.DESCRIPTOR);
                data.writeInt(appId);
                data.writeString(appContext);
                // Same int-then-string layout as bindApp, sent under the registerApp code.
                this.remote.transact(PushLinkServiceStub.TRANSACTION_registerApp, data, reply, 0);
                reply.readException();
                if (reply.readInt() != 0) {
                    isRegisted = true;
                }
                return isRegisted;
            }
            finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
