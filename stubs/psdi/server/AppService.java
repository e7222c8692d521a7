/* Stand-in for the host server's service base class (not the real product). */
package psdi.server;

import java.rmi.RemoteException;

import psdi.security.UserInfo;
import psdi.util.MXException;

public class AppService {
	public AppService() {
	}

	/** The name the service is registered under. */
	public String getName() throws RemoteException { throw new UnsupportedOperationException("TODO"); }

	public MXServer getMXServer() { throw new UnsupportedOperationException("TODO"); }

	/** true when the data grants the user the method of this service. */
	public boolean checkSecurity(String methodName, UserInfo userInfo) throws MXException, RemoteException {
		throw new UnsupportedOperationException("TODO");
	}
}
