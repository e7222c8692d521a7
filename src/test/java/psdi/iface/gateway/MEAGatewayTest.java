/*
 * Drives the enterprise service gateway bean through its local wrapper and checks the database
 * afterwards. Each test builds a Sync document of TEXAS assets with doc, sends it through one
 * entry point (sync, web service or async), then uses rows to count the ASSET, ASSETSPEC or
 * MAXINQUEUE rows it should or should not have left. Failures arrive as EJBException, and root
 * digs out the innermost message to match an error key.
 */
package psdi.iface.gateway;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

import com.ibm.ejs.container.EJSContainer;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;

class MEAGatewayTest {
	static MEAGatewayLocal gateway() throws Exception {
		return (MEAGatewayLocal) EJSContainer.getDefault().wrapper("enterpriseservice", "local");
	}

	/**
	 * Each asset number adds one ASSET with site TEXAS and one SPEED spec child, so doc("G501",
	 * "G502") holds two assets and two specs.
	 */
	static byte[] doc(String... assetnums) {
		StringBuilder sb = new StringBuilder("<SyncMXASSETInterface xmlns=\"urn:psdi:iface\"><MXASSETSet>");
		for (String num : assetnums)
			sb.append("<ASSET><ASSETNUM>").append(num).append("</ASSETNUM><SITEID>TEXAS</SITEID><ASSETSPEC><ASSETATTRID>SPEED</ASSETATTRID></ASSETSPEC></ASSET>");
		return sb.append("</MXASSETSet></SyncMXASSETInterface>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * A null attr leaves the set unfiltered, which the queue test uses to count every MAXINQUEUE
	 * row.
	 */
	static MboSetRemote rows(String object, String attr, String value) throws Exception {
		MboSetRemote set = MXServer.getMXServer().getMboSet(object, MXServer.getMXServer().getUserInfo("maxadmin"));
		set.setQbeExactMatch(true);
		if (attr != null)
			set.setQbe(attr, value);
		return set;
	}

	/**
	 * The error key sits on the deepest cause, not on the EJBException itself.
	 */
	static String root(Throwable t) {
		while (t.getCause() != null)
			t = t.getCause();
		return t.getMessage();
	}

	@Test
	void syncCreatesAssets() throws Exception {
		String resp = new String(gateway().processExternalDataSync(doc("G501", "G502"), "MXASSETInterface", "EXTSYS1"), StandardCharsets.UTF_8);
		assertTrue(resp.contains("SyncMXASSETInterfaceResponse"), resp);
		assertEquals(1, rows("ASSET", "ASSETNUM", "G501").count());
		assertEquals(1, rows("ASSETSPEC", "ASSETNUM", "G502").count());
	}

	@Test
	void wsEntryPointProcessesSynchronously() throws Exception {
		// The web service name joins external system and interface with an underscore, so no
		// separate system argument is passed.
		assertNotNull(gateway().wsProcessExternalData(doc("G511"), "EXTSYS1_MXASSETInterface"));
		assertEquals(1, rows("ASSET", "ASSETNUM", "G511").count());
		EJBException e = assertThrows(EJBException.class, () -> gateway().wsProcessExternalData(doc("G512"), "NOSUCHWS"));
		assertTrue(root(e).contains("unregisteredservice"), root(e));
	}

	@Test
	void asyncQueuesTheDocumentOnly() throws Exception {
		// Counted first because the queue may already hold rows from other tests.
		int before = rows("MAXINQUEUE", null, null).count();
		assertNull(gateway().processExternalDataAsync(doc("G521"), "MXASSETInterface", "EXTSYS1"));
		MboSetRemote queue = rows("MAXINQUEUE", null, null);
		assertEquals(before + 1, queue.count());
		// The new entry is taken to be the last row of the set.
		MboRemote last = queue.getMbo(queue.count() - 1);
		assertEquals("EXTSYS1", last.getString("EXTSYSNAME"));
		assertEquals("MXASSETInterface", last.getString("IFACENAME"));
		assertEquals(new String(doc("G521"), StandardCharsets.UTF_8), last.getString("DATA"));
		// Queuing must not process the document, so the asset may not exist yet.
		assertEquals(0, rows("ASSET", "ASSETNUM", "G521").count());
	}

	@Test
	void refusesUnknownOrDisabledSystemAndUnknownService() throws Exception {
		String[][] cases = { { "MXASSETInterface", "NOSYS", "extsysnotfound" }, { "MXASSETInterface", "EXTSYS2", "extsysdisabled" },
				{ "NOIFACE", "EXTSYS1", "ifacenotfound" } };
		for (String[] c : cases) {
			EJBException e = assertThrows(EJBException.class, () -> gateway().processExternalDataSync(doc("G531"), c[0], c[1]));
			assertTrue(root(e).contains(c[2]), root(e));
		}
		// None of the three refused calls may have written G531.
		assertEquals(0, rows("ASSET", "ASSETNUM", "G531").count());
	}
}
