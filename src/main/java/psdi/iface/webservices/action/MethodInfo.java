package psdi.iface.webservices.action;

import java.lang.reflect.Method;

/**
 * A service method offered under an operation name: the Java method, its parameters in order, and
 * its return value (null for a void method).
 */
public class MethodInfo {
	private final Method method;
	private final ParamInfo[] parameters;
	private final ParamInfo returnTypeInfo;

	public MethodInfo(Method method, ParamInfo[] parameters, ParamInfo returnTypeInfo) {
		this.method = method;
		this.parameters = parameters;
		this.returnTypeInfo = returnTypeInfo;
	}

	public Method getMethod() {
		return method;
	}

	public ParamInfo[] getParameters() {
		return parameters;
	}

	public boolean isVoidReturnType() {
		return method.getReturnType() == void.class;
	}

	public ParamInfo getReturnTypeInfo() {
		return returnTypeInfo;
	}
}
