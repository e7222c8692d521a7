/* Stand-in for the host server's application session keys (not the real product). */
package psdi.security;

public class ApplicationSessionKeys {
	/** A new key pair on each call. */
	public static ApplicationSessionKeys getDefaultApplicationSessionKeys(Object requester) throws Exception {
		throw new UnsupportedOperationException("TODO");
	}

	/** A real signature of the data with the private key. */
	public byte[] signData(String data) throws Exception {
		throw new UnsupportedOperationException("TODO");
	}
}
