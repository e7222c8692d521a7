/*
 * Keeps one map from upper-cased web service name to WSRegistryInfo. The map is built on the first
 * lookup by reading every WSREGISTRY row as the default integration user, and this class never
 * reloads it afterwards.
 */
package psdi.iface.webservices;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import psdi.iface.util.SecurityUtil;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Web service names to service names, read once from the WSREGISTRY data.
 */
public class WSRegistryCache {
	private static final WSRegistryCache INSTANCE = new WSRegistryCache();
	/**
	 * Stays null until a load succeeds, so a failed load is retried on the next call.
	 */
	private Map<String, WSRegistryInfo> registry;

	private WSRegistryCache() {
	}

	public static WSRegistryCache getInstance() {
		return INSTANCE;
	}

	/** The registry entry of the web service (names compare case-insensitively); null if unknown. */
	public WSRegistryInfo getWSRegistryInfo(String wsName) throws MXException {
		// wsName must not be null; for example, myWebService is looked up as MYWEBSERVICE.
		return load().get(wsName.toUpperCase());
	}

	/**
	 * Synchronized, so concurrent first callers build the map only once.
	 */
	private synchronized Map<String, WSRegistryInfo> load() throws MXException {
		if (registry != null) {
			return registry;
		}
		// The finally below disconnects this login whether the read succeeds or fails.
		UserInfo userInfo = SecurityUtil.getUserInfo();
		try {
			Map<String, WSRegistryInfo> map = new HashMap<String, WSRegistryInfo>();
			MboSetRemote set = MXServer.getMXServer().getMboSet("WSREGISTRY", userInfo);
			for (MboRemote mbo = set.moveFirst(); mbo != null; mbo = set.moveNext()) {
				// The isNull check makes getExtSysName return null for rows without an external
				// system.
				String extSys = mbo.isNull("EXTSYSNAME") ? null : mbo.getString("EXTSYSNAME");
				// If two names differ only in case, the later row replaces the earlier one.
				map.put(mbo.getString("WSNAME").toUpperCase(), new WSRegistryInfo(mbo.getString("SERVICENAME"), extSys));
			}
			// Published only after every row is read, so a partial map is never kept.
			registry = map;
			return map;
		} catch (RemoteException e) {
			throw new MXSystemException("system", "remoteexception", e);
		} finally {
			SecurityUtil.disconnectUser(userInfo);
		}
	}
}
