package psdi.iface.util;

import java.rmi.RemoteException;

import javax.ejb.SessionContext;

import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Logins for the integration beans.
 */
public class SecurityUtil {
	/** The default integration user named by mxe.int.dfltuser, logged in trusted. */
	public static UserInfo getUserInfo() throws MXException {
		try {
			MXServer server = MXServer.getMXServer();
			return server.getUserInfo(server.getProperty("mxe.int.dfltuser").trim());
		} catch (RemoteException e) {
			throw new MXSystemException("system", "remoteexception", e);
		}
	}

	/**
	 * With a login: authenticates login and password against the server. Without one: the
	 * container's caller principal, logged in trusted.
	 */
	public static UserInfo getUserInfo(String login, String password, SessionContext ctx) throws MXException {
		try {
			MXServer server = MXServer.getMXServer();
			if (login != null && login.trim().length() > 0) {
				return server.getUserInfo(login, password);
			}
			return server.getUserInfo(ctx.getCallerPrincipal().getName());
		} catch (RemoteException e) {
			throw new MXSystemException("system", "remoteexception", e);
		}
	}

	/** Ends the user's session; null (no login happened) does nothing. */
	public static void disconnectUser(UserInfo userInfo) throws MXException {
		if (userInfo == null) {
			return;
		}
		try {
			MXServer.getMXServer().disconnectUser(userInfo);
		} catch (RemoteException e) {
			throw new MXSystemException("system", "remoteexception", e);
		}
	}
}
