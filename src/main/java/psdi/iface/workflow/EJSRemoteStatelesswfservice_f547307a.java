/*
 * Exposes the three workflow operations of WorkFlowServiceBean to remote callers. Each method
 * borrows an EJSDeployedSupport and builds the argument array only when the container requests it.
 * It then gets the bean from preInvoke under the method's index (0, 1 or 2), forwards the
 * parameters unchanged and returns the resulting byte array. postInvoke with the same index always
 * runs, and the support object is returned to the container even if postInvoke throws.
 */
package psdi.iface.workflow;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public class EJSRemoteStatelesswfservice_f547307a extends EJSWrapper implements WorkFlowServiceRemote
{
    public EJSRemoteStatelesswfservice_f547307a() throws RemoteException {
    }
    
    public byte[] maxSecureProcessWorkflow(final String loginid, final String password, final byte[] reqMosData, final String wfName) throws RemoteException {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { loginid, password, reqMosData, wfName };
            }
            // Index 0 must match the postInvoke call below; processWorkflow and
            // secureProcessWorkflow use 1 and 2.
            final WorkFlowServiceBean bean = (WorkFlowServiceBean)this.container.preInvoke(this, 0, s, args);
            result = bean.maxSecureProcessWorkflow(loginid, password, reqMosData, wfName);
        }
        catch (RemoteException ex2) {
            // A RemoteException is recorded but not rethrown here. If nothing later throws, the
            // method returns null.
            s.setUncheckedException(ex2);
        }
        catch (Throwable ex) {
            // Runtime exceptions and errors are recorded and rethrown wrapped in a RemoteException
            // that carries the original as its cause. RemoteException is the only exception type
            // this interface declares.
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            // With no catch here, a RemoteException from postInvoke reaches the caller. Under Java
            // finally semantics it replaces any wrapped exception already in flight.
            // putEJSDeployedSupport still runs first.
            try {
                this.container.postInvoke(this, 0, s);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
    
    public byte[] processWorkflow(final byte[] reqMosData, final String wfName) throws RemoteException {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                // Two entries, in the same order as the parameters passed to the bean below.
                args = new Object[] { reqMosData, wfName };
            }
            final WorkFlowServiceBean bean = (WorkFlowServiceBean)this.container.preInvoke(this, 1, s, args);
            result = bean.processWorkflow(reqMosData, wfName);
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
    
    public byte[] secureProcessWorkflow(final byte[] reqMosData, final String wfName) throws RemoteException {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { reqMosData, wfName };
            }
            final WorkFlowServiceBean bean = (WorkFlowServiceBean)this.container.preInvoke(this, 2, s, args);
            result = bean.secureProcessWorkflow(reqMosData, wfName);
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
}
