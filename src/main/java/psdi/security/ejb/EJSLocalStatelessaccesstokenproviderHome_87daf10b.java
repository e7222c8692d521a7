/*
 * Local home wrapper that routes create and remove through the container. Each call takes an
 * EJSDeployedSupport, builds an argument array only when JACC needs the arguments, gets the home
 * bean from preInvoke and calls the matching method on it. Nested finally blocks then always run
 * postInvoke and hand the support object back. Each method passes the same number to preInvoke and
 * to postInvoke.
 */
package psdi.security.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class EJSLocalStatelessaccesstokenproviderHome_87daf10b extends EJSLocalWrapper implements AccessTokenProviderHomeLocal {

	public AccessTokenProviderLocal create()
			throws CreateException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		AccessTokenProviderLocal result = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				args = new Object[0];
			}

			EJSStatelessaccesstokenproviderHomeBean_87daf10b bean = (EJSStatelessaccesstokenproviderHomeBean_87daf10b) container
					.preInvoke(this, 0, s, args);

			result = bean.create_Local();

		} catch (CreateException ex) {
			// A checked CreateException is recorded and rethrown. Other throwables are only
			// recorded on s as unchecked local exceptions, and the method then returns whatever
			// result holds, which is null if create_Local did not complete.
			s.setCheckedException(ex);
			throw ex;
		} catch (RemoteException ex) {
			s.setUncheckedLocalException(ex);
		} catch (Throwable ex) {
			s.setUncheckedLocalException(ex);
		} finally {

			try {

				container.postInvoke(this, 0, s);

			} catch (RemoteException ex) {
				s.setUncheckedLocalException(ex);
			} finally {
				// The inner finally puts s back even if postInvoke throws a RemoteException.
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

	public void remove(Object primaryKey)
			throws RemoveException, EJBException {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				args = new Object[1];
				args[0] = primaryKey;
			}

			EJSStatelessaccesstokenproviderHomeBean_87daf10b bean = (EJSStatelessaccesstokenproviderHomeBean_87daf10b) container
					.preInvoke(this, 1, s, args);

			bean.remove(primaryKey);

		} catch (RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (EJBException ex) {
			s.setUncheckedLocalException(ex);
		} catch (RemoteException ex) {
			s.setUncheckedLocalException(ex);
		} catch (Throwable ex) {
			s.setUncheckedLocalException(ex);
		} finally {

			try {

				container.postInvoke(this, 1, s);

			} catch (RemoteException ex) {
				s.setUncheckedLocalException(ex);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

}
