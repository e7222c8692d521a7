/*
 * Exposes the three workflow operations of WorkFlowServiceBean to local callers, wrapping each
 * call in the container's invocation sequence. Every method takes an EJSDeployedSupport from the
 * container and builds an argument array only on request. It then calls preInvoke with its method
 * index to get the bean instance, forwards the parameters unchanged and returns the bean's byte
 * array. postInvoke with the same index always follows, and the support object is handed back
 * last, even when postInvoke throws. None of the methods declares a checked exception, so every
 * failure is recorded on s as an unchecked local exception.
 */
package psdi.iface.workflow;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

public class EJSLocalStatelesswfservice_f547307a extends EJSLocalWrapper implements WorkFlowServiceLocal
{
    public byte[] maxSecureProcessWorkflow(final String loginid, final String password, final byte[] reqMosData, final String wfName) {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            // The order matches the bean method's parameters: loginid, password, reqMosData,
            // wfName. When the container does not need the arguments, null is passed to preInvoke
            // instead.
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { loginid, password, reqMosData, wfName };
            }
            // Index 0 identifies this method to the container, and postInvoke below receives the
            // same index.
            final WorkFlowServiceBean bean = (WorkFlowServiceBean)this.container.preInvoke(this, 0, s, args);
            result = bean.maxSecureProcessWorkflow(loginid, password, reqMosData, wfName);
        }
        catch (RemoteException ex) {
            // Both catch blocks record the failure on s and do not rethrow. If control reaches the
            // return after the bean call did not complete, result is still null.
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex2) {
            s.setUncheckedLocalException(ex2);
        }
        finally {
            try {
                this.container.postInvoke(this, 0, s);
            }
            catch (RemoteException ex3) {
                s.setUncheckedLocalException(ex3);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
    
    public byte[] processWorkflow(final byte[] reqMosData, final String wfName) {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        byte[] result = null;
        try {
            // Two entries, in parameter order: reqMosData, then wfName.
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] { reqMosData, wfName };
            }
            // processWorkflow uses index 1, secureProcessWorkflow uses 2 and
            // maxSecureProcessWorkflow uses 0. Each method repeats its own index in its postInvoke
            // call.
            final WorkFlowServiceBean bean = (WorkFlowServiceBean)this.container.preInvoke(this, 1, s, args);
            result = bean.processWorkflow(reqMosData, wfName);
        }
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex2) {
            s.setUncheckedLocalException(ex2);
        }
        finally {
            try {
                this.container.postInvoke(this, 1, s);
            }
            catch (RemoteException ex3) {
                // postInvoke failures are absorbed the same way as bean failures, because this
                // local signature declares no exceptions.
                s.setUncheckedLocalException(ex3);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
    
    public byte[] secureProcessWorkflow(final byte[] reqMosData, final String wfName) {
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
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex2) {
            s.setUncheckedLocalException(ex2);
        }
        finally {
            try {
                this.container.postInvoke(this, 2, s);
            }
            catch (RemoteException ex3) {
                s.setUncheckedLocalException(ex3);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
}
