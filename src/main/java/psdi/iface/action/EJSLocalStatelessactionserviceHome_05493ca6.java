/*
 * Local home wrapper that routes create and remove through the container to
 * EJSStatelessactionserviceHomeBean_05493ca6. Each call borrows an EJSDeployedSupport and lets
 * preInvoke hand back the home bean under a method id. It calls the bean, runs postInvoke with
 * that same id, and returns the support object. Declared checked exceptions are recorded and
 * rethrown, and every other failure is only recorded on the support object.
 */
package psdi.iface.action;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import javax.ejb.CreateException;

public class EJSLocalStatelessactionserviceHome_05493ca6 extends EJSLocalWrapper
        implements MAXActionServiceHomeLocal {
    public MAXActionServiceLocal create() throws javax.ejb.CreateException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        MAXActionServiceLocal result = null;
        try {
            // The argument array is built only when the container reports it needs the arguments;
            // otherwise preInvoke receives null. Create takes no parameters, so the array is
            // empty.
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[0];
            // Id 0 tags create for the container, and postInvoke below must get the same 0.
            EJSStatelessactionserviceHomeBean_05493ca6 beanRef =
                    (EJSStatelessactionserviceHomeBean_05493ca6) container.preInvoke(this,
                            0, s, args);
            result = beanRef.create_Local();
        } catch (CreateException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            // A RemoteException or any other Throwable is recorded on s but not rethrown, so
            // create then returns null.
            s.setUncheckedLocalException(ex);
        } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        } finally {
            try {
                container.postInvoke(this, 0, s);
            } catch (java.rmi.RemoteException ex) {
                s.setUncheckedLocalException(ex);
            } finally {
                // The nested finally returns s to the container even when postInvoke throws.
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public void remove(final Object o) throws javax.ejb.RemoveException, javax.ejb.EJBException {
        final EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try {
            // Id 1 belongs to remove; the single-element array carries the key object o.
            if (container.doesJaccNeedsEJBArguments(this))
                args = new Object[] {o};
            final EJSStatelessactionserviceHomeBean_05493ca6 beanRef =
                    (EJSStatelessactionserviceHomeBean_05493ca6) container.preInvoke(this,
                            1, s, args);
            beanRef.remove(o);
        } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (javax.ejb.EJBException ex) {
            s.setUncheckedLocalException(ex);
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
    }
}
