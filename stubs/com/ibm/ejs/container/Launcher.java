/* Stand-in for the application server's start (not a real server): starts the host server stand-in, deploys the beans and runs the calls named on the command line. */
package com.ibm.ejs.container;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.OutputStream;

import psdi.server.MXServer;

/**
 * Usage: [--as LOGIN] BEAN VIEW METHOD [ARG ...] [-- [--as LOGIN] BEAN VIEW METHOD [ARG ...] ...]
 * VIEW is local, remote or iiop (an IIOP client of the bean's remote home, through the ORB and the Ties).
 * An argument @FILE is that file's bytes; the word null is a null; missing trailing arguments are null (0 for a number).
 */
public class Launcher {
	private static ORB serverOrb, clientOrb;

	public static void main(String[] args) throws Exception {
		MXServer.getMXServer();
		EJSContainer container = EJSContainer.getDefault();
		List<List<String>> calls = new ArrayList<>();
		calls.add(new ArrayList<>());
		for (String arg : args) {
			if (arg.equals("--")) {
				calls.add(new ArrayList<>());
			} else {
				calls.get(calls.size() - 1).add(arg);
			}
		}
		int failures = 0;
		for (List<String> call : calls) {
			if (call.size() >= 2 && call.get(0).equals("--as")) {
				container.setCaller(call.get(1));
				call = call.subList(2, call.size());
			}
			if (call.size() < 3) {
				System.err.println("usage: [--as LOGIN] BEAN VIEW METHOD [ARG ...] [-- ...]");
				System.exit(2);
			}
			try {
				System.out.println(format(run(container, call.get(0), call.get(1), call.get(2), call.subList(3, call.size()))));
			} catch (Throwable t) {
				failures++;
				StringBuilder chain = new StringBuilder();
				for (Throwable c = t; c != null; c = c.getCause()) {
					chain.append(chain.length() == 0 ? "" : "\n  caused by ").append(c.getClass().getName()).append(": ").append(c.getMessage());
				}
				System.err.println(String.join(" ", call) + " failed: " + chain);
			}
		}
		System.exit(failures == 0 ? 0 : 1);
	}

	static Object run(EJSContainer container, String bean, String view, String methodName, List<String> args) throws Throwable {
		if (!Arrays.asList("local", "remote", "iiop").contains(view)) {
			throw new IllegalArgumentException("view must be local, remote or iiop");
		}
		Object wrapper = view.equals("iiop") ? iiopReference(container, bean) : container.wrapper(bean, view);
		Method method = null;
		for (Method m : wrapper.getClass().getMethods()) {
			if (m.getName().equals(methodName) && m.getDeclaringClass() == wrapper.getClass()) {
				method = m;
			}
		}
		if (method == null) {
			throw new NoSuchMethodException(bean + " has no method " + methodName);
		}
		Class<?>[] types = method.getParameterTypes();
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			String arg = i < args.size() && !args.get(i).equals("null") ? args.get(i) : null;
			if (types[i] == byte[].class && arg != null) {
				values[i] = arg.startsWith("@") ? Files.readAllBytes(Paths.get(arg.substring(1))) : arg.getBytes(StandardCharsets.UTF_8);
			} else if (types[i] == int.class) {
				values[i] = arg == null ? 0 : Integer.parseInt(arg);
			} else if (types[i] == String.class) {
				values[i] = arg;
			}
		}
		try {
			return method.invoke(wrapper, values);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/**
	 * The bean's reference as an IIOP client gets it: the server ORB writes the reference of the remote home
	 * wrapper (mosservice, with no home: of the container's remote wrapper), a second ORB reads and narrows it,
	 * and create() on a narrowed home runs through the home's Tie.
	 */
	public static Object iiopReference(EJSContainer container, String bean) throws Throwable {
		if (serverOrb == null) {
			serverOrb = ORB.init(new String[0], null);
			clientOrb = ORB.init(new String[0], null);
		}
		EJSHome home = container.home(bean);
		Object exported = home.remoteHomeClass != null ? home.remoteHome() : home.createWrapper(null);
		OutputStream out = serverOrb.create_output_stream();
		Util.writeRemoteObject(out, exported);
		String ior = serverOrb.object_to_string(out.create_input_stream().read_Object());
		Object reference = PortableRemoteObject.narrow(clientOrb.string_to_object(ior), exported.getClass().getInterfaces()[0]);
		return home.remoteHomeClass != null ? EJSContainer.create(reference) : reference;
	}

	private static String format(Object result) {
		return result instanceof byte[] ? new String((byte[]) result, StandardCharsets.UTF_8) : String.valueOf(result);
	}
}
