/*
 * Builds the references that the home wrappers hand out. create returns a remote
 * WorkFlowServiceRemote from createWrapper, and create_Local returns a local WorkFlowServiceLocal
 * from createWrapper_Local, both called with a null argument. On any failure a flag is set,
 * createFailure is called in finally, and the exception then propagates.
 */
package psdi.iface.workflow;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelesswfserviceHomeBean_f547307a extends EJSHome
{
    /**
     * Fixed serialization version for this home class; changing it breaks deserializing instances
     * written with the old value.
     */
    static final long serialVersionUID = 61L;
    
    public EJSStatelesswfserviceHomeBean_f547307a() throws RemoteException {
    }
    
    public WorkFlowServiceRemote create() throws CreateException, RemoteException {
        BeanO beanO = null;
        boolean createFailed = false;
        try {
            return (WorkFlowServiceRemote)super.createWrapper(null);
        }
        catch (CreateException ex) {
            createFailed = true;
            throw ex;
        }
        catch (RemoteException ex2) {
            createFailed = true;
            throw ex2;
        }
        catch (Throwable ex3) {
            // Exceptions other than CreateException and RemoteException are wrapped in
            // CreateFailureException, so callers always see a creation failure.
            createFailed = true;
            throw new CreateFailureException(ex3);
        }
        finally {
            // createFailed is set only inside the catch blocks, so a successful return skips
            // createFailure.
            if (createFailed) {
                super.createFailure(beanO);
            }
        }
    }
    
    public WorkFlowServiceLocal create_Local() throws CreateException, RemoteException {
        BeanO beanO = null;
        boolean createFailed = false;
        try {
            return (WorkFlowServiceLocal)super.createWrapper_Local(null);
        }
        catch (CreateException ex) {
            createFailed = true;
            throw ex;
        }
        catch (RemoteException ex2) {
            createFailed = true;
            throw ex2;
        }
        catch (Throwable ex3) {
            createFailed = true;
            throw new CreateFailureException(ex3);
        }
        finally {
            if (createFailed) {
                super.createFailure(beanO);
            }
        }
    }
}
