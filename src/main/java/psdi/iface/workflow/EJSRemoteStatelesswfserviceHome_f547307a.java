/*
 * Serves the remote home interface of the workflow service: metadata and home-handle lookup,
 * creation of a remote WorkFlowServiceRemote, and removal by primary key or by handle. Each method
 * borrows an EJSDeployedSupport and gets the home bean from preInvoke under a fixed method index.
 * The indexes are 0 getEJBMetaData, 1 getHomeHandle, 2 create, 3 remove by key and 4 remove by
 * handle. The call is then forwarded, followed by postInvoke with the same index and the return of
 * the support object. Failures reach remote callers only as RemoteException or the declared
 * checked exceptions, and exceptions from postInvoke are not caught.
 */
package psdi.iface.workflow;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelesswfserviceHome_f547307a extends EJSWrapper implements WorkFlowServiceHome
{
    /**
     * The constructor declares RemoteException, so any code that instantiates this wrapper must
     * handle it.
     */
    public EJSRemoteStatelesswfserviceHome_f547307a() throws RemoteException {
    }
    
    @Override
    public EJBMetaData getEJBMetaData() throws RemoteException {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        EJBMetaData result = null;
        Object[] args = null;
        try {
            // The argument array is built only when the container needs the call's arguments for
            // authorization. These getters take no parameters, so the array is empty.
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            final EJSStatelesswfserviceHomeBean_f547307a bean = (EJSStatelesswfserviceHomeBean_f547307a)this.container.preInvoke(this, 0, s, args);
            result = bean.getEJBMetaData();
        }
        catch (RemoteException ex2) {
            // A RemoteException from the bean is recorded as unchecked and not rethrown here, so
            // result stays null.
            s.setUncheckedException(ex2);
        }
        catch (Throwable ex) {
            // Any other Throwable, including runtime exceptions and errors, is recorded and then
            // wrapped in a RemoteException with the original as its cause. This way the caller
            // sees only the declared exception type.
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            // The inner try/finally has no catch, so a RemoteException from postInvoke propagates
            // to the caller, but only after s has been handed back.
            try {
                this.container.postInvoke(this, 0, s);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
    
    @Override
    public HomeHandle getHomeHandle() throws RemoteException {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        HomeHandle result = null;
        Object[] args = null;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            final EJSStatelesswfserviceHomeBean_f547307a bean = (EJSStatelesswfserviceHomeBean_f547307a)this.container.preInvoke(this, 1, s, args);
            result = bean.getHomeHandle();
        }
        catch (RemoteException ex2) {
            s.setUncheckedException(ex2);
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 1, s);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
    
    @Override
    public WorkFlowServiceRemote create() throws CreateException, RemoteException {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        WorkFlowServiceRemote result = null;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            final EJSStatelesswfserviceHomeBean_f547307a bean = (EJSStatelesswfserviceHomeBean_f547307a)this.container.preInvoke(this, 2, s, args);
            result = bean.create();
        }
        catch (CreateException ex3) {
            // CreateException is part of the create contract, so it is recorded as checked and
            // rethrown as is rather than wrapped.
            s.setCheckedException(ex3);
            throw ex3;
        }
        catch (RemoteException ex2) {
            s.setUncheckedException(ex2);
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 2, s);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
    
    @Override
    public void remove(final Object primaryKey) throws RemoteException, RemoveException {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { primaryKey };
            }
            final EJSStatelesswfserviceHomeBean_f547307a bean = (EJSStatelesswfserviceHomeBean_f547307a)this.container.preInvoke(this, 3, s, args);
            bean.remove(primaryKey);
        }
        catch (RemoteException ex2) {
            // Here the RemoteException catch comes before the RemoveException catch. The two types
            // are unrelated, so this order does not change which handler runs.
            s.setUncheckedException(ex2);
        }
        catch (RemoveException ex3) {
            // RemoveException is declared, so it is recorded as checked and rethrown unwrapped,
            // the same way create treats CreateException.
            s.setCheckedException(ex3);
            throw ex3;
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 3, s);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
    }
    
    @Override
    public void remove(final Handle handle) throws RemoteException, RemoveException {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { handle };
            }
            final EJSStatelesswfserviceHomeBean_f547307a bean = (EJSStatelesswfserviceHomeBean_f547307a)this.container.preInvoke(this, 4, s, args);
            // The Handle is passed unchanged to the home bean. Recording, wrapping and cleanup
            // work exactly as in removal by key, apart from index 4.
            bean.remove(handle);
        }
        catch (RemoteException ex2) {
            s.setUncheckedException(ex2);
        }
        catch (RemoveException ex3) {
            s.setCheckedException(ex3);
            throw ex3;
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 4, s);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
    }
}
