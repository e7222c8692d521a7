package psdi.iface.workflow;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Local home of the workflow service bean. */
public interface WorkFlowServiceHomeLocal extends EJBLocalHome
{
	WorkFlowServiceLocal create() throws CreateException;
}
