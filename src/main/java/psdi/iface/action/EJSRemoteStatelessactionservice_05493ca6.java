/*
 * Remote business wrapper for MAXActionServiceBean with the same six operations as the local one.
 * action, secureAction and wsAction take payload bytes plus a service or web-service name, and
 * maxSecureAction and wsMaxSecureAction add a login id and password. Each method borrows an
 * EJSDeployedSupport, gets the bean instance from preInvoke for a method id from 0 to 5 in
 * declaration order, calls the matching bean method, then calls postInvoke with that id and hands
 * the support object back. Failures are recorded with setUncheckedException. A bean
 * RemoteException is not rethrown and leaves the result null, while any other Throwable reaches
 * the caller wrapped in a RemoteException.
 */
package psdi.iface.action;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

public class EJSRemoteStatelessactionservice_05493ca6 extends EJSWrapper
        implements MAXActionServiceRemote {
    public EJSRemoteStatelessactionservice_05493ca6() throws java.rmi.RemoteException {
        super();
    }

    /**
     * Id 0; returns the bytes produced by the bean's action for the named service.
     */
    public byte[] action(final byte[] actionData, final String maxServiceName)
            throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            // The arguments go into an array, in parameter order, only when the container reports
            // it needs them; otherwise preInvoke receives null.
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {actionData, maxServiceName};
            final MAXActionServiceBean beanRef =
                    (MAXActionServiceBean) container.preInvoke(this, 0, s, args);
            result = beanRef.action(actionData, maxServiceName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            // The wrapper's message is fixed, and the original throwable is kept as the cause for
            // callers that need it.
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            // There is no catch around postInvoke, so an exception it throws replaces any pending
            // one and reaches the caller. The inner finally still returns s.
            try {
                container.postInvoke(this, 0, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        // The result is null when the bean raised a RemoteException or itself returned null.
        return result;
    }

    /**
     * Id 1; the argument array holds loginid, password, actionData and maxServiceName in that
     * order.
     */
    public byte[] maxSecureAction(final String loginid, final String password,
            final byte[] actionData, final String maxServiceName)
            throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {loginid, password, actionData, maxServiceName};
            final MAXActionServiceBean beanRef =
                    (MAXActionServiceBean) container.preInvoke(this, 1, s, args);
            result = beanRef.maxSecureAction(loginid, password, actionData,
                    maxServiceName);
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
     * Id 2; takes the same two arguments as action and forwards them to secureAction.
     */
    public byte[] secureAction(final byte[] actionData, final String maxServiceName)
            throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {actionData, maxServiceName};
            final MAXActionServiceBean beanRef =
                    (MAXActionServiceBean) container.preInvoke(this, 2, s, args);
            result = beanRef.secureAction(actionData, maxServiceName);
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
     * Id 3; carries a web-service name instead of a service name.
     */
    public byte[] wsAction(final byte[] actionData, final String wsName)
            throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {actionData, wsName};
            final MAXActionServiceBean beanRef =
                    (MAXActionServiceBean) container.preInvoke(this, 3, s, args);
            result = beanRef.wsAction(actionData, wsName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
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
        return result;
    }

    /**
     * Id 4; the credential-bearing form of wsAction.
     */
    public byte[] wsMaxSecureAction(final String loginid, final String password,
            final byte[] actionData, final String wsName)
            throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {loginid, password, actionData, wsName};
            final MAXActionServiceBean beanRef =
                    (MAXActionServiceBean) container.preInvoke(this, 4, s, args);
            result = beanRef.wsMaxSecureAction(loginid, password, actionData,
                    wsName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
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
        return result;
    }

    /**
     * Id 5; calls wsSecureAction with the payload and the web-service name.
     */
    public byte[] wsSecureAction(final byte[] actionData, final String wsName)
            throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {actionData, wsName};
            final MAXActionServiceBean beanRef =
                    (MAXActionServiceBean) container.preInvoke(this, 5, s, args);
            result = beanRef.wsSecureAction(actionData, wsName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            try {
                container.postInvoke(this, 5, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
}
