/*
 * Runs the workflow service bean through its local wrapper, starting and waking workflow instances
 * on assets and counting the active instances in WFINSTANCE. Request bodies carry one asset key
 * under a root element named after the action and process. Rejections come back as EJBException
 * wrapping an MXException, whose error key the tests compare.
 */
package psdi.iface.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

import com.ibm.ejs.container.EJSContainer;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

class WorkFlowServiceTest {
	private static byte[] request(String root, String assetnum) {
		// Asset numbers beginning with 1 are placed in BEDFORD and all others in TEXAS. A null
		// number gives a root with no asset.
		String key = assetnum == null ? "" : "<ASSET><ASSETNUM>" + assetnum + "</ASSETNUM><SITEID>"
				+ (assetnum.startsWith("1") ? "BEDFORD" : "TEXAS") + "</SITEID></ASSET>";
		return ("<" + root + " xmlns=\"urn:psdi:iface\">" + key + "</" + root + ">").getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Looks the asset up in TEXAS only, then counts active instances owned by that asset's unique
	 * id.
	 */
	private static int activeInstances(String assetnum) throws Exception {
		UserInfo ui = MXServer.getMXServer().getUserInfo("maxadmin");
		MboSetRemote assets = MXServer.getMXServer().getMboSet("ASSET", ui);
		assets.setQbeExactMatch(true);
		assets.setQbe("assetnum", assetnum);
		assets.setQbe("siteid", "TEXAS");
		MboRemote asset = assets.moveFirst();
		MboSetRemote instances = MXServer.getMXServer().getMboSet("WFINSTANCE", ui);
		instances.setWhere("active=1 and ownertable='ASSET' and ownerid=" + asset.getUniqueIDValue());
		return instances.count();
	}

	private static String errorKey(Runnable call) {
		EJBException e = assertThrows(EJBException.class, call::run);
		return ((MXException) e.getCausedByException()).getErrorKey();
	}

	@Test
	void initiateThenWakeUpThroughTheLocalWrapper() throws Exception {
		WorkFlowServiceLocal wf = (WorkFlowServiceLocal) EJSContainer.getDefault().wrapper("wfservice", "local");
		// The process name is given in lower case here and in upper case below, and both calls
		// succeed.
		String resp = new String(wf.processWorkflow(request("InitiateASSETWF", "2001"), "assetwf"), StandardCharsets.UTF_8);
		assertTrue(resp.contains("InitiateASSETWFResponse"), resp);
		wf.processWorkflow(request("InitiateASSETWF", "2002"), "ASSETWF");
		assertEquals(1, activeInstances("2001"));

		resp = new String(wf.processWorkflow(request("WakeupASSETWF", "2001"), "ASSETWF"), StandardCharsets.UTF_8);
		assertTrue(resp.contains("WakeupASSETWFResponse"), resp);
		// Waking 2001 ends its instance, while the one started for 2002 stays active.
		assertEquals(0, activeInstances("2001"));
		assertEquals(1, activeInstances("2002"));
	}

	@Test
	void badRequestsGiveTheBeanErrors() throws Exception {
		WorkFlowServiceLocal wf = (WorkFlowServiceLocal) EJSContainer.getDefault().wrapper("wfservice", "local");
		assertEquals("wfnotactive", errorKey(() -> wf.processWorkflow(request("WakeupASSETWF", "1003"), "ASSETWF")));
		// A process named OLDWF gives the same key as an asset with no active instance.
		assertEquals("wfnotactive", errorKey(() -> wf.processWorkflow(request("InitiateOLDWF", "1003"), "OLDWF")));
		// The root must begin with Initiate or Wakeup, and the key element is required too.
		assertEquals("invalidwfxml", errorKey(() -> wf.processWorkflow(request("StartASSETWF", "1003"), "ASSETWF")));
		assertEquals("invalidwfxml", errorKey(() -> wf.processWorkflow(request("InitiateASSETWF", null), "ASSETWF")));
	}
}
