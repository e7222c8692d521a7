/*
 * Routes local home calls for the workflow service to the home bean through the EJB container.
 * Each method borrows an EJSDeployedSupport from the container and calls preInvoke to obtain the
 * home bean, then forwards the call. It then always runs postInvoke and hands the support object
 * back in nested finally blocks. create returns a local WorkFlowServiceLocal reference built by
 * create_Local, and remove forwards the key. Each method passes its own index to both preInvoke
 * and postInvoke: create uses 0 and remove uses 1.
 */
package psdi.iface.workflow;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class EJSLocalStatelesswfserviceHome_f547307a extends EJSLocalWrapper implements WorkFlowServiceHomeLocal
{
    @Override
    public WorkFlowServiceLocal create() throws CreateException
    {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        WorkFlowServiceLocal result = null;
        try
        {
            // The argument array is built only when the container asks for the call's arguments
            // for authorization; otherwise preInvoke gets null. The array is empty because create
            // takes no parameters.
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            final EJSStatelesswfserviceHomeBean_f547307a bean = (EJSStatelesswfserviceHomeBean_f547307a)this.container.preInvoke(this, 0, s, args);
            result = bean.create_Local();
        }
        catch (CreateException ex) {
            // CreateException is a declared checked exception, so it is recorded as checked on s
            // and rethrown unchanged. Every other failure is recorded as an unchecked local
            // exception and not rethrown here, so result stays null.
            s.setCheckedException(ex);
            throw ex;
        }
        catch (RemoteException ex2) {
            s.setUncheckedLocalException(ex2);
        }
        catch (Throwable ex3) {
            s.setUncheckedLocalException(ex3);
        }
        finally {
            // The inner finally hands s back to the container even if postInvoke fails. A
            // RemoteException from postInvoke is recorded on s instead of escaping, since this
            // local method does not declare it.
            try {
                this.container.postInvoke(this, 0, s);
            }
            catch (RemoteException ex4) {
                s.setUncheckedLocalException(ex4);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
    
    @Override
    public void remove(final Object primaryKey) throws RemoveException, EJBException {
        final EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
        Object[] args = null;
        try {
            if (this.container.doesJaccNeedsEJBArguments(this)) {
                // The primary key is passed through unchanged, both into the argument array and to
                // the bean.
                args = new Object[] { primaryKey };
            }
            final EJSStatelesswfserviceHomeBean_f547307a bean = (EJSStatelesswfserviceHomeBean_f547307a)this.container.preInvoke(this, 1, s, args);
            bean.remove(primaryKey);
        }
        catch (RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (EJBException ex2) {
            s.setUncheckedLocalException(ex2);
        }
        catch (RemoteException ex3) {
            s.setUncheckedLocalException(ex3);
        }
        catch (Throwable ex4) {
            s.setUncheckedLocalException(ex4);
        }
        finally {
            try {
                this.container.postInvoke(this, 1, s);
            }
            catch (RemoteException ex5) {
                s.setUncheckedLocalException(ex5);
            }
            finally {
                this.container.putEJSDeployedSupport(s);
            }
        }
    }
}
