/*
 * Remote client view of MEAGatewayBean, created through MEAGatewayHome.
 * EJSRemoteStatelessenterpriseservice_9dde8a69 implements it and numbers the methods 0 to 8 in the
 * order declared here. A bean failure other than RemoteException reaches the caller as a
 * RemoteException with the original as its cause.
 */
package psdi.iface.gateway;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** Remote view of the enterprise service gateway bean. */
public interface MEAGateway extends EJBObject
{
	/**
	 * The Async variants return null once the data is saved to MAXINQUEUE. The Sync variants
	 * return the MicService response, or an empty <root>Response when that is null.
	 */
	byte[] maxSecureProcessExternalDataAsync(String loginid, String password, byte[] data, String ifaceName, String extSysName) throws RemoteException;
	byte[] maxSecureProcessExternalDataSync(String loginid, String password, byte[] data, String ifaceName, String extSysName) throws RemoteException;
	byte[] processExternalDataAsync(byte[] data, String ifaceName, String extSysName) throws RemoteException;
	byte[] processExternalDataSync(byte[] data, String ifaceName, String extSysName) throws RemoteException;
	byte[] secureProcessExternalDataAsync(byte[] data, String ifaceName, String extSysName) throws RemoteException;
	byte[] secureProcessExternalDataSync(byte[] data, String ifaceName, String extSysName) throws RemoteException;
	/**
	 * The ws methods look up the service and external system for wsName in the registry and always
	 * process synchronously; an unknown name fails with unregisteredservice.
	 */
	byte[] wsMaxSecureProcessExternalData(String loginid, String password, byte[] data, String wsName) throws RemoteException;
	byte[] wsProcessExternalData(byte[] data, String wsName) throws RemoteException;
	byte[] wsSecureProcessExternalData(byte[] data, String wsName) throws RemoteException;
}
