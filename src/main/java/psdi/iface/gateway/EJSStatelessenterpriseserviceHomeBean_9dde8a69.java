package psdi.iface.gateway;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Home bean behind both home views of the enterprise service. create and create_Local differ only
 * in which wrapper they request from the base home.
 */
public class EJSStatelessenterpriseserviceHomeBean_9dde8a69 extends EJSHome {

    static final long serialVersionUID = 61L;

    public EJSStatelessenterpriseserviceHomeBean_9dde8a69() throws RemoteException {
    }

    public MEAGateway create() throws CreateException, RemoteException {
        BeanO beanO = null;
        // Set in every catch block, so the finally calls createFailure only after a failed create.
        boolean createFailed = false;
        try {
            return (MEAGateway) super.createWrapper(null);
        }
        catch (CreateException ex) {
            createFailed = true;
            throw ex;
        }
        catch (RemoteException ex) {
            createFailed = true;
            throw ex;
        }
        catch (Throwable ex) {
            // Anything other than CreateException or RemoteException is wrapped in
            // CreateFailureException, the original kept as cause.
            createFailed = true;
            throw new CreateFailureException(ex);
        }
        finally {
            // beanO is never assigned here, so createFailure always receives null.
            if (createFailed) {
                super.createFailure(beanO);
            }
        }
    }

    /**
     * Local counterpart of create, with the same failure handling but built through
     * createWrapper_Local.
     */
    public MEAGatewayLocal create_Local() throws CreateException, RemoteException {
        BeanO beanO = null;
        boolean createFailed = false;
        try {
            return (MEAGatewayLocal) super.createWrapper_Local(null);
        }
        catch (CreateException ex) {
            createFailed = true;
            throw ex;
        }
        catch (RemoteException ex) {
            createFailed = true;
            throw ex;
        }
        catch (Throwable ex) {
            createFailed = true;
            throw new CreateFailureException(ex);
        }
        finally {
            if (createFailed) {
                super.createFailure(beanO);
            }
        }
    }
}
