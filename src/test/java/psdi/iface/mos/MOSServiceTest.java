/*
 * Sends MXASSET object structure messages to the MOS service bean through its remote wrapper and
 * reads the answers back as text. Helpers build the root element from the operation name plus
 * MXASSET, and assets in site BEDFORD with optional spec children. Tests chain a create, sync,
 * update or delete with a query to check the stored rows. They also check that a failing message
 * leaves nothing behind.
 */
package psdi.iface.mos;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.ibm.ejs.container.EJSContainer;

class MOSServiceTest {
	static String call(String type, String body) throws Exception {
		MOSServiceRemote mos = (MOSServiceRemote) EJSContainer.getDefault().wrapper("mosservice", "remote");
		// The operation is a prefix of the root name, so "Query" gives QueryMXASSET.
		String xml = "<" + type + "MXASSET xmlns=\"urn:psdi:iface\">" + body + "</" + type + "MXASSET>";
		return new String(mos.processMOS(xml.getBytes(StandardCharsets.UTF_8), "MXASSET"), StandardCharsets.UTF_8);
	}

	static String query(String qbe) throws Exception {
		return call("Query", "<MXASSETQuery><ASSET>" + qbe + "</ASSET></MXASSETQuery>");
	}

	static String asset(String num, String status, String specs) {
		return "<ASSET><ASSETNUM>" + num + "</ASSETNUM><SITEID>BEDFORD</SITEID><STATUS>" + status + "</STATUS>" + specs + "</ASSET>";
	}

	static String spec(String attr, String value) {
		return "<ASSETSPEC><ASSETATTRID>" + attr + "</ASSETATTRID><ALNVALUE>" + value + "</ALNVALUE></ASSETSPEC>";
	}

	/**
	 * Joins every message down the cause chain, so an error key is found at whatever depth it was
	 * wrapped.
	 */
	static String chain(Throwable t) {
		StringBuilder sb = new StringBuilder();
		for (; t != null; t = t.getCause())
			sb.append(t.getMessage()).append(" | ");
		return sb.toString();
	}

	@Test
	void queryOfOneSiteGivesItsAssetsWithChildRows() throws Exception {
		String resp = query("<SITEID>BEDFORD</SITEID>");
		assertTrue(resp.contains("<QueryMXASSETResponse"), resp);
		assertTrue(resp.contains("<ASSETNUM>1001</ASSETNUM>") && resp.contains("<ASSETNUM>1003</ASSETNUM>"), resp);
		assertTrue(resp.contains("<ASSETSPEC>"), resp);
		assertFalse(resp.contains("TEXAS"), resp);
		// A query with no match still answers with the set element.
		assertTrue(query("<ASSETNUM>NOSUCH</ASSETNUM>").contains("MXASSETSet"));
	}

	@Test
	void createThenQueryShowsObjectsAndChildren() throws Exception {
		String resp = call("Create", "<MXASSETSet>" + asset("C101", "OPERATING", spec("SPEED", "10")) + asset("C102", "OPERATING", spec("SIZE", "L")) + "</MXASSETSet>");
		assertTrue(resp.contains("<CreateMXASSETResponse") && resp.contains("<ASSETNUM>C101</ASSETNUM>") && resp.contains("<ASSETNUM>C102</ASSETNUM>"), resp);
		String q = query("<ASSETNUM>C102</ASSETNUM>");
		assertTrue(q.contains("<ASSETATTRID>SIZE</ASSETATTRID>") && q.contains("<ALNVALUE>L</ALNVALUE>") && q.contains("<SITEID>BEDFORD</SITEID>"), q);
		// Splitting on "<ASSET>" or "<ASSETSPEC>" with limit -1 gives one piece more than the
		// number of matches, and the closing ">" keeps "<ASSETNUM>" out. One asset with one spec
		// gives three pieces, so 2.
		assertEquals(2, q.split("<ASSET>|<ASSETSPEC>", -1).length - 1, "one asset with one spec: " + q);
	}

	@Test
	void syncUpdatesOrCreatesAndReplacesChildren() throws Exception {
		call("Create", "<MXASSETSet>" + asset("S201", "OPERATING", spec("SPEED", "10") + spec("SIZE", "L")) + "</MXASSETSet>");
		String resp = call("Sync", "<MXASSETSet>" + asset("S201", "BROKEN", spec("SPEED", "20")) + asset("S202", "OPERATING", "") + "</MXASSETSet>");
		assertTrue(resp.contains("<SyncMXASSETResponse"), resp);
		String q = query("<ASSETNUM>S201</ASSETNUM>");
		assertTrue(q.contains("<STATUS>BROKEN</STATUS>") && q.contains("<ALNVALUE>20</ALNVALUE>"), q);
		// The old SIZE spec and SPEED 10 must be gone, so Sync replaces the child rows rather than
		// merging them.
		assertFalse(q.contains("SIZE") || q.contains("<ALNVALUE>10<"), q);
		assertTrue(query("<ASSETNUM>S202</ASSETNUM>").contains("<ASSETNUM>S202</ASSETNUM>"));
		call("Update", "<MXASSETSet>" + asset("S202", "NOT READY", "") + "</MXASSETSet>");
		assertTrue(query("<ASSETNUM>S202</ASSETNUM>").contains("<STATUS>NOT READY</STATUS>"));
	}

	@Test
	void deleteRemovesObjectAndChildren() throws Exception {
		call("Create", "<MXASSETSet>" + asset("D301", "OPERATING", spec("SPEED", "1")) + "</MXASSETSet>");
		call("Delete", "<MXASSETSet><ASSET><ASSETNUM>D301</ASSETNUM><SITEID>BEDFORD</SITEID></ASSET></MXASSETSet>");
		assertFalse(query("<ASSETNUM>D301</ASSETNUM>").contains("D301"));
		// Recreating the asset without specs shows whether any old spec rows survived the delete.
		call("Create", "<MXASSETSet>" + asset("D301", "OPERATING", "") + "</MXASSETSet>");
		assertFalse(query("<ASSETNUM>D301</ASSETNUM>").contains("ASSETSPEC"), "children deleted with the asset");
	}

	@Test
	void failuresKeepNothing() throws Exception {
		// The creationDateTime attribute changes on every answer, so it is cut out before
		// comparing.
		String before = query("<ASSETNUM>1001</ASSETNUM>").replaceAll(" creationDateTime=.*?>", ">");
		// The second asset, 1001, already exists. The whole message must fail, including F401,
		// which comes first.
		Exception e = assertThrows(Exception.class, () -> call("Create", "<MXASSETSet>" + asset("F401", "OPERATING", "") + asset("1001", "BROKEN", "") + "</MXASSETSet>"));
		assertTrue(chain(e).contains("mboexists"), chain(e));
		assertFalse(query("<ASSETNUM>F401</ASSETNUM>").contains("F401"));
		assertEquals(before, query("<ASSETNUM>1001</ASSETNUM>").replaceAll(" creationDateTime=.*?>", ">"));
		e = assertThrows(Exception.class, () -> call("Update", "<MXASSETSet>" + asset("F402", "BROKEN", "") + "</MXASSETSet>"));
		assertTrue(chain(e).contains("mbonotfound"), chain(e));
		MOSServiceRemote mos = (MOSServiceRemote) EJSContainer.getDefault().wrapper("mosservice", "remote");
		// The root differs from QueryMXASSET only in case, and it is still refused.
		e = assertThrows(Exception.class, () -> mos.processMOS("<QueryMxAsset xmlns=\"urn:psdi:iface\"/>".getBytes(StandardCharsets.UTF_8), "MXASSET"));
		assertTrue(chain(e).contains("invalidrootxmlelement"), chain(e));
	}
}
