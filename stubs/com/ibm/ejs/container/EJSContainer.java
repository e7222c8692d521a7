/* Stand-in for the EJB container (not a real container): deploys the six stateless session beans and runs preInvoke/postInvoke for their wrappers. */
package com.ibm.ejs.container;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.SessionContext;

public class EJSContainer {
	/** Bean name, bean class and the hash in the generated class names of each deployed bean. */
	private static final String[][] BEANS = {
			{ "actionservice", "psdi.iface.action.MAXActionServiceBean", "05493ca6" },
			{ "mosservice", "psdi.iface.mos.MOSServiceBean", "43551b5c" },
			{ "enterpriseservice", "psdi.iface.gateway.MEAGatewayBean", "9dde8a69" },
			{ "wfservice", "psdi.iface.workflow.WorkFlowServiceBean", "f547307a" },
			{ "jaxwsclient", "psdi.iface.webservices.WSHandlerBean", "85732b33" },
			{ "accesstokenprovider", "psdi.security.ejb.AccessTokenProviderBean", "87daf10b" } };

	private static EJSContainer defaultContainer;

	private final Map<String, EJSHome> homes = new LinkedHashMap<>();
	private volatile String caller;
	final SessionContext sessionContext = (SessionContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { SessionContext.class }, (proxy, method, args) -> {
				if (method.getName().equals("getCallerPrincipal")) {
					String name = caller == null ? "UNAUTHENTICATED" : caller;
					return (Principal) () -> name;
				}
				throw new IllegalStateException(method.getName() + " is not supported by this container");
			});

	public static synchronized EJSContainer getDefault() {
		if (defaultContainer == null) {
			EJSContainer container = new EJSContainer();
			for (String[] bean : BEANS) {
				container.deploy(bean[0], bean[1], bean[0] + "_" + bean[2]);
			}
			defaultContainer = container;
		}
		return defaultContainer;
	}

	private void deploy(String beanName, String beanClassName, String suffix) {
		String pkg = beanClassName.substring(0, beanClassName.lastIndexOf('.') + 1);
		try {
			Class<?> homeBeanClass = load(pkg + "EJSStateless" + suffix.replace("_", "HomeBean_"));
			EJSHome home = homeBeanClass == null ? new EJSHome() : (EJSHome) homeBeanClass.getConstructor().newInstance();
			home.container = this;
			home.beanName = beanName;
			home.beanClass = Class.forName(beanClassName);
			home.remoteClass = load(pkg + "EJSRemoteStateless" + suffix);
			home.localClass = load(pkg + "EJSLocalStateless" + suffix);
			home.remoteHomeClass = load(pkg + "EJSRemoteStateless" + suffix.replace("_", "Home_"));
			home.localHomeClass = load(pkg + "EJSLocalStateless" + suffix.replace("_", "Home_"));
			homes.put(beanName, home);
		} catch (ReflectiveOperationException | RemoteException e) {
			throw new IllegalStateException("cannot deploy " + beanName, e);
		}
	}

	static Class<?> load(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public EJSHome home(String beanName) {
		EJSHome home = homes.get(beanName);
		if (home == null) {
			throw new IllegalArgumentException("no bean " + beanName + "; deployed: " + homes.keySet());
		}
		return home;
	}

	/** The home wrapper of the view ("local" or "remote"), or null when the bean has no home for it. */
	public Object homeWrapper(String beanName, String view) throws RemoteException {
		return view.equals("local") ? home(beanName).localHome() : home(beanName).remoteHome();
	}

	/** The bean's component wrapper of the view, made by create() on its home wrapper where it has one. */
	public Object wrapper(String beanName, String view) throws Exception {
		Object homeWrapper = homeWrapper(beanName, view);
		if (homeWrapper != null) {
			return create(homeWrapper);
		}
		return view.equals("local") ? home(beanName).createWrapper_Local(null) : home(beanName).createWrapper(null);
	}

	/** create() on a home (a wrapper or an IIOP reference), throwing what create threw. */
	static Object create(Object home) throws Exception {
		try {
			return home.getClass().getMethod("create").invoke(home);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	/** The caller principal's name that the beans' SessionContext gives. */
	public void setCaller(String caller) {
		this.caller = caller;
	}

	public EJSDeployedSupport getEJSDeployedSupport(Object wrapper) {
		return new EJSDeployedSupport();
	}

	public void putEJSDeployedSupport(EJSDeployedSupport s) {
	}

	/** No authorization checks run here, so the wrappers never need to build argument arrays. */
	public boolean doesJaccNeedsEJBArguments(Object wrapper) {
		return false;
	}

	/** The home bean for a home wrapper, else a bean instance for the call. */
	public Object preInvoke(Object wrapper, int methodId, EJSDeployedSupport s, Object[] args) throws RemoteException {
		EJSHome home = wrapper instanceof EJSWrapper ? ((EJSWrapper) wrapper).home : ((EJSLocalWrapper) wrapper).home;
		if (wrapper.getClass() == home.remoteHomeClass || wrapper.getClass() == home.localHomeClass) {
			return home;
		}
		s.home = home;
		s.bean = home.bean();
		return s.bean;
	}

	/** Hands the bean back (one that failed is dropped); a remote wrapper's unchecked failure becomes a RemoteException. */
	public void postInvoke(Object wrapper, int methodId, EJSDeployedSupport s) throws RemoteException {
		if (s.bean != null && s.unchecked == null) {
			s.home.release(s.bean);
		}
		if (wrapper instanceof EJSWrapper && s.unchecked != null) {
			throw s.unchecked instanceof RemoteException ? (RemoteException) s.unchecked
					: new RemoteException("bean method raised unchecked exception", s.unchecked);
		}
	}
}
