package psdi.iface.webservices.action;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.apache.axiom.om.util.Base64;

import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Converts between element text and the simple Java types: String, the primitive types, their
 * wrappers and BigDecimal. A byte array travels as base64 text.
 */
public class SimpleJavaTypeMapper {
	private static final List<Class> SIMPLE_TYPES = Arrays.asList(new Class[] { String.class, Integer.class,
			Long.class, Short.class, Byte.class, Float.class, Double.class, Boolean.class, Character.class,
			BigDecimal.class });

	public static boolean isSimpleJavaType(Class type) {
		return (type.isPrimitive() && type != void.class) || SIMPLE_TYPES.contains(type);
	}

	public static boolean isByteArrayType(Class type) {
		return byte[].class.equals(type);
	}

	/**
	 * The value of the type for the element text. Text that is no value of the type is an
	 * MXApplicationException, so is a type that is not simple.
	 */
	public static Object createObject(Class type, String text) throws MXException {
		if (type == String.class) {
			return text;
		}
		String val = text.trim();
		try {
			if (type == int.class || type == Integer.class) {
				return Integer.valueOf(val);
			} else if (type == long.class || type == Long.class) {
				return Long.valueOf(val);
			} else if (type == short.class || type == Short.class) {
				return Short.valueOf(val);
			} else if (type == byte.class || type == Byte.class) {
				return Byte.valueOf(val);
			} else if (type == float.class || type == Float.class) {
				return Float.valueOf(val);
			} else if (type == double.class || type == Double.class) {
				return Double.valueOf(val);
			} else if (type == BigDecimal.class) {
				return new BigDecimal(val);
			} else if (type == boolean.class || type == Boolean.class) {
				// the lexical forms of an XML schema boolean
				if (val.equals("true") || val.equals("1")) {
					return Boolean.TRUE;
				} else if (val.equals("false") || val.equals("0")) {
					return Boolean.FALSE;
				}
				throw new NumberFormatException(val);
			} else if (type == char.class || type == Character.class) {
				if (text.length() != 1) {
					throw new NumberFormatException(text);
				}
				return Character.valueOf(text.charAt(0));
			}
		} catch (NumberFormatException e) {
			throw new MXApplicationException("iface", "invalidsimplevalue", new String[] { text, type.getName() }, e);
		}
		throw new MXApplicationException("iface", "Unsupported_ClassType", new String[] { type.getName() });
	}

	/** The element text for a simple value or a byte array; null for null. */
	public static String getStringValue(Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof byte[]) {
			return Base64.encode((byte[]) value);
		} else if (value instanceof BigDecimal) {
			return ((BigDecimal) value).toPlainString();
		}
		return value.toString();
	}
}
