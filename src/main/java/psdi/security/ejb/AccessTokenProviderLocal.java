package psdi.security.ejb;

import javax.ejb.EJBLocalObject;

/** Local view of the access token provider bean. */
public interface AccessTokenProviderLocal extends EJBLocalObject
{
	String getBindingName();
	AccessToken getAccessToken();
}
