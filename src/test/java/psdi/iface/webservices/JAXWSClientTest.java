/*
 * Calls the web service client bean through its remote wrapper against one EchoSoapEndpoint shared
 * by all tests, including the nested ones. Each test passes payload, URL, action, SOAP version,
 * credentials and exchange pattern to invoke. It then checks both the answer and the line the
 * endpoint logged for that request, which shows what actually went over the wire.
 */
package psdi.iface.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.soap.SOAPFaultException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import com.ibm.ejs.container.EJSContainer;

class JAXWSClientTest
{
	/**
	 * Static so the nested test classes reach the same server, which starts once before all tests
	 * and stops after them.
	 */
	static EchoSoapEndpoint ep;

	@BeforeAll
	static void start() throws Exception {
		ep = new EchoSoapEndpoint(0);
	}

	@AfterAll
	static void stop() {
		ep.stop();
	}

	static String call(String body, String url, String action, String version, String user, String pwd, String mep) throws Exception {
		WSHandlerRemote w = (WSHandlerRemote) EJSContainer.getDefault().wrapper("jaxwsclient", "remote");
		byte[] res = w.invoke(body.getBytes(StandardCharsets.UTF_8), "svc", url, action, version, user, pwd, mep, null, 5000, null, null);
		// A null answer is passed through, as the one-way test expects.
		return res == null ? null : new String(res, StandardCharsets.UTF_8);
	}

	/**
	 * Returns the first cause of the given type, or fails the test when the chain has none.
	 */
	static <T extends Throwable> T causeOf(Throwable t, Class<T> type) {
		for (; t != null; t = t.getCause()) {
			if (type.isInstance(t)) {
				return type.cast(t);
			}
		}
		throw new AssertionError("no " + type.getName() + " in the cause chain");
	}

	@Test
	void invokeAnswersFromThePayload() throws Exception {
		String a = call("<echo xmlns=\"urn:t\">hello</echo>", ep.getURL(), "urn:t/echo", "SOAP11", "bob", "secret", "request-response");
		String b = call("<echo xmlns=\"urn:t\">other</echo>", ep.getURL(), "urn:t/echo", "SOAP11", "bob", "secret", "request-response");
		assertTrue(a.contains("<echoResponse") && a.contains(">HELLO</echoResponse>"), a);
		assertTrue(b.contains(">OTHER</echoResponse>"), b);
		// Only the last logged line is checked. It proves the action and the credentials went out
		// as sent.
		assertEquals("SOAP11 action=urn:t/echo user=bob:secret text=other", ep.received.get(ep.received.size() - 1));
	}

	@Nested
	class Exchanges
	{
		@Test
		void soap12CarriesTheActionInTheContentType() throws Exception {
			String a = call("<echo xmlns=\"urn:t\">twelve</echo>", ep.getURL(), "urn:t/e12", "SOAP12", null, null, "request-response");
			assertTrue(a.contains(">TWELVE</echoResponse>"), a);
			// No user was given, so no Authorization header arrived and the user field is empty.
			assertEquals("SOAP12 action=urn:t/e12 user= text=twelve", ep.received.get(ep.received.size() - 1));
		}

		@Test
		void headersTravelBothWays() throws Exception {
			WSHandlerRemote w = (WSHandlerRemote) EJSContainer.getDefault().wrapper("jaxwsclient", "remote");
			QName trace = new QName("urn:h", "Trace");
			Map<QName, List<String>> answered = new HashMap<>();
			// X-Trace travels as an HTTP header and Trace as a SOAP header. The endpoint echoes
			// SOAP headers, so the answered map is filled with t2.
			w.invoke("<echo xmlns=\"urn:t\">h</echo>".getBytes(StandardCharsets.UTF_8), "svc", ep.getURL(), null, "SOAP11", null, null, "request-response",
				Map.of("X-Trace", List.of("t1")), 5000, Map.of(trace, List.of("t2")), answered);
			assertEquals("t1", ep.lastHeaders.getFirst("X-Trace"));
			assertEquals(Map.of(trace, List.of("t2")), answered);
		}

		@Test
		void oneWayReturnsNullAfterDelivery() throws Exception {
			assertNull(call("<echo xmlns=\"urn:t\">fire</echo>", ep.getURL(), null, "SOAP12", null, null, "one-way"));
			// No action was given, so the SOAP 1.2 Content-Type carried none.
			assertEquals("SOAP12 action= user= text=fire", ep.received.get(ep.received.size() - 1));
		}
	}

	@Nested
	class Errors
	{
		@Test
		void faultReachesTheCaller() {
			// The endpoint answers with a SOAP fault. It arrives as a RemoteException whose cause
			// chain holds the SOAPFaultException carrying the fault string.
			RemoteException e = assertThrows(RemoteException.class, () -> call("<echo>fault</echo>", ep.getURL(), null, "SOAP11", null, null, "request-response"));
			assertEquals("fault requested", causeOf(e, SOAPFaultException.class).getFault().getFaultString());
		}
	}
}
