/*
 * Serializable holder of a user name, a binding name and a session key, all set once by the
 * constructor. toString shows the key's bytes as base64.
 */
package psdi.security.ejb;

import java.io.Serializable;

import org.apache.axiom.om.util.Base64;

/** The caller's user name, the server's binding name and the signed session key. */
public class AccessToken implements Serializable
{
	/**
	 * A fixed value keeps serialized tokens readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;
	private String bindingName;
	private SessionKey sessionKey;

	public AccessToken(String userName, String bindingName, SessionKey sessionKey) {
		this.userName = userName;
		this.bindingName = bindingName;
		this.sessionKey = sessionKey;
	}

	public String getUserName() {
		return userName;
	}

	public String getBindingName() {
		return bindingName;
	}

	public SessionKey getSessionKey() {
		return sessionKey;
	}

	public String toString() {
		// A missing key, or a key without data, prints as null instead of throwing.
		byte[] data = sessionKey == null ? null : sessionKey.getSessionData();
		return "user=" + userName + " binding=" + bindingName + " key=" + (data == null ? null : Base64.encode(data));
	}
}
