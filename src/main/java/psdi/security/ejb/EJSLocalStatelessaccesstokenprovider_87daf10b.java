/*
 * Local business wrapper for AccessTokenProviderBean. getBindingName and getAccessToken each take
 * a support object from the container, get the bean instance from preInvoke and delegate to it.
 * Nested finally blocks then run postInvoke and release the support object.
 */
package psdi.security.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

public class EJSLocalStatelessaccesstokenprovider_87daf10b extends EJSLocalWrapper implements AccessTokenProviderLocal {

	public String getBindingName() {
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);

		Object[] args = null;

		String result = null;

		try {

			if (container.doesJaccNeedsEJBArguments(this)) {
				args = new Object[0];
			}

			// The number passed here is passed again to postInvoke in the finally block.
			AccessTokenProviderBean bean = (AccessTokenProviderBean) container.preInvoke(this, 0, s, args);

			result = bean.getBindingName();

		} catch (RemoteException ex) {
			// Exceptions from the bean are recorded on s but not rethrown. The caller gets result,
			// which stays null if the bean call did not complete.
			s.setUncheckedLocalException(ex);
		} catch (Throwable ex) {
			s.setUncheckedLocalException(ex);
		} finally {

			try {

				container.postInvoke(this, 0, s);

			} catch (RemoteException ex) {
				s.setUncheckedLocalException(ex);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}

		return result;
	}

	public AccessToken getAccessToken() {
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

		return result;
	}

}
