package psdi.iface.gateway;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Local home of the enterprise service gateway bean. */
public interface MEAGatewayHomeLocal extends EJBLocalHome
{
	MEAGatewayLocal create() throws CreateException;
}
