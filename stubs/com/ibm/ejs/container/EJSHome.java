/* Stand-in for the EJB container's home bean base (not a real container): a stateless session bean's deployment, wrappers and instance pool. */
package com.ibm.ejs.container;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

public class EJSHome implements Serializable {
	transient EJSContainer container;
	String beanName;
	transient Class<?> beanClass, remoteClass, localClass, remoteHomeClass, localHomeClass;
	private transient Object remoteHome, localHome;
	private final transient Deque<Object> pool = new ArrayDeque<>();

	public EJSHome() throws RemoteException {
	}

	public EJSWrapper createWrapper(Object beanId) throws CreateException, RemoteException {
		EJSWrapper wrapper = (EJSWrapper) newWrapper(remoteClass);
		wrapper.container = container;
		wrapper.home = this;
		return wrapper;
	}

	public EJSLocalWrapper createWrapper_Local(Object beanId) throws CreateException, RemoteException {
		EJSLocalWrapper wrapper = (EJSLocalWrapper) newWrapper(localClass);
		wrapper.container = container;
		wrapper.home = this;
		return wrapper;
	}

	/** A stateless create makes no bean instance, so a failed one has nothing to release. */
	public void createFailure(BeanO beanO) {
	}

	public EJBMetaData getEJBMetaData() throws RemoteException {
		return new MetaData(beanName);
	}

	public HomeHandle getHomeHandle() throws RemoteException {
		return new BeanHomeHandle(beanName);
	}

	public void remove(Object primaryKey) throws RemoteException, RemoveException {
		throw new RemoveException("session beans have no primary key");
	}

	/** Removing a stateless session object does nothing, but the handle must be one of this bean's. */
	public void remove(Handle handle) throws RemoteException, RemoveException {
		if (!(handle instanceof EJSWrapper.WrapperHandle) || !beanName.equals(((EJSWrapper.WrapperHandle) handle).beanName)) {
			throw new RemoveException("not a handle of " + beanName);
		}
	}

	synchronized Object remoteHome() throws RemoteException {
		if (remoteHome == null && remoteHomeClass != null) {
			EJSWrapper wrapper = (EJSWrapper) newWrapper(remoteHomeClass);
			wrapper.container = container;
			wrapper.home = this;
			remoteHome = wrapper;
		}
		return remoteHome;
	}

	synchronized Object localHome() throws RemoteException {
		if (localHome == null && localHomeClass != null) {
			EJSLocalWrapper wrapper = (EJSLocalWrapper) newWrapper(localHomeClass);
			wrapper.container = container;
			wrapper.home = this;
			localHome = wrapper;
		}
		return localHome;
	}

	/** A pooled instance, or a new one made with setSessionContext then ejbCreate. */
	synchronized Object bean() throws RemoteException {
		if (!pool.isEmpty()) {
			return pool.pop();
		}
		try {
			SessionBean bean = (SessionBean) beanClass.getConstructor().newInstance();
			bean.setSessionContext(container.sessionContext);
			beanClass.getMethod("ejbCreate").invoke(bean);
			return bean;
		} catch (InvocationTargetException e) {
			throw new RemoteException("bean creation failed", e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RemoteException("bean creation failed", e);
		}
	}

	synchronized void release(Object bean) {
		pool.push(bean);
	}

	/** A new wrapper; one with a generated Tie (_<wrapper>_Tie) is registered with the ORB through it. */
	private Object newWrapper(Class<?> wrapperClass) throws RemoteException {
		if (wrapperClass == null) {
			throw new RemoteException(beanName + " has no such view");
		}
		try {
			Object wrapper = wrapperClass.getConstructor().newInstance();
			Class<?> tieClass = EJSContainer.load(wrapperClass.getPackageName() + "._" + wrapperClass.getSimpleName() + "_Tie");
			if (tieClass != null) {
				Util.registerTarget((Tie) tieClass.getConstructor().newInstance(), (Remote) wrapper);
			}
			return wrapper;
		} catch (ReflectiveOperationException e) {
			throw new RemoteException("wrapper creation failed", e);
		}
	}

	static class BeanHomeHandle implements HomeHandle {
		final String beanName;

		BeanHomeHandle(String beanName) {
			this.beanName = beanName;
		}

		public EJBHome getEJBHome() throws RemoteException {
			return (EJBHome) EJSContainer.getDefault().home(beanName).remoteHome();
		}
	}

	static class MetaData implements EJBMetaData, Serializable {
		final String beanName;

		MetaData(String beanName) {
			this.beanName = beanName;
		}

		public EJBHome getEJBHome() {
			try {
				return (EJBHome) EJSContainer.getDefault().home(beanName).remoteHome();
			} catch (RemoteException e) {
				throw new IllegalStateException(e);
			}
		}

		public Class getHomeInterfaceClass() {
			return EJSContainer.getDefault().home(beanName).remoteHomeClass.getInterfaces()[0];
		}

		public Class getRemoteInterfaceClass() {
			return EJSContainer.getDefault().home(beanName).remoteClass.getInterfaces()[0];
		}

		public Class getPrimaryKeyClass() {
			throw new IllegalStateException("session beans have no primary key");
		}

		public boolean isSession() {
			return true;
		}

		public boolean isStatelessSession() {
			return true;
		}
	}
}
