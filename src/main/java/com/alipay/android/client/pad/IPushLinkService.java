/*
 * Declares the five calls a push-link service answers across process boundaries, each able to
 * throw RemoteException. PushLinkServiceStub implements the receiving side and
 * PushLinkServiceProxy the calling side.
 */
package com.alipay.android.client.pad;

import android.os.IInterface;
import android.os.RemoteException;

    public interface IPushLinkService extends IInterface {
        public boolean bindApp(int appId, String sessionId) throws RemoteException;

        public int getStatus() throws RemoteException;

        public boolean isAppEnabled(int appId) throws RemoteException;

        public boolean isStarted() throws RemoteException;

        public boolean registerApp(int appId, String appContext) throws RemoteException;
    }
