/*
 * Remote home wrapper that delegates metadata, home-handle, create and two remove calls to the
 * home bean returned by preInvoke. Method indices are 0 for getEJBMetaData, 1 for getHomeHandle, 2
 * for create, 3 for remove by key and 4 for remove by handle. Each method uses its index in both
 * preInvoke and postInvoke. Unlike the local wrappers, a Throwable that is neither a
 * RemoteException nor a declared checked exception is recorded with setUncheckedException and
 * rethrown wrapped in a RemoteException. postInvoke has no catch, so a RemoteException it raises
 * leaves the method after the support object is handed back.
 */
package psdi.iface.gateway;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessenterpriseserviceHome_9dde8a69 extends EJSWrapper
        implements MEAGatewayHome {

    /**
     * The constructor does nothing; it declares RemoteException only in its signature.
     */
    public EJSRemoteStatelessenterpriseserviceHome_9dde8a69() throws RemoteException {
    }

    public EJBMetaData getEJBMetaData() throws RemoteException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        EJBMetaData result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            result = ((EJSStatelessenterpriseserviceHomeBean_9dde8a69) container
                    .preInvoke(this, 0, s,
                               args)).getEJBMetaData();

        }
        catch (RemoteException ex) {
            // A RemoteException from the bean is recorded but not rethrown here; if
            // setUncheckedException returns, result is still null at the return.
            s.setUncheckedException(ex);

        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            // Other failures are wrapped so the remote caller sees a RemoteException, with the
            // original kept as its cause.
            throw new RemoteException(
                    "bean method raised unchecked exception", ex);

        }
        finally {
            try {
                // postInvoke has no catch here, unlike in the local wrappers, so its
                // RemoteException propagates. The inner finally still returns the support object
                // first.
                container.postInvoke(this, 0, s);

            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        HomeHandle result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // No parameters, so the array is empty when the container asks for one.
                args = new Object[0];
            }
            result = ((EJSStatelessenterpriseserviceHomeBean_9dde8a69) container
                    .preInvoke(this,

                               1, s,
                               args)).getHomeHandle();

        }
        catch (RemoteException ex) {
            s.setUncheckedException(ex);

        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException(
                    "bean method raised unchecked exception", ex);

        }
        finally {
            try {
                container.postInvoke(this,
                                     1, s);

            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    //-------------------------------------------------------------------------
    // Method: create
    //-------------------------------------------------------------------------
    public MEAGateway create() throws CreateException, RemoteException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        MEAGateway result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            result = ((EJSStatelessenterpriseserviceHomeBean_9dde8a69) container
                    .preInvoke(this, 2, s,
                               args)).create();

        }
        catch (CreateException ex) {
            // CreateException is declared, so it is recorded as checked and rethrown unchanged
            // rather than wrapped.
            s.setCheckedException(ex);
            throw ex;

        }
        catch (RemoteException ex) {
            s.setUncheckedException(ex);

        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException(
                    "bean method raised unchecked exception", ex);

        }
        finally {
            try {
                container.postInvoke(this, 2, s);

            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    //-------------------------------------------------------------------------
    // Method: remove
    //-------------------------------------------------------------------------
    public void remove(Object primaryKey) throws RemoteException, RemoveException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[1];
                // One slot, holding the primary key passed to the bean.
                args[0] = primaryKey;
            }
            ((EJSStatelessenterpriseserviceHomeBean_9dde8a69) container.
             preInvoke(this, 3, s,
                       args)).remove(primaryKey);
        }
        catch (RemoteException ex) {
            s.setUncheckedException(ex);
        }
        catch (RemoveException ex) {
            // RemoveException is declared, so it is recorded as checked and rethrown unchanged.
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            // Anything else is wrapped in a RemoteException with the original as its cause.
            throw new RemoteException(
                    "bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 3, s);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }

    //-------------------------------------------------------------------------
    // Method: remove
    //-------------------------------------------------------------------------
    public void remove(Handle handle) throws RemoteException, RemoveException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[1];
                // The Handle overload packs the handle and uses index 4, separate from the key
                // form's index 3.
                args[0] = handle;
            }
            ((EJSStatelessenterpriseserviceHomeBean_9dde8a69) container.
             preInvoke(this, 4, s,
                       args)).remove(handle);
        }
        catch (RemoteException ex) {
            s.setUncheckedException(ex);
        }
        catch (RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException(
                    "bean method raised unchecked exception", ex);
        }
        finally {
            try {
                // Same index 4 as preInvoke. The support object is returned in the inner finally
                // even if this call throws.
                container.postInvoke(this, 4, s);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }
}
