/*
 * Remote client view of the same six action calls, created through MAXActionServiceHome; each
 * declares RemoteException, as remote EJB methods must.
 */
package psdi.iface.action;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** Remote view of the action service bean. */
public interface MAXActionServiceRemote extends EJBObject
{
	byte[] action(byte[] actionData, String maxServiceName) throws RemoteException;
	/**
	 * The argument order matches the local maxSecureAction: login id, password, data, then the
	 * service name.
	 */
	byte[] maxSecureAction(String loginid, String password, byte[] actionData, String maxServiceName) throws RemoteException;
	byte[] secureAction(byte[] actionData, String maxServiceName) throws RemoteException;
	byte[] wsAction(byte[] actionData, String wsName) throws RemoteException;
	byte[] wsMaxSecureAction(String loginid, String password, byte[] actionData, String wsName) throws RemoteException;
	byte[] wsSecureAction(byte[] actionData, String wsName) throws RemoteException;
}
