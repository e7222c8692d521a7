package psdi.iface.action;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Remote home of the action service bean. */
public interface MAXActionServiceHome extends EJBHome
{
	MAXActionServiceRemote create() throws CreateException, RemoteException;
}
