/*
 * Local home wrapper that sends create and remove calls through the container to the home bean.
 * Each method borrows an EJSDeployedSupport and calls preInvoke with its own method index (0 for
 * create, 1 for remove) to get the bean, then invokes it. It always calls postInvoke with that
 * same index, then hands the support object back in a nested finally. Declared checked exceptions
 * are recorded and rethrown. Everything else goes to setUncheckedLocalException.
 */
package psdi.iface.gateway;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class EJSLocalStatelessenterpriseserviceHome_9dde8a69 extends EJSLocalWrapper
        implements MEAGatewayHomeLocal {

    public MEAGatewayLocal create() throws CreateException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        MEAGatewayLocal result = null;
        try {
            // The argument array is built only when the container asks for it; otherwise preInvoke
            // gets null. create has no parameters, so the array is empty.
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[0];
            }
            result = ((EJSStatelessenterpriseserviceHomeBean_9dde8a69) container
                    .preInvoke(this, 0, s,
                               args)).create_Local();

        }
        catch (CreateException ex) {
            // CreateException is recorded as checked and rethrown unchanged. Any other failure is
            // only passed to setUncheckedLocalException, and if that call returns, result is still
            // null when it is returned.
            s.setCheckedException(ex);
            throw ex;

        }
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);

        }
        catch (Throwable ex) {
            s.setUncheckedLocalException(ex);

        }
        finally {
            try {
                // Same index 0 as the preInvoke call above; the two must stay paired.
                container.postInvoke(this, 0, s);

            }
            catch (RemoteException ex) {
                s.setUncheckedLocalException(ex);

            }
            finally {
                // The inner finally hands the support object back even when postInvoke throws.
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    //-------------------------------------------------------------------------
    // Method: remove
    //-------------------------------------------------------------------------
    public void remove(Object primaryKey) throws RemoveException, EJBException {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // One slot, for the single primaryKey parameter.
                args = new Object[1];
                args[0] = primaryKey;
            }
            ((EJSStatelessenterpriseserviceHomeBean_9dde8a69) container.
             preInvoke(this, 1, s,
                       args)).remove(primaryKey);
        }
        catch (RemoveException ex) {
            // RemoveException is the declared checked exception, so it alone is rethrown.
            // EJBException, RemoteException and any other Throwable are only recorded as
            // unchecked.
            s.setCheckedException(ex);
            throw ex;
        }
        catch (EJBException ex) {
            s.setUncheckedLocalException(ex);
        }

        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }

        catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        }

        finally {
            try {
                container.postInvoke(this, 1, s);
            }
            catch (RemoteException ex1) {
                s.setUncheckedLocalException(ex1);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }
}
