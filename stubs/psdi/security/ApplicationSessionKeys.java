/* Stand-in for the host server's application session keys (not the real product). */
package psdi.security;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

public class ApplicationSessionKeys {
	private final KeyPair keyPair;

	private ApplicationSessionKeys(KeyPair keyPair) {
		this.keyPair = keyPair;
	}

	/** A new key pair on each call. */
	public static ApplicationSessionKeys getDefaultApplicationSessionKeys(Object requester) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		return new ApplicationSessionKeys(generator.generateKeyPair());
	}

	/** A real signature of the data with the private key. */
	public byte[] signData(String data) throws Exception {
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(keyPair.getPrivate());
		signature.update(data.getBytes(StandardCharsets.UTF_8));
		return signature.sign();
	}
}
