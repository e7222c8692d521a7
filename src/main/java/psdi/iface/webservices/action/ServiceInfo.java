package psdi.iface.webservices.action;

import java.util.Map;

/** The methods a service offers, by operation name. */
public class ServiceInfo {
	private final Map<String, MethodInfo> methodInfoMap;

	public ServiceInfo(Map<String, MethodInfo> methodInfoMap) {
		this.methodInfoMap = methodInfoMap;
	}

	public Map<String, MethodInfo> getMethodInfoMap() {
		return methodInfoMap;
	}
}
