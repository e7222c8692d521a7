/* Stand-in for the EJB container's remote wrapper base (not a real container): the EJBObject members the Ties call. */
package com.ibm.ejs.container;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

public class EJSWrapper implements Remote {
	protected EJSContainer container;
	EJSHome home;

	public EJSWrapper() throws RemoteException {
	}

	public EJBHome getEJBHome() throws RemoteException {
		return (EJBHome) home.remoteHome();
	}

	public Handle getHandle() throws RemoteException {
		return new WrapperHandle(home.beanName);
	}

	/** A session bean has no primary key. */
	public Object getPrimaryKey() throws RemoteException {
		throw new RemoteException("session beans have no primary key");
	}

	/** All instances of a stateless session bean are identical. */
	public boolean isIdentical(EJBObject other) throws RemoteException {
		return other instanceof EJSWrapper && ((EJSWrapper) other).home == home;
	}

	/** Removing a stateless session object does nothing. */
	public void remove() throws RemoteException, javax.ejb.RemoveException {
	}

	static class WrapperHandle implements Handle, Serializable {
		final String beanName;

		WrapperHandle(String beanName) {
			this.beanName = beanName;
		}

		public EJBObject getEJBObject() throws RemoteException {
			try {
				return (EJBObject) EJSContainer.getDefault().home(beanName).createWrapper(null);
			} catch (javax.ejb.CreateException e) {
				throw new RemoteException(e.getMessage(), e);
			}
		}
	}
}
