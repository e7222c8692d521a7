package psdi.iface.action;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Local home of the action service bean. */
public interface MAXActionServiceHomeLocal extends EJBLocalHome
{
	MAXActionServiceLocal create() throws CreateException;
}
