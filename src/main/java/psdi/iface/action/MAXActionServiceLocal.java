/*
 * Local client view of the action service bean, created through MAXActionServiceHomeLocal; each
 * call sends request bytes with a service or web service name and returns bytes, declaring no
 * checked exceptions.
 */
package psdi.iface.action;

import javax.ejb.EJBLocalObject;

/** Local view of the action service bean. */
public interface MAXActionServiceLocal extends EJBLocalObject
{
	byte[] action(byte[] actionData, String maxServiceName);
	/**
	 * Only the maxSecure variants take a login id and password, placed ahead of the data.
	 */
	byte[] maxSecureAction(String loginid, String password, byte[] actionData, String maxServiceName);
	byte[] secureAction(byte[] actionData, String maxServiceName);
	byte[] wsAction(byte[] actionData, String wsName);
	byte[] wsMaxSecureAction(String loginid, String password, byte[] actionData, String wsName);
	byte[] wsSecureAction(byte[] actionData, String wsName);
}
