/*
 * Forwards each remote MOS call to the bean through one container cycle: take a support object,
 * box the arguments only if authorization needs them, call preInvoke with the method's index to
 * get the bean, run the bean method, then call postInvoke with the same index and hand the support
 * object back. The container field inherited from EJSWrapper is the only shared state. Each call
 * keeps its own support object, argument array and result. All six methods follow this order and
 * differ only in index, argument list and the bean method they call.
 */
package psdi.iface.mos;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

/**
 * Remote business view of the MOS service. The methods use fixed indexes in method-name order:
 * maxSecureProcessMOS 0, processMOS 1, secureProcessMOS 2, wsMaxSecureProcessMOS 3, wsProcessMOS 4,
 * wsSecureProcessMOS 5. Every method declares only RemoteException, so any other failure from the
 * bean reaches the caller wrapped in one.
 */
public class EJSRemoteStatelessmosservice_43551b5c extends EJSWrapper
        implements MOSServiceRemote {
    /**
     * Only delegates to the EJSWrapper constructor. The inherited container field that every
     * method uses is not set here.
     */
    public EJSRemoteStatelessmosservice_43551b5c() throws java.rmi.RemoteException {
        super();
    }

    public byte[] maxSecureProcessMOS(final String loginid, final String password,
            final byte[] reqMosData, final String mosName)
            throws java.rmi.RemoteException {
        // One support object per call, released in the innermost finally on every path.
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        // Stays null when the container does not ask for arguments, and preInvoke then receives
        // null.
        Object[] args = null;
        // Left null if the bean method throws. A value is returned only after the bean call has
        // completed and postInvoke has finished.
        byte[] result = null;
        try {
            // Arguments are boxed only when the container needs them for authorization. Otherwise
            // null is passed.
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {loginid, password, reqMosData, mosName};
            // Index 0 identifies maxSecureProcessMOS. It also carries credentials in its argument
            // array.
            final MOSServiceBean beanRef =
                    (MOSServiceBean) container.preInvoke(this, 0, s, args);
            // The bean gets the credentials and payload unchanged. The reference it returns is the
            // one this method returns after postInvoke.
            result = beanRef.maxSecureProcessMOS(loginid, password, reqMosData,
                    mosName);
        } catch (java.rmi.RemoteException ex) {
            // A RemoteException is recorded as unchecked and not wrapped a second time.
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            // Any other throwable is recorded first, then wrapped with the original as cause. The
            // message text is the same for all methods.
            s.setUncheckedException(ex);
            // Example: a NullPointerException from the bean is stored on s and wrapped here. Then
            // postInvoke(this, 0, s) and putEJSDeployedSupport(s) run before the wrapped exception
            // leaves the method.
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            try {
                // An exception from postInvoke propagates to the caller, but the inner finally
                // still releases the support object.
                container.postInvoke(this, 0, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public byte[] processMOS(final byte[] reqMosData, final String mosName)
            throws java.rmi.RemoteException {
        // Same cycle as maxSecureProcessMOS, with only the payload and the structure name as
        // arguments.
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {reqMosData, mosName};
            // Index 1 identifies processMOS.
            final MOSServiceBean beanRef =
                    (MOSServiceBean) container.preInvoke(this, 1, s, args);
            // The value is held in result and returned after postInvoke, not from inside the try.
            result = beanRef.processMOS(reqMosData, mosName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            try {
                // postInvoke gets index 1 again, matching preInvoke. If it throws while a wrapped
                // exception is pending, Java drops the pending one and the postInvoke exception
                // reaches the caller.
                container.postInvoke(this, 1, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public byte[] secureProcessMOS(final byte[] reqMosData, final String mosName)
            throws java.rmi.RemoteException {
        // Same argument shape as processMOS, so the container tells the two apart only by index 2
        // and the bean method called.
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {reqMosData, mosName};
            // Index 2 identifies secureProcessMOS.
            final MOSServiceBean beanRef =
                    (MOSServiceBean) container.preInvoke(this, 2, s, args);
            result = beanRef.secureProcessMOS(reqMosData, mosName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            try {
                // This index has to equal the one given to preInvoke above, 2. When copying this
                // method, change both.
                container.postInvoke(this, 2, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * wsName takes the fourth position, where maxSecureProcessMOS passes mosName. The container
     * sees the same four-argument shape under index 3.
     */
    public byte[] wsMaxSecureProcessMOS(final String loginid, final String password,
            final byte[] reqMosData, final String wsName)
            throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {loginid, password, reqMosData, wsName};
            // Index 3 identifies wsMaxSecureProcessMOS.
            final MOSServiceBean beanRef =
                    (MOSServiceBean) container.preInvoke(this, 3, s, args);
            result = beanRef.wsMaxSecureProcessMOS(loginid, password, reqMosData,
                    wsName);
        } catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception",
                    ex);
        } finally {
            try {
                // Index 3 again, paired with the preInvoke call above.
                container.postInvoke(this, 3, s);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    /**
     * Two-argument cycle under index 4, taking a service name in place of a structure name.
     */
    public byte[] wsProcessMOS(final byte[] reqMosData, final String wsName)
            throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {reqMosData, wsName};
            // Index 4 identifies wsProcessMOS.
            final MOSServiceBean beanRef =
                    (MOSServiceBean) container.preInvoke(this, 4, s, args);
            result = beanRef.wsProcessMOS(reqMosData, wsName);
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
     * Last method, index 5. Its argument list matches wsProcessMOS, so only the index separates
     * them for the container.
     */
    public byte[] wsSecureProcessMOS(final byte[] reqMosData, final String wsName)
            throws java.rmi.RemoteException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {reqMosData, wsName};
            // Index 5 identifies wsSecureProcessMOS.
            final MOSServiceBean beanRef =
                    (MOSServiceBean) container.preInvoke(this, 5, s, args);
            result = beanRef.wsSecureProcessMOS(reqMosData, wsName);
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
        // Reached only after postInvoke and the release of s have completed without throwing.
        return result;
    }
}
