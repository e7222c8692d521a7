/* Stand-in for the EJB container's per-call state (not a real container): the bean in use and the exception a wrapper recorded. */
package com.ibm.ejs.container;

import javax.ejb.EJBException;

public class EJSDeployedSupport {
	EJSHome home;
	Object bean;
	Throwable unchecked;

	/** Nothing to record: the wrapper rethrows a checked exception itself. */
	public void setCheckedException(Exception ex) {
	}

	/** Records the failure; postInvoke of a remote wrapper then throws it as a RemoteException. */
	public void setUncheckedException(Throwable ex) {
		unchecked = ex;
	}

	/** Local wrappers do not rethrow, so this throws the failure as an EJBException with its cause. */
	public void setUncheckedLocalException(Throwable ex) {
		unchecked = ex;
		if (ex instanceof EJBException) {
			throw (EJBException) ex;
		}
		throw new EJBException(ex instanceof Exception ? (Exception) ex : new Exception(ex));
	}
}
