/*
 * Exposes the home's operations to remote callers by wrapping each call in the container's
 * invocation protocol. Each method borrows an EJSDeployedSupport and builds an argument array only
 * when JACC needs the arguments. It then gets the home bean from `preInvoke` using its own method
 * index (0 to 4) and calls it. Last, nested finally blocks always run `postInvoke` and return the
 * support object. Exceptions declared by the interface are recorded as checked and rethrown; other
 * throwables are recorded as unchecked and wrapped in RemoteException.
 */
package psdi.iface.webservices;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessjaxwsclientHome_85732b33 extends EJSWrapper
  implements WSHandlerHome
{
  public EJSRemoteStatelessjaxwsclientHome_85732b33()
    throws RemoteException
  {
  }

  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    // The support object borrowed here must go back through `putEJSDeployedSupport`. The nested
    // finally below does this on every path.
    EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

    Object[] args = null;
    EJBMetaData metaData = null;
    try
    {
      // `args` stays null unless the container asks for arguments. A method with no parameters
      // passes an empty array.
      if (this.container.doesJaccNeedsEJBArguments(this))
      {
        args = new Object[0];
      }
      // Index 0 identifies `getEJBMetaData` to the container. `preInvoke` and `postInvoke` must be
      // given the same index.
      EJSStatelessjaxwsclientHomeBean_85732b33 homeBean = (EJSStatelessjaxwsclientHomeBean_85732b33)this.container.preInvoke(this, 0, deployedSupport, args);

      metaData = homeBean.getEJBMetaData();
    }
    catch (RemoteException ex)
    {
      deployedSupport.setUncheckedException(ex);
    }
    catch (Throwable ex)
    {
      deployedSupport.setUncheckedException(ex);
      // Wrapping keeps the thrown type within the declared RemoteException, and the original stays
      // as the cause.
      throw new RemoteException("bean method raised unchecked exception", ex);
    }
    finally {
      // Because of the inner try/finally, the support object is returned even when `postInvoke`
      // itself throws.
      try {
        this.container.postInvoke(this, 0, deployedSupport);
      }
      finally
      {
        this.container.putEJSDeployedSupport(deployedSupport);
      }
    }
    return metaData;
  }

  public HomeHandle getHomeHandle()
    throws RemoteException
  {
    EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

    Object[] args = null;
    HomeHandle homeHandle = null;
    try
    {
      if (this.container.doesJaccNeedsEJBArguments(this))
      {
        args = new Object[0];
      }
      // Index 1 marks `getHomeHandle`, and `postInvoke` below repeats it.
      EJSStatelessjaxwsclientHomeBean_85732b33 homeBean = (EJSStatelessjaxwsclientHomeBean_85732b33)this.container.preInvoke(this, 1, deployedSupport, args);

      homeHandle = homeBean.getHomeHandle();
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
        this.container.postInvoke(this, 1, deployedSupport);
      }
      finally
      {
        this.container.putEJSDeployedSupport(deployedSupport);
      }
    }
    return homeHandle;
  }

  public WSHandlerRemote create()
    throws CreateException, RemoteException
  {
    EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

    Object[] args = null;
    WSHandlerRemote remote = null;
    try
    {
      if (this.container.doesJaccNeedsEJBArguments(this))
      {
        args = new Object[0];
      }
      // Index 2 marks `create`.
      EJSStatelessjaxwsclientHomeBean_85732b33 homeBean = (EJSStatelessjaxwsclientHomeBean_85732b33)this.container.preInvoke(this, 2, deployedSupport, args);

      remote = homeBean.create();
    }
    catch (CreateException ex)
    {
      // `create` declares CreateException, so it is recorded as checked and rethrown as is, not
      // wrapped.
      deployedSupport.setCheckedException(ex);
      throw ex;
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
        this.container.postInvoke(this, 2, deployedSupport);
      }
      finally
      {
        this.container.putEJSDeployedSupport(deployedSupport);
      }
    }
    return remote;
  }

  public void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

    Object[] args = null;
    try
    {
      if (this.container.doesJaccNeedsEJBArguments(this))
      {
        // The primary key is the only argument, so for JACC it goes in slot 0.
        args = new Object[1];
        args[0] = primaryKey;
      }
      // Index 3 tells this `remove` overload apart from the Handle overload.
      EJSStatelessjaxwsclientHomeBean_85732b33 homeBean = (EJSStatelessjaxwsclientHomeBean_85732b33)this.container.preInvoke(this, 3, deployedSupport, args);

      homeBean.remove(primaryKey);
    }
    catch (RemoteException ex)
    {
      deployedSupport.setUncheckedException(ex);
    }
    catch (RemoveException ex)
    {
      // RemoveException is declared, so it is recorded as checked and reaches the caller
      // unwrapped.
      deployedSupport.setCheckedException(ex);
      throw ex;
    }
    catch (Throwable ex)
    {
      deployedSupport.setUncheckedException(ex);
      throw new RemoteException("bean method raised unchecked exception", ex);
    }
    finally {
      try {
        this.container.postInvoke(this, 3, deployedSupport);
      }
      finally
      {
        this.container.putEJSDeployedSupport(deployedSupport);
      }
    }
  }

  public void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    EJSDeployedSupport deployedSupport = this.container.getEJSDeployedSupport(this);

    Object[] args = null;
    try
    {
      if (this.container.doesJaccNeedsEJBArguments(this))
      {
        args = new Object[1];
        args[0] = handle;
      }
      // Index 4 is the Handle overload of `remove`, and the matching `postInvoke` uses the same
      // index.
      EJSStatelessjaxwsclientHomeBean_85732b33 homeBean = (EJSStatelessjaxwsclientHomeBean_85732b33)this.container.preInvoke(this, 4, deployedSupport, args);

      homeBean.remove(handle);
    }
    catch (RemoteException ex)
    {
      deployedSupport.setUncheckedException(ex);
    }
    catch (RemoveException ex)
    {
      deployedSupport.setCheckedException(ex);
      throw ex;
    }
    catch (Throwable ex)
    {
      deployedSupport.setUncheckedException(ex);
      throw new RemoteException("bean method raised unchecked exception", ex);
    }
    finally {
      try {
        this.container.postInvoke(this, 4, deployedSupport);
      }
      finally
      {
        this.container.putEJSDeployedSupport(deployedSupport);
      }
    }
  }
}
