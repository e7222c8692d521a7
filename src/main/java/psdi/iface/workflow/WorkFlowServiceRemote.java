/*
 * Declares remote workflow calls that match the local view's methods, each also throwing
 * RemoteException.
 */
package psdi.iface.workflow;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** Remote view of the workflow service bean. */
public interface WorkFlowServiceRemote extends EJBObject
{
	/**
	 * The only variant taking an explicit login and password.
	 */
	byte[] maxSecureProcessWorkflow(String loginid, String password, byte[] reqMosData, String wfName) throws RemoteException;
	byte[] processWorkflow(byte[] reqMosData, String wfName) throws RemoteException;
	byte[] secureProcessWorkflow(byte[] reqMosData, String wfName) throws RemoteException;
}
