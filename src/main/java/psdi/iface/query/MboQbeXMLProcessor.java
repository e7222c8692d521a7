package psdi.iface.query;

import java.rmi.RemoteException;
import java.util.Arrays;

import org.jdom.Element;

import psdi.iface.webservices.SchemaUtil;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Finds mbos of an object from request elements whose children are attribute values, named by
 * the attribute (any case).
 */
public class MboQbeXMLProcessor {
	private final String objectName;
	private final UserInfo userInfo;

	public MboQbeXMLProcessor(String objectName, UserInfo userInfo) {
		this.objectName = objectName;
		this.userInfo = userInfo;
	}

	/**
	 * The set of mbos matching the element's children exactly. Children that hold elements
	 * themselves (child objects), nil or empty ones are no condition.
	 */
	public MboSetRemote getMboSet(Element elem) throws MXException, RemoteException {
		MboSetRemote set = MXServer.getMXServer().getMboSet(objectName, userInfo);
		set.setQbeExactMatch(true);
		for (Object o : elem.getChildren()) {
			Element child = (Element) o;
			if (!child.getChildren().isEmpty() || SchemaUtil.isNil(child) || child.getTextTrim().length() == 0) {
				continue;
			}
			set.setQbe(child.getName().toUpperCase(), child.getTextTrim());
		}
		return set;
	}

	/** The owner mbo given by the element's key values, then its set through the relation. */
	public MboSetRemote getMboSetFromOwner(Element elem, String relation) throws MXException, RemoteException {
		return getMbo(elem, true).getMboSet(relation);
	}

	/**
	 * The one mbo given by the key values among the element's children. Every key attribute must
	 * have a value; no such mbo is an MXApplicationException (iface, mbonotfound).
	 * 
	 * @param mustExist
	 *            true in every call
	 */
	public MboRemote getMbo(Element keyElem, boolean mustExist) throws MXException, RemoteException {
		MboSetRemote set = MXServer.getMXServer().getMboSet(objectName, userInfo);
		set.setQbeExactMatch(true);
		String[] keys = set.getKeyAttributes();
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			Element child = findChild(keyElem, keys[i]);
			if (child == null || SchemaUtil.isNil(child) || child.getTextTrim().length() == 0) {
				throw new MXApplicationException("iface", "missingkey", new String[] { objectName, keys[i] });
			}
			values[i] = child.getTextTrim();
			set.setQbe(keys[i], values[i]);
		}
		MboRemote mbo = set.moveFirst();
		if (mbo == null) {
			throw new MXApplicationException("iface", "mbonotfound", new String[] { objectName,
					Arrays.toString(values) });
		}
		return mbo;
	}

	private static Element findChild(Element elem, String name) {
		for (Object o : elem.getChildren()) {
			if (((Element) o).getName().equalsIgnoreCase(name)) {
				return (Element) o;
			}
		}
		return null;
	}
}
