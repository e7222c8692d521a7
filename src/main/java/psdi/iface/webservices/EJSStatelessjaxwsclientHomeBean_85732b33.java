/*
 * Home for the stateless bean. `create` asks the EJSHome base for a wrapper and returns it as
 * WSHandlerRemote. On every failure path, `createFailure` runs before the exception leaves.
 */
package psdi.iface.webservices;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessjaxwsclientHomeBean_85732b33 extends EJSHome
{
  static final long serialVersionUID = 61L;

  public EJSStatelessjaxwsclientHomeBean_85732b33()
    throws RemoteException
  {
  }

  /**
   * The flag is set on every exception path, so createFailure runs in the finally block. beanO is
   * always null here.
   */
  public WSHandlerRemote create()
    throws CreateException, RemoteException
  {
    BeanO beanO = null;
    boolean createFailure = false;
    try {
      // No bean instance is passed, so the base class alone builds the wrapper, which is then cast
      // to the remote interface.
      return (WSHandlerRemote)super.createWrapper(null);
    }
    catch (CreateException createException) {
      createFailure = true;
      throw createException;
    }
    catch (RemoteException remoteException) {
      createFailure = true;
      throw remoteException;
    }
    catch (Throwable thrown) {
      createFailure = true;
      // Throwables other than the two declared exceptions are wrapped in CreateFailureException,
      // with the original as the cause.
      throw new CreateFailureException(thrown); } finally {
      if (createFailure)
        super.createFailure(beanO);
    }
  }
}
