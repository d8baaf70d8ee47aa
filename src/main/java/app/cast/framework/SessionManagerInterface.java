/*
 * Binder-side contract for a session manager: callback registration plus three getters, each
 * declared to throw RemoteException when the remote call fails.
 */
package app.cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface SessionManagerInterface extends IInterface {
	void registerCallbacks(com.google.android.gms.internal.cast.d_2 cast) throws RemoteException;
	Bundle getBundle() throws RemoteException;
	AppVisibilityCallback getSession() throws RemoteException;
	SessionInfo getSessionInfo() throws RemoteException;
}
