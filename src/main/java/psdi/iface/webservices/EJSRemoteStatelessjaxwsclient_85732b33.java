/*
 * Remote entry point for `invoke`. It wraps the call to the bean in the container's
 * `preInvoke`/`postInvoke` protocol using method index 0. All twelve arguments go to the container
 * only when JACC needs them. Throwables other than RemoteException are recorded and rethrown as
 * RemoteException. The support object is always handed back in the nested finally.
 */
package psdi.iface.webservices;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;
import java.util.Map;

public class EJSRemoteStatelessjaxwsclient_85732b33 extends EJSWrapper
  implements WSHandlerRemote
{
  public EJSRemoteStatelessjaxwsclient_85732b33()
    throws RemoteException
  {
  }

  public byte[] invoke(byte[] payload, String serviceName, String epURL, String action, String soapVersion, String httpUser, String httpPassword, String mep, Map httpHeaders, int readTimeout, Map soapHeaders, Map responseSOAPHeaders)
    throws RemoteException
  {
    EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

    Object[] args = null;
    byte[] result = null;
    try
    {
      if (this.container.doesJaccNeedsEJBArguments(this))
      {
        // One slot per parameter, in declaration order, so the container sees the arguments as the
        // caller passed them.
        args = new Object[12];
        args[0] = payload;
        args[1] = serviceName;
        args[2] = epURL;
        args[3] = action;
        args[4] = soapVersion;
        args[5] = httpUser;
        args[6] = httpPassword;
        args[7] = mep;
        args[8] = httpHeaders;
        // `readTimeout` is boxed because the array holds only objects.
        args[9] = new Integer(readTimeout);
        args[10] = soapHeaders;
        args[11] = responseSOAPHeaders;
      }
      // `preInvoke` supplies the bean instance for this call. Index 0 must match the `postInvoke`
      // below.
      WSHandlerBean bean = (WSHandlerBean)this.container.preInvoke(this, 0, deployedSupport, args);

      result = bean.invoke(payload, serviceName, epURL, action, soapVersion, httpUser, httpPassword, mep, httpHeaders, readTimeout, soapHeaders, responseSOAPHeaders);
    }
    catch (RemoteException ex)
    {
      deployedSupport.setUncheckedException(ex);
    }
    catch (Throwable ex)
    {
      deployedSupport.setUncheckedException(ex);
      throw new RemoteException("bean method raised unchecked exception", ex);
    }
    finally {
      try {
        this.container.postInvoke(this, 0, deployedSupport);
      }
      finally
      {
        this.container.putEJSDeployedSupport(deployedSupport);
      }
    }
    return result;
  }
}
