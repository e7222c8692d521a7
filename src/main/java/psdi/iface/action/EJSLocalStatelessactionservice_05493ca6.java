/*
 * Local business wrapper for MAXActionServiceBean that exposes six byte-array operations. action,
 * secureAction and wsAction take payload bytes and a service or web-service name, while
 * maxSecureAction and wsMaxSecureAction also pass a login id and password. Every method borrows an
 * EJSDeployedSupport, lets preInvoke return the bean instance for a fixed method id, calls the
 * bean method of the same name, then runs postInvoke with that id and hands the support object
 * back. The ids run 0 through 5 in declaration order and must match in each preInvoke and
 * postInvoke pair. Caught exceptions are recorded on the support object rather than rethrown,
 * which leaves the result null.
 */
package psdi.iface.action;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

public class EJSLocalStatelessactionservice_05493ca6 extends EJSLocalWrapper
        implements MAXActionServiceLocal {
    /**
     * Forwards to MAXActionServiceBean.action under method id 0 and returns its bytes, or null if
     * the bean call fails.
     */
    public byte[] action(final byte[] actionData, final String maxServiceName) {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            // The arguments are copied into an Object array, in parameter order, only when the
            // container asks for them; otherwise preInvoke gets null.
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {actionData, maxServiceName};
            // preInvoke supplies the bean instance. If it throws, the bean method is skipped and
            // the catch blocks below record the failure.
            final MAXActionServiceBean beanRef =
                    (MAXActionServiceBean) container.preInvoke(this, 0, s, args);
            result = beanRef.action(actionData, maxServiceName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            // postInvoke runs with the same id 0 even after a failure, and a RemoteException from
            // it is recorded just like a bean failure.
            try {
                container.postInvoke(this, 0, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                // This is the innermost finally, so s goes back to the container on every path.
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Same flow under id 1. The four-element argument array keeps loginid, password, actionData
     * and maxServiceName in that order.
     */
    public byte[] maxSecureAction(final String loginid, final String password,
            final byte[] actionData, final String maxServiceName) {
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
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 1, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Id 2; takes the same two arguments as action but routes them to secureAction.
     */
    public byte[] secureAction(final byte[] actionData, final String maxServiceName) {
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
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 2, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Id 3; takes a web-service name, wsName, in place of maxServiceName.
     */
    public byte[] wsAction(final byte[] actionData, final String wsName) {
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
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 3, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Id 4; the credential-taking counterpart of wsAction, with a four-element argument array.
     */
    public byte[] wsMaxSecureAction(final String loginid, final String password,
            final byte[] actionData, final String wsName) {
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
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 4, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Id 5, the last id used here; calls wsSecureAction with actionData and wsName.
     */
    public byte[] wsSecureAction(final byte[] actionData, final String wsName) {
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
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 5, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
}
