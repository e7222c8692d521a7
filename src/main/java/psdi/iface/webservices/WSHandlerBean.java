/*
 * Session bean whose only business method builds a new JAXWSClient for each call. It passes all
 * twelve arguments through unchanged and returns the client's response bytes. The lifecycle
 * callbacks do nothing, and the session context is only stored.
 */
package psdi.iface.webservices;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.xml.namespace.QName;

public class WSHandlerBean
  implements SessionBean
{
  private SessionContext ctx;

  public void ejbActivate()
  {
  }

  public void ejbCreate()
  {
  }

  public void ejbRemove()
  {
  }

  public void ejbPassivate()
  {
  }

  public void setSessionContext(SessionContext ctx)
  {
    this.ctx = ctx;
  }

  public byte[] invoke(byte[] payload, String serviceName, String epURL, String action, String soapVersion, String httpUser, String httpPassword, String mep, Map<String, List<String>> httpHeaders, int readTimeout, Map<QName, List<String>> soapHeaders, Map<QName, List<String>> responseSOAPHeaders) {
    try
    {
      // A new client is made on every call, so the client keeps no state between calls.
      JAXWSClient wsClient = new psdi.iface.webservices.JAXWSClient();
      return wsClient.invoke(payload, serviceName, epURL, action, soapVersion, httpUser, httpPassword, mep, httpHeaders, readTimeout, soapHeaders, responseSOAPHeaders);
    }
    catch (Exception ex)
    {
      // Any Exception from the client, checked or runtime, leaves as EJBException with the
      // original as its cause. Errors are not caught.
      throw new EJBException(ex);
    }
  }

}
