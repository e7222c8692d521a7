/*
 * Remote business wrapper for AccessTokenProviderBean. getBindingName and getAccessToken each get
 * the bean from preInvoke and delegate to it. Nested finally blocks then run postInvoke and
 * release the support object.
 */
package psdi.security.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public class EJSRemoteStatelessaccesstokenprovider_87daf10b extends EJSWrapper implements AccessTokenProviderRemote {

	public EJSRemoteStatelessaccesstokenprovider_87daf10b()
			throws RemoteException {
		super();
	}

	public String getBindingName()
			throws RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		String result = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				args = new Object[0];
			}

			// The same number is passed to postInvoke below.
			AccessTokenProviderBean bean = (AccessTokenProviderBean) container.preInvoke(this, 0, s, args);

			result = bean.getBindingName();

		} catch (RemoteException ex) {
			// A RemoteException is recorded on s but not rethrown, so the method returns null. Any
			// other throwable is recorded and rethrown wrapped in RemoteException.
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {

			try {

				container.postInvoke(this, 0, s);

			} finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

	public AccessToken getAccessToken()
			throws RemoteException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		AccessToken result = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				args = new Object[0];
			}

			AccessTokenProviderBean bean = (AccessTokenProviderBean) container.preInvoke(this, 1, s, args);

			result = bean.getAccessToken();

		} catch (RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException("bean method raised unchecked exception", ex);
		} finally {

			try {

				container.postInvoke(this, 1, s);

			} finally {
				// This releases s even if postInvoke throws. That exception is not caught here and
				// reaches the remote caller.
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

}
