/* Stand-in for the host server's logged-in user (not the real product). */
package psdi.security;

import java.rmi.RemoteException;
import java.util.Locale;

import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class UserInfo implements java.io.Serializable {
	private final String loginID;
	private final ConnectionKey connectionKey;
	private String langCode = "EN";

	/** Made by MXServer at login. */
	public UserInfo(String loginID) {
		this.loginID = loginID;
		this.connectionKey = new ConnectionKey();
	}

	public String getLoginID() { return loginID; }
	public ConnectionKey getConnectionKey() { return connectionKey; }
	public Locale getLocale() { return Locale.forLanguageTag(langCode.toLowerCase()); }
	/** The user's language code, upper case (EN by default). */
	public String getLangCode() { return langCode; }
	/** Changes the user's language; an unknown language code is an MXApplicationException. */
	public void setLangCode(String langCode, MXServer server) throws MXException, RemoteException {
		MboSetRemote languages = server.getMboSet("LANGUAGE", this);
		languages.setQbeExactMatch(true);
		languages.setQbe("LANGCODE", langCode);
		if (languages.isEmpty()) {
			throw new MXApplicationException("system", "invalidlang", new String[] {langCode});
		}
		this.langCode = languages.moveFirst().getString("LANGCODE");
	}
}
