/*
 * Routes each MEAGateway call through the inherited EJB container. Every method takes a
 * deployed-support object and builds an argument array only when the container asks for one. It
 * then calls preInvoke with the method's index to get the MEAGatewayBean instance and calls the
 * bean method of the same name with the same arguments. Last, it calls postInvoke with that index
 * and hands the support back. The support object and the index tie the preInvoke, postInvoke and
 * put calls of one invocation together.
 */
package psdi.iface.gateway;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

/**
 * Remote business wrapper for MEAGatewayBean, with the same method indices 0 to 8 as the local
 * wrapper. Every method declares only RemoteException, so any other failure from the bean reaches
 * the caller wrapped in one.
 */
public class EJSRemoteStatelessenterpriseservice_9dde8a69 extends EJSWrapper
        implements MEAGateway {

    /**
     * Does no work; the container field that every method reads is inherited from EJSWrapper.
     */
    public EJSRemoteStatelessenterpriseservice_9dde8a69() throws RemoteException {
    }

    public byte[] maxSecureProcessExternalDataAsync(final String loginid, final String password, final byte[] data, final String ifaceName, final String extSysName) throws RemoteException {
        // Taken before the try, so a failure here leaves nothing to hand back, and neither
        // postInvoke nor putEJSDeployedSupport runs.
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        // Stays null unless the container reports that authorization needs the arguments, so
        // preInvoke normally gets null.
        Object[] args = null;
        byte[] result;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                // The array order matches the bean method's parameter order: login id, password,
                // data, service name, external system name.
                args = new Object[] { loginid, password, data, ifaceName, extSysName };
            }
            // Failures from preInvoke itself land in the same catches below, so postInvoke and the
            // hand-back still run for them.
            result = ((MEAGatewayBean)this.container.preInvoke(this, 0, ejsDeployedSupport, args)).maxSecureProcessExternalDataAsync(loginid, password, data, ifaceName, extSysName);
        }
        catch (RemoteException ex) {
            // A RemoteException from the bean is recorded and not wrapped again. result has no
            // initial value, so this catch assigns it for the return to compile.
            result = null;
            // Nothing is rethrown here. What reaches the caller depends on postInvoke, and if
            // postInvoke returns normally the method returns null.
            ejsDeployedSupport.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            // Example: the bean turns an MXException into an EJBException. That is not a
            // RemoteException, so it is caught here, recorded, wrapped with the message below, and
            // after postInvoke and the hand-back the caller receives the RemoteException with the
            // EJBException as its cause.
            ejsDeployedSupport.setUncheckedException(ex);
            // The original throwable is kept as the cause, so callers can still reach the bean's
            // EJBException and the MXException inside it.
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            // postInvoke gets the same index 0 as preInvoke, so the container closes the call it
            // opened.
            try {
                // Unlike the local wrapper, there is no catch here. An exception from postInvoke
                // propagates, as the throws clause allows.
                this.container.postInvoke(this, 0, ejsDeployedSupport);
            }
            finally {
                // The nested finally hands the support back even when postInvoke throws.
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        // Reached only after the bean returned or a RemoteException was recorded.
        return result;
    }

    /**
     * Same sequence as the asynchronous variant, with index 1 in both preInvoke and postInvoke.
     */
    public byte[] maxSecureProcessExternalDataSync(final String loginid, final String password, final byte[] data, final String ifaceName, final String extSysName) throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result;
        try {
            // Five arguments, in the bean method's order, as for index 0.
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { loginid, password, data, ifaceName, extSysName };
            }
            // The bean authenticates the login and password itself. This wrapper only passes them
            // on, and they end up in the argument array only when the container asks for it.
            result = ((MEAGatewayBean)this.container.preInvoke(this, 1, ejsDeployedSupport, args)).maxSecureProcessExternalDataSync(loginid, password, data, ifaceName, extSysName);
        }
        catch (RemoteException ex) {
            result = null;
            ejsDeployedSupport.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            ejsDeployedSupport.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 1, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        return result;
    }

    /**
     * Index 2. No credentials: the bean runs this call as the system user.
     */
    public byte[] processExternalDataAsync(final byte[] data, final String ifaceName, final String extSysName) throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                // Three arguments: data, service name, external system name.
                args = new Object[] { data, ifaceName, extSysName };
            }
            // A null data array is not checked here. The bean rejects it with an MXException,
            // which comes back wrapped as described at index 0.
            result = ((MEAGatewayBean)this.container.preInvoke(this, 2, ejsDeployedSupport, args)).processExternalDataAsync(data, ifaceName, extSysName);
        }
        catch (RemoteException ex) {
            result = null;
            ejsDeployedSupport.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            ejsDeployedSupport.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 2, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        return result;
    }

    /**
     * Index 3, the synchronous counterpart of index 2.
     */
    public byte[] processExternalDataSync(final byte[] data, final String ifaceName, final String extSysName) throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { data, ifaceName, extSysName };
            }
            // The bean returns the service response, or an empty response document when the
            // service gives none.
            result = ((MEAGatewayBean)this.container.preInvoke(this, 3, ejsDeployedSupport, args)).processExternalDataSync(data, ifaceName, extSysName);
        }
        catch (RemoteException ex) {
            result = null;
            ejsDeployedSupport.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            ejsDeployedSupport.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 3, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        return result;
    }

    /**
     * Index 4. The bean takes the user from its session context rather than from parameters.
     */
    public byte[] secureProcessExternalDataAsync(final byte[] data, final String ifaceName, final String extSysName) throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { data, ifaceName, extSysName };
            }
            // The session context the bean reads is the one the container set on the instance that
            // preInvoke returned.
            result = ((MEAGatewayBean)this.container.preInvoke(this, 4, ejsDeployedSupport, args)).secureProcessExternalDataAsync(data, ifaceName, extSysName);
        }
        catch (RemoteException ex) {
            result = null;
            ejsDeployedSupport.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            ejsDeployedSupport.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 4, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        return result;
    }

    /**
     * Index 5, the synchronous counterpart of index 4.
     */
    public byte[] secureProcessExternalDataSync(final byte[] data, final String ifaceName, final String extSysName) throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { data, ifaceName, extSysName };
            }
            // Same three arguments as index 4. Only the index and the bean method differ.
            result = ((MEAGatewayBean)this.container.preInvoke(this, 5, ejsDeployedSupport, args)).secureProcessExternalDataSync(data, ifaceName, extSysName);
        }
        catch (RemoteException ex) {
            result = null;
            ejsDeployedSupport.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            ejsDeployedSupport.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 5, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        return result;
    }

    /**
     * Index 6. Four arguments, with a web service name in place of the service and external system
     * names.
     */
    public byte[] wsMaxSecureProcessExternalData(final String loginid, final String password, final byte[] data, final String wsName) throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                // The array carries the web service name, not the resolved service and external
                // system names; the bean resolves those itself.
                args = new Object[] { loginid, password, data, wsName };
            }
            // An unregistered web service name fails inside the bean and reaches the caller as a
            // wrapped RemoteException.
            result = ((MEAGatewayBean)this.container.preInvoke(this, 6, ejsDeployedSupport, args)).wsMaxSecureProcessExternalData(loginid, password, data, wsName);
        }
        catch (RemoteException ex) {
            result = null;
            ejsDeployedSupport.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            ejsDeployedSupport.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 6, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        return result;
    }

    /**
     * Index 7: only the data and the web service name.
     */
    public byte[] wsProcessExternalData(final byte[] data, final String wsName) throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { data, wsName };
            }
            // The bean looks up the registry and then processes synchronously as the system user.
            result = ((MEAGatewayBean)this.container.preInvoke(this, 7, ejsDeployedSupport, args)).wsProcessExternalData(data, wsName);
        }
        catch (RemoteException ex) {
            result = null;
            ejsDeployedSupport.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            ejsDeployedSupport.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                this.container.postInvoke(this, 7, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        return result;
    }

    /**
     * Index 8, the last index. Only the data and the web service name, with the user taken from
     * the session context.
     */
    public byte[] wsSecureProcessExternalData(final byte[] data, final String wsName) throws RemoteException {
        final EJSDeployedSupport ejsDeployedSupport = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { data, wsName };
            }
            // Resolves the registry entry, then calls the bean's session-context synchronous path.
            result = ((MEAGatewayBean)this.container.preInvoke(this, 8, ejsDeployedSupport, args)).wsSecureProcessExternalData(data, wsName);
        }
        catch (RemoteException ex) {
            result = null;
            ejsDeployedSupport.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            ejsDeployedSupport.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                // The same index 8 as preInvoke. A mismatched index here would close a different
                // method's call.
                this.container.postInvoke(this, 8, ejsDeployedSupport);
            }
            finally {
                this.container.putEJSDeployedSupport(ejsDeployedSupport);
            }
        }
        // Null when a RemoteException was recorded and postInvoke returned normally; otherwise the
        // bean's byte array.
        return result;
    }
}
