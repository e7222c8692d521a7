/*
 * Home bean whose create and create_Local ask the EJSHome superclass for a remote or a local
 * wrapper. Each method sets createFailed on any exception. It rethrows CreateException and
 * RemoteException unchanged and wraps other throwables in CreateFailureException. In finally it
 * calls createFailure when creation failed.
 */
package psdi.security.ejb;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

@SuppressWarnings("serial")
public class EJSStatelessaccesstokenproviderHomeBean_87daf10b extends EJSHome {

	static final long serialVersionUID = 61L;

	public EJSStatelessaccesstokenproviderHomeBean_87daf10b()
			throws RemoteException {
		super();
	}

	public AccessTokenProviderRemote create()
			throws CreateException, RemoteException {
		AccessTokenProviderRemote result = null;

		BeanO beanO = null;

		boolean createFailed = false;

		try {

			result = (AccessTokenProviderRemote) super.createWrapper(null);

		} catch (CreateException ex) {
			createFailed = true;
			throw ex;
		} catch (RemoteException ex) {
			createFailed = true;
			throw ex;
		} catch (Throwable ex) {
			createFailed = true;
			throw new CreateFailureException(ex);
		} finally {
			// The flag is set before each rethrow, so createFailure runs only on the failure path
			// and never after a successful create.
			if (createFailed) {
				super.createFailure(beanO);
			}
		}
		return result;
	}

	public AccessTokenProviderLocal create_Local()
			throws CreateException, RemoteException {
		AccessTokenProviderLocal result = null;

		BeanO beanO = null;

		boolean createFailed = false;

		try {

			// Same sequence as create, but through createWrapper_Local, returning the local
			// interface.
			result = (AccessTokenProviderLocal) super.createWrapper_Local(null);

		} catch (CreateException ex) {
			createFailed = true;
			throw ex;
		} catch (RemoteException ex) {
			createFailed = true;
			throw ex;
		} catch (Throwable ex) {
			createFailed = true;
			throw new CreateFailureException(ex);
		} finally {
			if (createFailed) {
				super.createFailure(beanO);
			}
		}
		return result;
	}

}
