package psdi.security.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/** Local home of the access token provider bean. */
public interface AccessTokenProviderHomeLocal extends EJBLocalHome
{
	AccessTokenProviderLocal create() throws CreateException;
}
