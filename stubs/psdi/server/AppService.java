/* Stand-in for the host server's service base class (not the real product). */
package psdi.server;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

public class AppService {
	private String name;
	private MXServer server;

	public AppService() {
	}

	/** Called by MXServer.lookup when it creates the service. */
	void init(String name, MXServer server) {
		this.name = name;
		this.server = server;
	}

	/** The name the service is registered under. */
	public String getName() throws RemoteException {
		return name;
	}

	public MXServer getMXServer() {
		return server;
	}

	/** true when the data grants the user the method of this service. */
	public boolean checkSecurity(String methodName, UserInfo userInfo) throws MXException, RemoteException {
		MboSetRemote grants = server.getMboSet("SERVICEAUTH", userInfo);
		grants.setQbeExactMatch(true);
		grants.setQbe("SERVICENAME", name);
		grants.setQbe("METHODNAME", methodName);
		grants.setQbe("LOGINID", userInfo.getLoginID());
		return !grants.isEmpty();
	}
}
