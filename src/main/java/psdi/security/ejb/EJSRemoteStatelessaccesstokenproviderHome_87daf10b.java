/*
 * Remote home wrapper. getEJBMetaData, getHomeHandle, create and both remove overloads each follow
 * the same container sequence: take an EJSDeployedSupport, build an argument array only when JACC
 * asks for it, call preInvoke with that method's own number, and delegate to the home bean. Nested
 * finally blocks then run postInvoke and release the support object. Unlike the local home,
 * unexpected throwables reach the remote caller wrapped in RemoteException, and postInvoke
 * failures are not caught here.
 */
package psdi.security.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessaccesstokenproviderHome_87daf10b extends EJSWrapper implements AccessTokenProviderHomeRemote {

	public EJSRemoteStatelessaccesstokenproviderHome_87daf10b()
			throws RemoteException {
		super();
	}

	public EJBMetaData getEJBMetaData()
			throws RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		EJBMetaData result = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				args = new Object[0];
			}

			EJSStatelessaccesstokenproviderHomeBean_87daf10b bean = (EJSStatelessaccesstokenproviderHomeBean_87daf10b) container
					.preInvoke(this, 0, s, args);

			result = bean.getEJBMetaData();

		} catch (RemoteException ex) {
			// A RemoteException from the bean is only recorded on s and not rethrown, so the
			// method returns null.
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			// Any other throwable is recorded and rethrown as a RemoteException that carries it as
			// the cause.
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {

			try {

				container.postInvoke(this, 0, s);

			} finally {
				// This runs even when postInvoke throws, so s is returned before that exception
				// propagates to the caller.
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

	public HomeHandle getHomeHandle()
			throws RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		HomeHandle result = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				args = new Object[0];
			}

			EJSStatelessaccesstokenproviderHomeBean_87daf10b bean = (EJSStatelessaccesstokenproviderHomeBean_87daf10b) container
					.preInvoke(this, 1, s, args);

			result = bean.getHomeHandle();

		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {

			try {

				container.postInvoke(this, 1, s);

			} finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

	public AccessTokenProviderRemote create()
			throws CreateException, RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		AccessTokenProviderRemote result = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				args = new Object[0];
			}

			EJSStatelessaccesstokenproviderHomeBean_87daf10b bean = (EJSStatelessaccesstokenproviderHomeBean_87daf10b) container
					.preInvoke(this, 2, s, args);

			// Delegates to the home bean, which asks its superclass for the remote wrapper.
			result = bean.create();

		} catch (CreateException ex) {
			// create declares CreateException, so it is recorded as checked and rethrown
			// unchanged.
			s.setCheckedException(ex);
			throw ex;
		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {

			try {

				container.postInvoke(this, 2, s);

			} finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

	public void remove(Object primaryKey)
			throws RemoteException, RemoveException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				// The key is copied into a one-element array for preInvoke only when JACC needs
				// arguments.
				args = new Object[1];
				args[0] = primaryKey;
			}

			EJSStatelessaccesstokenproviderHomeBean_87daf10b bean = (EJSStatelessaccesstokenproviderHomeBean_87daf10b) container
					.preInvoke(this, 3, s, args);

			bean.remove(primaryKey);

		} catch (RemoteException ex) {
			// RemoteException and RemoveException are unrelated types, so the order of these
			// catches does not change which one runs.
			s.setUncheckedException(ex);
		} catch (RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {

			try {

				container.postInvoke(this, 3, s);

			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

	public void remove(Handle handle)
			throws RemoteException, RemoveException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				args = new Object[1];
				args[0] = handle;
			}

			// The handle overload uses its own method number, distinct from the one for
			// remove(Object), in both preInvoke and postInvoke.
			EJSStatelessaccesstokenproviderHomeBean_87daf10b bean = (EJSStatelessaccesstokenproviderHomeBean_87daf10b) container
					.preInvoke(this, 4, s, args);

			bean.remove(handle);

		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {

			try {

				container.postInvoke(this, 4, s);

			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

}
