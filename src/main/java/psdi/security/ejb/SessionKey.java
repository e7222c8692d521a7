package psdi.security.ejb;

import java.io.Serializable;

/** Signed session data carried by an access token. */
public class SessionKey implements Serializable
{
	private static final long serialVersionUID = 1L;

	private byte[] sessionData;

	public SessionKey(byte[] sessionData) {
		this.sessionData = sessionData;
	}

	public byte[] getSessionData() {
		return sessionData;
	}
}
