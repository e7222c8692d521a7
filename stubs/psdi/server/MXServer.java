/* Stand-in for the host server (not the real product): properties, users, services and business objects over an in-memory H2 database. */
package psdi.server;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

public class MXServer {
	static final String URL = "jdbc:h2:mem:mxserver;DB_CLOSE_DELAY=-1";
	private static volatile MXServer server;

	private final MaxPropCache propCache;
	private final DBManager dbManager = new DBManager();
	private final Map<String, AppService> services = new HashMap<String, AppService>();

	private MXServer(MaxPropCache propCache) {
		this.propCache = propCache;
	}

	/** Starts the server once: database from the schema and data script, properties, service registry. */
	public static MXServer getMXServer() throws RemoteException {
		MXServer s = server;
		if (s == null) {
			synchronized (MXServer.class) {
				if (server == null) {
					server = start();
				}
				s = server;
			}
		}
		return s;
	}

	private static MXServer start() throws RemoteException {
		try (Connection c = DriverManager.getConnection(URL); Statement st = c.createStatement()) {
			st.execute("RUNSCRIPT FROM 'classpath:/mxserver.sql'");
		} catch (SQLException e) {
			throw new RemoteException("The host database could not be started", e);
		}
		Properties file = new Properties();
		try (InputStream in = MXServer.class.getResourceAsStream("/mxserver.properties")) {
			file.load(in);
		} catch (Exception e) {
			throw new RemoteException("mxserver.properties could not be read", e);
		}
		return new MXServer(new MaxPropCache(file));
	}

	public String getProperty(String name) throws RemoteException {
		return propCache.getProperties().getProperty(name);
	}

	public String getProperty(String name, String defaultValue) throws RemoteException {
		return propCache.getProperties().getProperty(name, defaultValue);
	}

	/** "MAXPROP" gives the MaxPropCache. */
	public Object getFromMaximoCache(String cacheName) throws RemoteException {
		return "MAXPROP".equals(cacheName) ? propCache : null;
	}

	/** The service registered under the name (an AppService); an unknown name is an MXApplicationException. */
	public synchronized Object lookup(String serviceName) throws MXException, RemoteException {
		String name = serviceName.toUpperCase();
		AppService service = services.get(name);
		if (service == null) {
			MboSetRemote registry = getMboSet("MAXSERVICE", null);
			registry.setQbeExactMatch(true);
			registry.setQbe("SERVICENAME", name);
			MboRemote entry = registry.moveFirst();
			if (entry == null) {
				throw new MXApplicationException("system", "noservice", new String[] {serviceName});
			}
			try {
				service = (AppService) Class.forName(entry.getString("CLASSNAME")).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | ClassCastException e) {
				throw new MXSystemException("system", "noservice", new String[] {serviceName}, e);
			}
			service.init(name, this);
			services.put(name, service);
		}
		return service;
	}

	public MboSetRemote getMboSet(String objectName, UserInfo userInfo) throws MXException, RemoteException {
		return new MboSet(this, objectName == null ? "" : objectName.toUpperCase(), userInfo);
	}

	public MXTransaction createMXTransaction() throws MXException, RemoteException {
		return new MXTransaction();
	}

	public DBManager getDBManager() {
		return dbManager;
	}

	/** The binding name, from a property. */
	public String getURL() throws RemoteException {
		return getProperty("mxe.name");
	}

	/** Trusted login (no password): an unknown or inactive user is an MXApplicationException. */
	public UserInfo getUserInfo(String loginID) throws MXException, RemoteException {
		return login(loginID, null, false);
	}

	/** Login with a password: a wrong password or an unknown user is an MXApplicationException. */
	public UserInfo getUserInfo(String loginID, String password) throws MXException, RemoteException {
		return login(loginID, password, true);
	}

	private UserInfo login(String loginID, String password, boolean checkPassword) throws MXException, RemoteException {
		MboSetRemote users = getMboSet("MAXUSER", null);
		users.setQbeExactMatch(true);
		users.setQbe("LOGINID", loginID);
		// an empty login sets no LOGINID term, which would match every user
		MboRemote user = loginID.isEmpty() ? null : users.moveFirst();
		if (user == null || !"ACTIVE".equals(user.getString("STATUS"))
				|| (checkPassword && !user.getString("PASSWORD").equals(password))) {
			throw new MXApplicationException("access", "invaliduser");
		}
		return new UserInfo(user.getString("LOGINID"));
	}

	/** Ends the user's session; frees its connection. */
	public void disconnectUser(UserInfo userInfo) throws MXException, RemoteException {
		dbManager.freeConnection(userInfo.getConnectionKey());
	}
}
