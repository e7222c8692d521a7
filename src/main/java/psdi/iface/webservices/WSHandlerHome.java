package psdi.iface.webservices;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Remote home of the web service client bean. */
public interface WSHandlerHome extends EJBHome
{
	WSHandlerRemote create() throws CreateException, RemoteException;
}
