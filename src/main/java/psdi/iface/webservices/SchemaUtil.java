package psdi.iface.webservices;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Schema rules for request elements.
 */
public class SchemaUtil {
	public static final Namespace XSI = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");

	/** true when the element has xsi:nil set to true or 1. */
	public static boolean isNil(Element elem) {
		String nil = elem.getAttributeValue("nil", XSI);
		if (nil == null) {
			return false;
		}
		nil = nil.trim();
		return nil.equals("true") || nil.equals("1");
	}
}
