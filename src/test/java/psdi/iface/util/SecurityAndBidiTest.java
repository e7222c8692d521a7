package psdi.iface.util;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.security.Principal;

import javax.ejb.SessionContext;

import org.jdom.Document;
import org.jdom.Namespace;
import org.junit.jupiter.api.Test;

import psdi.iface.bidi.maximo.MaximoBidiTransformer;
import psdi.iface.webservices.WSRegistryCache;
import psdi.security.UserInfo;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

class SecurityAndBidiTest {
	static SessionContext caller(String name) {
		Principal p = () -> name;
		return (SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(),
				new Class[] { SessionContext.class }, (proxy, m, args) -> m.getName().equals("getCallerPrincipal") ? p : null);
	}

	@Test
	void logins() throws Exception {
		assertEquals("MXINTADM", SecurityUtil.getUserInfo().getLoginID().toUpperCase());
		UserInfo ui = SecurityUtil.getUserInfo("maxadmin", "maxadmin", caller("wilson"));
		assertEquals("MAXADMIN", ui.getLoginID().toUpperCase());
		SecurityUtil.disconnectUser(ui);
		SecurityUtil.disconnectUser(null);
		assertEquals("WILSON", SecurityUtil.getUserInfo(null, null, caller("wilson")).getLoginID().toUpperCase());
		assertThrows(MXApplicationException.class, () -> SecurityUtil.getUserInfo("maxadmin", "wrong", caller("wilson")));
		assertThrows(MXApplicationException.class, () -> SecurityUtil.getUserInfo("nobody", "x", null));
	}

	@Test
	void registry() throws Exception {
		assertEquals("MXASSET", WSRegistryCache.getInstance().getWSRegistryInfo("MXASSETWS").getServiceName());
		assertEquals("EXTSYS1", WSRegistryCache.getInstance().getWSRegistryInfo("EXTSYS1_MXASSETInterface").getExtSysName());
		assertNull(WSRegistryCache.getInstance().getWSRegistryInfo("NOSUCHWS"));
	}

	static Document doc(String text) throws MXException {
		return XMLUtils.convertBytesToDocument(("<r xmlns='urn:psdi:iface' a='שלום'><d>" + text + "</d></r>").getBytes(
				java.nio.charset.StandardCharsets.UTF_8));
	}

	static String d(Document doc) {
		return doc.getRootElement().getChildText("d", Namespace.getNamespace("urn:psdi:iface"));
	}

	@Test
	void bidiRoundTrip() throws Exception {
		Document visual = MaximoBidiTransformer.transformFromMaximoFormat(doc("abc שלום עולם"), "VLYNN");
		assertEquals("abc םלוע םולש", d(visual));
		assertEquals("שלום", visual.getRootElement().getAttributeValue("a"));
		assertEquals("abc שלום עולם", d(MaximoBidiTransformer.transformToMaximoFormat(visual, "vlynn")));
		Document rtl = MaximoBidiTransformer.transformFromMaximoFormat(doc("abc שלום"), "VRYNN");
		assertEquals("abc שלום", d(MaximoBidiTransformer.transformToMaximoFormat(rtl, "VRYNN")));
		assertEquals("שלום ١٢", d(MaximoBidiTransformer.transformFromMaximoFormat(doc("שלום 12"), "ILYNH")));
		assertThrows(MXApplicationException.class, () -> MaximoBidiTransformer.transformToMaximoFormat(doc("x"), "XLYNN"));
		assertThrows(MXApplicationException.class, () -> XMLUtils.convertBytesToDocument("<r>".getBytes()));
	}
}
