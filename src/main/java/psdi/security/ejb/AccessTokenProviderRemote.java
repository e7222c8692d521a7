package psdi.security.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** Remote view of the access token provider bean. */
public interface AccessTokenProviderRemote extends EJBObject
{
	String getBindingName() throws RemoteException;
	AccessToken getAccessToken() throws RemoteException;
}
