/*
 * Declares six remote calls. Each takes a request as bytes plus a structure or service name,
 * returns bytes and may fail with RemoteException.
 */
package psdi.iface.mos;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** Remote view of the object structure service bean. */
public interface MOSServiceRemote extends EJBObject
{
	/**
	 * Credentials come first, ahead of the payload and the name.
	 */
	byte[] maxSecureProcessMOS(String loginid, String password, byte[] reqMosData, String mosName) throws RemoteException;
	byte[] processMOS(byte[] reqMosData, String mosName) throws RemoteException;
	byte[] secureProcessMOS(byte[] reqMosData, String mosName) throws RemoteException;
	byte[] wsMaxSecureProcessMOS(String loginid, String password, byte[] reqMosData, String wsName) throws RemoteException;
	byte[] wsProcessMOS(byte[] reqMosData, String wsName) throws RemoteException;
	byte[] wsSecureProcessMOS(byte[] reqMosData, String wsName) throws RemoteException;
}
