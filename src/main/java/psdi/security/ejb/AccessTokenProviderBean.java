/*
 * Stateless session bean that issues access tokens. ejbCreate builds a set of signing keys once
 * for each bean instance. getAccessToken takes the caller principal's name, may trim a realm
 * prefix from it, signs the name, and wraps the name, binding name and signature in an
 * AccessToken. The binding name is the server URL, fetched lazily and cached in a field that
 * getAccessToken and getBindingName share. Lookup and signing failures are logged rather than
 * thrown, so callers may get a null binding name or a null token.
 */
package psdi.security.ejb;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import psdi.security.ApplicationSessionKeys;
import psdi.server.MXServer;
import psdi.util.logging.MXLogger;
import psdi.util.logging.MXLoggerFactory;

public class AccessTokenProviderBean implements SessionBean
{
  /**
   * Cached server URL. It stays null until a lookup succeeds, so a failed lookup is tried again on
   * the next call.
   */
  private String maximoBindingName = null;
  private SessionContext sessionContext = null;
  private ApplicationSessionKeys appSessionKeys = null;
  
  public static final MXLogger securityLogger =
          MXLoggerFactory.getLogger("maximo.security");
  
  public AccessTokenProviderBean() { }
  
  @Override
  public void setSessionContext(SessionContext sCtx) {
    this.sessionContext = sCtx;
  }

  @Override
  public void ejbRemove() { }
  
  @Override
  public void ejbActivate() { }

  @Override
  public void ejbPassivate() { }
  
  public void ejbCreate() throws CreateException
  {
    try {
      // Any exception here is logged and turned into CreateException, so creation fails instead of
      // leaving appSessionKeys null for later signing.
      appSessionKeys = ApplicationSessionKeys.getDefaultApplicationSessionKeys(
                                                             new EJBSessionKey());
    } catch(Exception e) {
      if(securityLogger.isErrorEnabled()) {
        securityLogger.error("Failed to generate Application Session keys",e);
      }
      throw new CreateException("Failed to generate Application Session keys");
    }
  }
  
  private final class EJBSessionKey {}
  
  public AccessToken getAccessToken() {
    AccessToken token = null;
    
    try {
      if(maximoBindingName == null) {
        maximoBindingName = MXServer.getMXServer().getURL();
      }
    } catch(Exception e) {
      if(securityLogger.isErrorEnabled()) {
        securityLogger.error("Failed to get MAXIMO binding name",e);
      }
    }
    
    // Relies on setSessionContext having run first. The name comes from the authenticated caller,
    // not from a parameter.
    String userName = this.sessionContext.getCallerPrincipal().getName();
    
    try {
      final MXServer mxServer = MXServer.getMXServer();
      final String useSAML = mxServer.getProperty("mxe.useSAML");

      if(useSAML != null && useSAML.equals("1")) {
        final String realmSeparator = mxServer.getProperty("mxe.userRealmSeparator");
          // With SAML on, everything up to the last separator is dropped: with separator "/", the
          // name "realmA/sub/user1" becomes "user1". A name without the separator is kept whole.
          if(realmSeparator != null && userName.indexOf(realmSeparator) > -1) {
             userName = userName.substring(userName.lastIndexOf(realmSeparator) + 1);
          }
      } 
    } catch(Exception e) {
      if(securityLogger.isErrorEnabled()) {
        securityLogger.error("Failed to get realm name",e);
      }
    }

    if(securityLogger.isDebugEnabled()) {
      securityLogger.debug("Access Token is generated for user <" + userName
                                + "> and binding <" + maximoBindingName + ">");
    }
    
    try {
      // If signing throws, the error is logged and the method returns null instead of a token.
      final byte[] sessionData = appSessionKeys.signData(userName);
      final SessionKey key = new SessionKey(sessionData);
      token = new AccessToken(userName,maximoBindingName,key);
    } catch(Exception e) {
      if(securityLogger.isErrorEnabled()) {
        securityLogger.error("Failed to generate session data",e);
      }
    }
    
    return token;
  }
  
  public String getBindingName()
  {
    try {
      if(maximoBindingName == null) {
        maximoBindingName = MXServer.getMXServer().getURL();
      }
    } catch(Exception e) {
      if(securityLogger.isErrorEnabled()) {
        securityLogger.error("Failed to get MAXIMO binding name",e);
      }
    }
    
    return maximoBindingName;
  }


}
