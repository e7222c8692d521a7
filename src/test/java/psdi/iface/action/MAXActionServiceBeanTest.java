/*
 * Tests that call the action service bean through its local view with XML requests, checking
 * response elements, the error keys of failures, and database state. Before any test runs,
 * ACTIONTEST is registered in MAXSERVICE and each of its methods is granted to mxintadm in
 * SERVICEAUTH. The call helper wraps a body in an operation root element in the urn:psdi:iface
 * namespace and parses the reply. Tests that change asset status restore it in finally blocks.
 */
package psdi.iface.action;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import com.ibm.ejs.container.EJSContainer;

import psdi.security.ConnectionKey;
import psdi.server.MXServer;
import psdi.util.MXException;

class MAXActionServiceBeanTest {
	/**
	 * Obtained once and shared by every test.
	 */
	private static MAXActionServiceLocal bean;

	@BeforeAll
	static void registerTestService() throws Exception {
		// The container wraps the bean named actionservice in its local view.
		bean = (MAXActionServiceLocal) EJSContainer.getDefault().wrapper("actionservice", "local");
		// MAXServiceDD resolves Java methods on the class the server looks up for the service, so
		// ACTIONTEST must be registered before any call.
		sql("insert into MAXSERVICE (SERVICENAME, CLASSNAME) values (?, ?)", "ACTIONTEST", ActionTestService.class.getName());
		// Grants every operation the tests call on ACTIONTEST.
		for (String method : new String[] { "sum", "upper", "describe", "reverse", "assets", "specs", "update", "badReturn" }) {
			sql("insert into SERVICEAUTH (SERVICENAME, METHODNAME, LOGINID) values (?, ?, ?)", "ACTIONTEST", method, "mxintadm");
		}
	}

	/** Runs an update, or a query whose first value it returns. */
	private static String sql(String sql, String... params) throws Exception {
		MXServer server = MXServer.getMXServer();
		// The key owns the borrowed connection; the finally frees it even when the statement
		// fails.
		ConnectionKey key = new ConnectionKey();
		try {
			Connection con = server.getDBManager().getConnection(key);
			try (PreparedStatement ps = con.prepareStatement(sql)) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
				// execute returns false for an insert or update, which is then committed unless
				// auto-commit already did so.
				if (!ps.execute()) {
					if (!con.getAutoCommit()) {
						con.commit();
					}
					return null;
				}
				try (ResultSet rs = ps.getResultSet()) {
					// Returns only the first column of the first row; an empty result gives null.
					return rs.next() ? rs.getString(1) : null;
				}
			}
		} finally {
			server.getDBManager().freeConnection(key);
		}
	}

	private static Document call(String service, String op, String body) throws Exception {
		// The root also declares xsi so bodies can use xsi:nil. For example, op sum with body
		// <values>1</values> becomes <sum ...><values>1</values></sum>.
		String xml = "<" + op + " xmlns='urn:psdi:iface' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>" + body
				+ "</" + op + ">";
		return new SAXBuilder().build(new ByteArrayInputStream(bean.action(xml.getBytes("UTF-8"), service)));
	}

	private static List<String> texts(Document doc, String name) {
		List<String> texts = new ArrayList<String>();
		// Matches elements by local name in any namespace, anywhere in the document, in document
		// order.
		for (Iterator it = doc.getDescendants(new ElementFilter(name)); it.hasNext();) {
			texts.add(((Element) it.next()).getText());
		}
		return texts;
	}

	/** The MXException in the cause chain of what the call threw. */
	private static MXException failure(Executable call) {
		// The bean wraps failures in EJBException, so this walks the causes to the first
		// MXException.
		for (Throwable t = assertThrows(EJBException.class, call); t != null; t = t.getCause()) {
			if (t instanceof MXException) {
				return (MXException) t;
			}
		}
		// fail throws, so nothing is actually returned here.
		return fail("no MXException in the cause chain");
	}

	/** The MXException in the cause chain of what the call to ACTIONTEST threw. */
	private static MXException failure(String op, String body) {
		return failure(() -> call("ACTIONTEST", op, body));
	}

	private static String status2002() throws Exception {
		// Reads straight from the database, outside the bean, so committed and rolled-back changes
		// can be told apart.
		return sql("select STATUS from ASSET where ASSETNUM = ? and SITEID = ?", "2002", "TEXAS");
	}

	@Test
	void countAssetsThroughLocalWrapper() throws Exception {
		Document doc = call("ASSET", "countAssets", "<siteid>BEDFORD</siteid>");
		assertEquals("countAssetsResponse", doc.getRootElement().getName());
		// The expected count comes from SQL, so the test does not depend on how many sample assets
		// exist.
		assertEquals(List.of(sql("select count(*) from ASSET where SITEID = ?", "BEDFORD")), texts(doc, "return"));
	}

	@Test
	void arraysAndListsOfSimpleTypes() throws Exception {
		// Each repeated values element becomes one array item, and simple values are trimmed, so 1
		// + 2 + 3 gives 6 in the element named total.
		assertEquals(List.of("6"), texts(call("ACTIONTEST", "sum", "<values>1</values><values>2</values><values> 3 </values>"), "total"));
		// With no values element the method still runs and returns 0.
		assertEquals(List.of("0"), texts(call("ACTIONTEST", "sum", ""), "total"));
		// Items of a List<String> parameter get their type from the generic argument; each array
		// item returned becomes one word element.
		assertEquals(List.of("A", "BC"), texts(call("ACTIONTEST", "upper", "<words>a</words><words>bc</words>"), "word"));
		// No words sent gives a response with no word element.
		assertEquals(List.of(), texts(call("ACTIONTEST", "upper", ""), "word"));
	}

	@Test
	void arraysAndListsOfMbos() throws Exception {
		// The values inside one assets element select mbos. The order of the results is not relied
		// on, so they are sorted before comparing.
		Document doc = call("ACTIONTEST", "assets", "<assets><SITEID>BEDFORD</SITEID><LOCATION>BR300</LOCATION></assets>");
		assertEquals(List.of("1001", "1002"), texts(doc, "ASSETNUM").stream().sorted().toList());
		assertEquals(List.of(), texts(call("ACTIONTEST", "assets", ""), "ASSETNUM"));
		// a list through the owner's relation
		doc = call("ACTIONTEST", "specs", "<specs><ASSETNUM>1001</ASSETNUM><SITEID>BEDFORD</SITEID></specs>");
		// The expected spec count comes from the database and must be positive, so an empty reply
		// cannot pass.
		int count = Integer.parseInt(sql("select count(*) from ASSETSPEC where ASSETNUM = ? and SITEID = ?", "1001", "BEDFORD"));
		assertTrue(count > 0);
		assertEquals(count, texts(doc, "ASSETSPEC").size());
		// Every returned spec carries the owner's ASSETNUM.
		assertEquals(List.of("1001"), texts(doc, "ASSETNUM").stream().distinct().toList());
	}

	@Test
	void byteArraysTravelAsBase64() throws Exception {
		// The MIME decoder also accepts base64 text that is split into lines.
		Document doc = call("ACTIONTEST", "reverse", "<data>" + Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 }) + "</data>");
		assertArrayEquals(new byte[] { 3, 2, 1 }, Base64.getMimeDecoder().decode(texts(doc, "return").get(0)));
		// Without data the method returns null, and no return element is written.
		assertEquals(List.of(), texts(call("ACTIONTEST", "reverse", ""), "return"));
	}

	@Test
	void nilAndMissingValues() throws Exception {
		assertEquals(List.of("4/5"), texts(call("ACTIONTEST", "describe", "<n>4</n><m>5</m>"), "return"));
		// xsi:nil on the Long gives null, the same as leaving m out.
		assertEquals(List.of("4/null"), texts(call("ACTIONTEST", "describe", "<n>4</n><m xsi:nil='true'/>"), "return"));
		assertEquals(List.of("4/null"), texts(call("ACTIONTEST", "describe", "<n>4</n>"), "return"));
		// A missing primitive fails with nullprimitive; xsi:nil on a primitive fails with
		// invalid_nil_attribute.
		assertEquals("nullprimitive", failure("describe", "<m>5</m>").getErrorKey());
		assertEquals("invalid_nil_attribute", failure("describe", "<n xsi:nil='true'/><m>5</m>").getErrorKey());
	}

	@Test
	void serviceExceptionReachesCallerAndFailuresRollBack() throws Exception {
		// Asset 2002 at TEXAS is expected to start as OPERATING.
		String asset = "<asset><ASSETNUM>2002</ASSETNUM><SITEID>TEXAS</SITEID></asset><status>BROKEN</status>";
		try {
			MXException e = failure("update", asset + "<fail>true</fail>");
			// The same exception instance the service threw reaches the caller inside the
			// EJBException.
			assertSame(ActionTestService.thrown, e);
			// Still OPERATING, so the setValue made before the throw was rolled back.
			assertEquals("OPERATING", status2002());
			// the response cannot be written after the change
			assertEquals("Unsupported_ClassType", failure("badReturn", asset).getErrorKey());
			// The failure while writing the response also rolls back the status change.
			assertEquals("OPERATING", status2002());
			// Only a successful update commits, which shows as BROKEN.
			assertEquals("updateResponse", call("ACTIONTEST", "update", asset + "<fail>false</fail>").getRootElement().getName());
			assertEquals("BROKEN", status2002());
		} finally {
			// Restores OPERATING even when an assertion above fails.
			call("ACTIONTEST", "update", asset.replace("BROKEN", "OPERATING") + "<fail>false</fail>");
		}
	}

	@Test
	void bidiFormatOfTheServiceTransformsRequestAndResponse() throws Exception {
		String asset = "<asset><ASSETNUM>2001</ASSETNUM><SITEID>TEXAS</SITEID></asset>";
		// The database is expected to hold these four letters in reverse order.
		String visual = "\u05dd\u05d5\u05dc\u05e9";
		// Sets the format named VLYNN for service ASSET for this test only; the finally clears it.
		System.setProperty("mxe.int.bidi.ss.asset", "VLYNN");
		try {
			assertEquals(List.of(visual), texts(call("ASSET", "changeStatus", asset + "<status>" + visual + "</status>"), "return"));
			assertEquals("\u05e9\u05dc\u05d5\u05dd", sql("select STATUS from ASSET where ASSETNUM = ? and SITEID = ?", "2001", "TEXAS"));
		} finally {
			System.clearProperty("mxe.int.bidi.ss.asset");
			// Runs after the property is cleared, so the restored status is stored without any
			// transform.
			call("ASSET", "changeStatus", asset + "<status>OPERATING</status>");
		}
	}

	@Test
	void standardServiceRefusesNoGrantWrongPasswordOtherNamespaceAndUnknownOperation() throws Exception {
		byte[] count = "<countAssets xmlns='urn:psdi:iface'><siteid>BEDFORD</siteid></countAssets>".getBytes("UTF-8");
		EJSContainer container = EJSContainer.getDefault();
		// secureAction runs as the container's caller, set here to a login expected to lack a
		// grant for countAssets.
		container.setCaller("wilson");
		try {
			assertEquals("ssmethodnopriv", failure(() -> bean.secureAction(count, "ASSET")).getErrorKey());
		} finally {
			// Resetting to null keeps this caller out of other tests.
			container.setCaller(null);
		}
		// A wrong password for an explicit login fails with invaliduser.
		assertEquals("invaliduser", failure(() -> bean.maxSecureAction("maxadmin", "wrong", count, "ASSET")).getErrorKey());
		byte[] otherNs = "<countAssets xmlns='urn:other'><siteid>BEDFORD</siteid></countAssets>".getBytes("UTF-8");
		// A root element outside urn:psdi:iface is refused with invalidnamespace.
		assertEquals("invalidnamespace", failure(() -> bean.action(otherNs, "ASSET")).getErrorKey());
		byte[] unknownOp = "<removeAssets xmlns='urn:psdi:iface'><siteid>BEDFORD</siteid></removeAssets>".getBytes("UTF-8");
		// An operation the service does not offer is refused by its root element name.
		assertEquals("invalidrootxmlelement", failure(() -> bean.action(unknownOp, "ASSET")).getErrorKey());
	}
}
