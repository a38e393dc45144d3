/*
 * Binder interface of a remote service. It reports state and running status, and sets, removes or
 * checks permissions per app id; every call may throw RemoteException.
 */
package com.alipay.android.client.pad;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceInterface extends IInterface {

	boolean setPermission(int appId, String permission)
			throws RemoteException;

	int getServiceState() throws RemoteException;

	boolean isRunning() throws RemoteException;

	boolean removePermission(int appId, String permission)
			throws RemoteException;

	boolean hasPermission(int appId) throws RemoteException;

}
