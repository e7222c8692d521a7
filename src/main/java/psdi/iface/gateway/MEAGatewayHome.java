package psdi.iface.gateway;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Remote home of the enterprise service gateway bean. */
public interface MEAGatewayHome extends EJBHome
{
	MEAGateway create() throws CreateException, RemoteException;
}
