/* Stand-in for the host server (not the real product): properties, users, services and business objects over an in-memory H2 database. */
package psdi.server;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class MXServer {
	/** Starts the server once: database from the schema and data script, properties, service registry. */
	public static MXServer getMXServer() throws RemoteException { throw new UnsupportedOperationException("TODO"); }

	public String getProperty(String name) throws RemoteException { throw new UnsupportedOperationException("TODO"); }

	public String getProperty(String name, String defaultValue) throws RemoteException { throw new UnsupportedOperationException("TODO"); }

	/** "MAXPROP" gives the MaxPropCache. */
	public Object getFromMaximoCache(String cacheName) throws RemoteException { throw new UnsupportedOperationException("TODO"); }

	/** The service registered under the name (an AppService); an unknown name is an MXApplicationException. */
	public Object lookup(String serviceName) throws MXException, RemoteException { throw new UnsupportedOperationException("TODO"); }

	public MboSetRemote getMboSet(String objectName, UserInfo userInfo) throws MXException, RemoteException { throw new UnsupportedOperationException("TODO"); }

	public MXTransaction createMXTransaction() throws MXException, RemoteException { throw new UnsupportedOperationException("TODO"); }

	public DBManager getDBManager() { throw new UnsupportedOperationException("TODO"); }

	/** The binding name, from a property. */
	public String getURL() throws RemoteException { throw new UnsupportedOperationException("TODO"); }

	/** Trusted login (no password): an unknown or inactive user is an MXApplicationException. */
	public UserInfo getUserInfo(String loginID) throws MXException, RemoteException { throw new UnsupportedOperationException("TODO"); }

	/** Login with a password: a wrong password or an unknown user is an MXApplicationException. */
	public UserInfo getUserInfo(String loginID, String password) throws MXException, RemoteException { throw new UnsupportedOperationException("TODO"); }

	/** Ends the user's session; frees its connection. */
	public void disconnectUser(UserInfo userInfo) throws MXException, RemoteException { throw new UnsupportedOperationException("TODO"); }
}
