package psdi.iface.webservices.action;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Reads a standard service's descriptor, the resource /services/&lt;SERVICENAME&gt;.dd. Each line that
 * is neither blank nor a # comment offers one method:
 * 
 * <pre>
 * op=&lt;operation&gt; method=&lt;javaMethodName&gt; params=&lt;param&gt;,... [return=&lt;name&gt;[:mos=&lt;MOS&gt;]]
 * param: &lt;name&gt;[:mbo=&lt;OBJECT&gt;][:owner=&lt;OBJECT&gt;:relation=&lt;RELATION&gt;]
 * </pre>
 * 
 * Every Java parameter is listed in order, UserInfo and MXTransaction ones too; the return element
 * of a non-void method is named return unless the line names it. The Java method is
 * the public method of that name and parameter count on the class the host server registers for
 * the service. Types come from the Java method.
 */
public class MAXServiceDD {
	private static final Map<String, ServiceInfo> SERVICES = new ConcurrentHashMap<String, ServiceInfo>();

	public static ServiceInfo getServiceInfo(String serviceName) throws MXException, RemoteException {
		ServiceInfo info = SERVICES.get(serviceName);
		if (info == null) {
			info = readServiceInfo(serviceName);
			SERVICES.put(serviceName, info);
		}
		return info;
	}

	private static ServiceInfo readServiceInfo(String serviceName) throws MXException, RemoteException {
		InputStream in = MAXServiceDD.class.getResourceAsStream("/services/" + serviceName.toUpperCase() + ".dd");
		if (in == null) {
			throw new MXApplicationException("iface", "servicenotfound", new String[] { serviceName });
		}
		Class serviceClass = MXServer.getMXServer().lookup(serviceName).getClass();
		Map<String, MethodInfo> methods = new HashMap<String, MethodInfo>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				Map<String, String> fields = split(line.split("\\s+"));
				String op = fields.get("op");
				String methodName = fields.get("method");
				if (op == null || methodName == null || !fields.containsKey("params")) {
					throw new MXApplicationException("iface", "invalidservicedd", new String[] { serviceName, line });
				}
				methods.put(op, readMethodInfo(serviceName, serviceClass, methodName, fields));
			}
		} catch (IOException e) {
			throw new MXSystemException("iface", "invalidservicedd", new String[] { serviceName }, e);
		}
		return new ServiceInfo(methods);
	}

	private static MethodInfo readMethodInfo(String serviceName, Class serviceClass, String methodName,
			Map<String, String> fields) throws MXException {
		String paramList = fields.get("params");
		String[] paramSpecs = paramList.length() == 0 ? new String[0] : paramList.split(",");
		Method method = null;
		for (Method m : serviceClass.getMethods()) {
			if (m.getName().equals(methodName) && m.getParameterCount() == paramSpecs.length && !m.isBridge()) {
				method = m;
			}
		}
		if (method == null) {
			throw new MXApplicationException("iface", "servicemethodnotfound", new String[] { serviceName, methodName });
		}

		ParamInfo[] params = new ParamInfo[paramSpecs.length];
		for (int i = 0; i < paramSpecs.length; i++) {
			String[] parts = paramSpecs[i].split(":");
			Map<String, String> attrs = split(parts);
			params[i] = new ParamInfo(parts[0], method.getParameterTypes()[i], method.getGenericParameterTypes()[i],
					attrs.get("mbo"), attrs.get("owner"), attrs.get("relation"), null);
		}

		ParamInfo returnInfo = null;
		if (method.getReturnType() != void.class) {
			String[] parts = fields.getOrDefault("return", "return").split(":");
			returnInfo = new ParamInfo(parts[0], method.getReturnType(), method.getGenericReturnType(), null, null,
					null, split(parts).get("mos"));
		}
		return new MethodInfo(method, params, returnInfo);
	}

	/** name=value items as a map; items without '=' are left out. */
	private static Map<String, String> split(String[] items) {
		Map<String, String> map = new HashMap<String, String>();
		for (String item : items) {
			int eq = item.indexOf('=');
			if (eq > 0) {
				map.put(item.substring(0, eq), item.substring(eq + 1));
			}
		}
		return map;
	}
}
