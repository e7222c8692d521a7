/*
 * Home bean that builds the remote and local wrapper objects for the action service by delegating
 * to EJSHome, and reports failed creation back to EJSHome. Both create methods rethrow
 * CreateException and RemoteException unchanged and wrap any other Throwable in
 * CreateFailureException.
 */
package psdi.iface.action;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.EJSHome;

public class EJSStatelessactionserviceHomeBean_05493ca6 extends EJSHome {
    static final long serialVersionUID = 61L;

    public EJSStatelessactionserviceHomeBean_05493ca6() throws java.rmi.RemoteException {
        super();
    }

    public MAXActionServiceRemote create()
            throws javax.ejb.CreateException, java.rmi.RemoteException {
        Object beanO = null;
        // Every catch sets this flag, so the finally calls createFailure only when creation
        // failed; a successful return leaves it false.
        boolean createFailure = false;
        try {
            return (MAXActionServiceRemote) super.createWrapper(null);
        } catch (javax.ejb.CreateException ex) {
            createFailure = true;
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            createFailure = true;
            throw ex;
        } catch (Throwable ex) {
            createFailure = true;
            throw new com.ibm.ejs.container.CreateFailureException(ex);
        } finally {
            // beanO is never assigned in this method, so createFailure always receives null.
            if (createFailure)
                super.createFailure((BeanO) beanO);
        }
    }

    /**
     * Same as create, but builds the local wrapper through createWrapper_Local.
     */
    public MAXActionServiceLocal create_Local()
            throws javax.ejb.CreateException, java.rmi.RemoteException {
        Object beanO = null;
        boolean createFailure = false;
        try {
            return (MAXActionServiceLocal) super.createWrapper_Local(null);
        } catch (javax.ejb.CreateException ex) {
            createFailure = true;
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            createFailure = true;
            throw ex;
        } catch (Throwable ex) {
            createFailure = true;
            throw new com.ibm.ejs.container.CreateFailureException(ex);
        } finally {
            if (createFailure)
                super.createFailure((BeanO) beanO);
        }
    }
}
