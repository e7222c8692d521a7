/*
 * Declares the local workflow calls, each taking request bytes and a workflow name.
 */
package psdi.iface.workflow;

import javax.ejb.EJBLocalObject;

/** Local view of the workflow service bean. */
public interface WorkFlowServiceLocal extends EJBLocalObject
{
	/**
	 * The only variant that also takes a login and password.
	 */
	byte[] maxSecureProcessWorkflow(String loginid, String password, byte[] reqMosData, String wfName);
	byte[] processWorkflow(byte[] reqMosData, String wfName);
	byte[] secureProcessWorkflow(byte[] reqMosData, String wfName);
}
