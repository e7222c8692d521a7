/*
 * Checks that access tokens from the provider bean carry the caller name that the container's
 * session context reports at the time of each call. The realm prefix is stripped only when both
 * the separator and SAML system properties are set.
 */
package psdi.security.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.ejs.container.EJSContainer;

class AccessTokenProviderTest {
	private final EJSContainer container = EJSContainer.getDefault();

	@AfterEach
	void clearSettings() {
		// System properties are global to the JVM, so each test's settings are cleared after it
		// runs.
		System.clearProperty("mxe.useSAML");
		System.clearProperty("mxe.userRealmSeparator");
	}

	@Test
	void tokensCarryTheCallerAndBinding() throws Exception {
		AccessTokenProviderLocal provider = (AccessTokenProviderLocal) container.wrapper("accesstokenprovider", "local");
		container.setCaller("maxadmin");
		AccessToken first = provider.getAccessToken();
		// The caller is read on each call, so a single provider gives tokens for both users.
		container.setCaller("wilson");
		AccessToken second = provider.getAccessToken();
		assertEquals("maxadmin", first.getUserName());
		assertEquals("wilson", second.getUserName());
		assertEquals("MXServer", second.getBindingName());
		assertEquals(provider.getBindingName(), first.getBindingName());
	}

	@Test
	void realmIsStrippedOnlyWithSaml() throws Exception {
		AccessTokenProviderRemote provider = (AccessTokenProviderRemote) container.wrapper("accesstokenprovider", "remote");
		container.setCaller("realm/user1");
		System.setProperty("mxe.userRealmSeparator", "/");
		// A separator alone leaves the full realm/user1 name.
		assertEquals("realm/user1", provider.getAccessToken().getUserName());
		System.setProperty("mxe.useSAML", "1");
		assertEquals("user1", provider.getAccessToken().getUserName());
	}
}
