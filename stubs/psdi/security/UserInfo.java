/* Stand-in for the host server's logged-in user (not the real product). */
package psdi.security;

import java.rmi.RemoteException;
import java.util.Locale;

import psdi.server.MXServer;
import psdi.util.MXException;

public class UserInfo implements java.io.Serializable {
	public String getLoginID() { throw new UnsupportedOperationException("TODO"); }
	public String getUserName() { throw new UnsupportedOperationException("TODO"); }
	public ConnectionKey getConnectionKey() { throw new UnsupportedOperationException("TODO"); }
	public Locale getLocale() { throw new UnsupportedOperationException("TODO"); }
	/** The user's language code, upper case (EN by default). */
	public String getLangCode() { throw new UnsupportedOperationException("TODO"); }
	/** Changes the user's language; an unknown language code is an MXApplicationException. */
	public void setLangCode(String langCode, MXServer server) throws MXException, RemoteException { throw new UnsupportedOperationException("TODO"); }
}
