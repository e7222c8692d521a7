package psdi.security.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Remote home of the access token provider bean. */
public interface AccessTokenProviderHomeRemote extends EJBHome
{
	AccessTokenProviderRemote create() throws CreateException, RemoteException;
}
