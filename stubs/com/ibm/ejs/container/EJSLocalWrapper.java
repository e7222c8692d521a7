/* Stand-in for the EJB container's local wrapper base (not a real container): the EJBLocalObject members. */
package com.ibm.ejs.container;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

public class EJSLocalWrapper {
	protected EJSContainer container;
	EJSHome home;

	public EJBLocalHome getEJBLocalHome() {
		try {
			return (EJBLocalHome) home.localHome();
		} catch (java.rmi.RemoteException e) {
			throw new EJBException(e);
		}
	}

	public Object getPrimaryKey() {
		throw new EJBException("session beans have no primary key");
	}

	public boolean isIdentical(EJBLocalObject other) {
		return other instanceof EJSLocalWrapper && ((EJSLocalWrapper) other).home == home;
	}

	public void remove() throws javax.ejb.RemoveException {
	}
}
