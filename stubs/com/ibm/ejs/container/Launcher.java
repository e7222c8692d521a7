/* Stand-in for the application server's start (not a real server): starts the host server stand-in, deploys the beans and runs the calls named on the command line. */
package com.ibm.ejs.container;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.rmi.CORBA.Tie;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;

import psdi.server.MXServer;

/**
 * Usage: [--as LOGIN] BEAN VIEW METHOD [ARG ...] [-- [--as LOGIN] BEAN VIEW METHOD [ARG ...] ...]
 * VIEW is local, remote or iiop. An argument @FILE is that file's bytes; the word null is a null;
 * missing trailing arguments are null (0 for a number).
 */
public class Launcher {
	private static ORB orb;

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
				for (Throwable c = t; c != null; c = c instanceof UnknownException ? ((UnknownException) c).originalEx : c.getCause()) {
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
		Object wrapper = container.wrapper(bean, view.equals("iiop") ? "remote" : view);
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
		if (view.equals("iiop")) {
			return invokeTie((Remote) wrapper, method, values);
		}
		try {
			return method.invoke(wrapper, values);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** Writes the arguments to an ORB stream, runs the wrapper's Tie and reads the reply back. */
	private static Object invokeTie(Remote wrapper, Method method, Object[] values) throws Exception {
		if (orb == null) {
			orb = ORB.init(new String[0], null);
		}
		Class<?> wrapperClass = wrapper.getClass();
		Tie tie = (Tie) Class.forName(wrapperClass.getPackageName() + "._" + wrapperClass.getSimpleName() + "_Tie")
				.getConstructor().newInstance();
		tie.setTarget(wrapper);
		org.omg.CORBA_2_3.portable.OutputStream request = (org.omg.CORBA_2_3.portable.OutputStream) orb.create_output_stream();
		Class<?>[] types = method.getParameterTypes();
		for (int i = 0; i < types.length; i++) {
			if (types[i] == int.class) {
				request.write_long((Integer) values[i]);
			} else {
				request.write_value((java.io.Serializable) values[i], types[i]);
			}
		}
		String name = method.getName();
		if (name.startsWith("get") && types.length == 0) {
			String attr = name.substring(3);
			name = "_get_" + (attr.length() > 1 && Character.isUpperCase(attr.charAt(1)) ? attr
					: Character.toLowerCase(attr.charAt(0)) + attr.substring(1));
		}
		OutputStream reply = tie._invoke(name, request.create_input_stream(), new ResponseHandler() {
			public OutputStream createReply() {
				return orb.create_output_stream();
			}

			public OutputStream createExceptionReply() {
				return orb.create_output_stream();
			}
		});
		Class<?> returnType = method.getReturnType();
		return returnType == void.class ? null : ((InputStream) reply.create_input_stream()).read_value(returnType);
	}

	private static String format(Object result) {
		return result instanceof byte[] ? new String((byte[]) result, StandardCharsets.UTF_8) : String.valueOf(result);
	}
}
