/*
 * Remote home wrapper that forwards home calls through the container to
 * EJSStatelessactionserviceHomeBean_05493ca6: metadata, home handle, create, and removal by handle
 * or by key object. Each method borrows an EJSDeployedSupport, gets the home bean from preInvoke
 * under a method id, calls it, then runs postInvoke with that id and returns the support object.
 * Unlike the local wrappers, a Throwable that is not a RemoteException is rethrown wrapped in a
 * RemoteException. postInvoke's own exceptions are not caught and reach the caller.
 */
package psdi.iface.action;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

public class EJSRemoteStatelessactionserviceHome_05493ca6 extends EJSWrapper
        implements MAXActionServiceHome {
    public EJSRemoteStatelessactionserviceHome_05493ca6() throws java.rmi.RemoteException {
        super();
    }

    /**
     * Id 0; returns the bean's EJBMetaData, or null if the bean call raised a RemoteException.
     */
    public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        javax.ejb.EJBMetaData result = null;
        try {
            // An empty argument array means there are no parameters whenever the container asks
            // for arguments.
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[0];
            EJSStatelessactionserviceHomeBean_05493ca6 beanRef =
                    (EJSStatelessactionserviceHomeBean_05493ca6) container.preInvoke(this,
                            0, s, args);
            result = beanRef.getEJBMetaData();
        } catch (java.rmi.RemoteException ex) {
            // A RemoteException is recorded but not rethrown here, so result stays null unless
            // postInvoke throws.
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            // Any other Throwable is recorded and then rethrown as a RemoteException, so callers
            // receive the original throwable as its cause.
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            // postInvoke has no catch here, so its exceptions reach the caller, while the inner
            // finally still returns s.
            try {
                container.postInvoke(this, 0, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Id 1; the same flow, applied to the home handle.
     */
    public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        javax.ejb.HomeHandle result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[0];
            EJSStatelessactionserviceHomeBean_05493ca6 beanRef =
                    (EJSStatelessactionserviceHomeBean_05493ca6) container.preInvoke(this,
                            1, s, args);
            result = beanRef.getHomeHandle();
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            try {
                container.postInvoke(this, 1, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Id 2; CreateException is declared, so it is recorded as checked and rethrown unchanged.
     */
    public MAXActionServiceRemote create()
            throws javax.ejb.CreateException, java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        MAXActionServiceRemote result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[0];
            EJSStatelessactionserviceHomeBean_05493ca6 beanRef =
                    (EJSStatelessactionserviceHomeBean_05493ca6) container.preInvoke(this,
                            2, s, args);
            result = beanRef.create();
        } catch (javax.ejb.CreateException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            try {
                container.postInvoke(this, 2, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * This uses id 4 while remove(Object) below uses 3, so the ids do not follow declaration order
     * and each preInvoke and postInvoke pair must keep its own value.
     */
    public void remove(final javax.ejb.Handle handle)
            throws java.rmi.RemoteException, javax.ejb.RemoveException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {handle};
            final EJSStatelessactionserviceHomeBean_05493ca6 beanRef =
                    (EJSStatelessactionserviceHomeBean_05493ca6) container.preInvoke(this,
                            4, s, args);
            beanRef.remove(handle);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            try {
                container.postInvoke(this, 4, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }

    /**
     * Id 3; removes by key object, with the same exception handling as the handle variant.
     */
    public void remove(final Object o)
            throws java.rmi.RemoteException, javax.ejb.RemoveException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {o};
            final EJSStatelessactionserviceHomeBean_05493ca6 beanRef =
                    (EJSStatelessactionserviceHomeBean_05493ca6) container.preInvoke(this,
                            3, s, args);
            beanRef.remove(o);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            try {
                container.postInvoke(this, 3, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }
}
