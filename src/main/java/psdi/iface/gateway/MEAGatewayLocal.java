/*
 * Local client view of MEAGatewayBean, created through MEAGatewayHomeLocal, with the same nine
 * calls as MEAGateway but without RemoteException. The bean wraps each MXException in an
 * EJBException, so failures arrive unchecked.
 */
package psdi.iface.gateway;

import javax.ejb.EJBLocalObject;

/** Local view of the enterprise service gateway bean. */
public interface MEAGatewayLocal extends EJBLocalObject
{
	/**
	 * The user built from loginid and password is disconnected after the call, whether it succeeds
	 * or fails.
	 */
	byte[] maxSecureProcessExternalDataAsync(String loginid, String password, byte[] data, String ifaceName, String extSysName);
	byte[] maxSecureProcessExternalDataSync(String loginid, String password, byte[] data, String ifaceName, String extSysName);
	/**
	 * Null data fails with nullreqxml before the external system or service is checked.
	 */
	byte[] processExternalDataAsync(byte[] data, String ifaceName, String extSysName);
	byte[] processExternalDataSync(byte[] data, String ifaceName, String extSysName);
	/**
	 * The secure variants take the user from the container's session context instead of from
	 * arguments.
	 */
	byte[] secureProcessExternalDataAsync(byte[] data, String ifaceName, String extSysName);
	byte[] secureProcessExternalDataSync(byte[] data, String ifaceName, String extSysName);
	byte[] wsMaxSecureProcessExternalData(String loginid, String password, byte[] data, String wsName);
	byte[] wsProcessExternalData(byte[] data, String wsName);
	byte[] wsSecureProcessExternalData(byte[] data, String wsName);
}
