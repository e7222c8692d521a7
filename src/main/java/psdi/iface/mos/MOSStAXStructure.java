package psdi.iface.mos;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * An object structure (MAXINTOBJDETAIL data): the mbos of one call in a &lt;MOSNAME&gt;Set element,
 * each main object element holding its attributes and the elements of its child objects, fetched
 * through the relations of the structure, recursively.
 */
public class MOSStAXStructure extends StAXStructure {
	private final String mosName;
	/** parent object name -> {child object name, relation} in object order; loaded on first use. */
	private Map<String, List<String[]>> children;

	/**
	 * @param ifaceName
	 *            the enterprise service the document is for, or null; the document is the same
	 * @param mosName
	 *            the object structure
	 * @param includeNulls
	 *            null attributes as xsi:nil elements
	 * @param mainOnly
	 *            false in every call: the child objects are always written
	 */
	public MOSStAXStructure(String ifaceName, String mosName, boolean includeNulls, boolean mainOnly) {
		super(includeNulls);
		this.mosName = mosName;
	}

	protected String getSetElementName(String objectName) {
		return mosName + "Set";
	}

	protected void writeMbo(XMLStreamWriter writer, MboRemote mbo) throws MXException, RemoteException,
			XMLStreamException {
		if (children == null) {
			children = loadStructure(mbo);
		}
		writeObject(writer, mbo);
	}

	private void writeObject(XMLStreamWriter writer, MboRemote mbo) throws MXException, RemoteException,
			XMLStreamException {
		String objectName = mbo.getName();
		writer.writeStartElement(objectName);
		writeAttributes(writer, mbo);
		List<String[]> childObjects = children.get(objectName);
		if (childObjects != null) {
			for (String[] child : childObjects) {
				MboSetRemote childSet = mbo.getMboSet(child[1]);
				for (MboRemote c = childSet.moveFirst(); c != null; c = childSet.moveNext()) {
					writeObject(writer, c);
				}
			}
		}
		writer.writeEndElement();
	}

	private Map<String, List<String[]>> loadStructure(MboRemote mbo) throws MXException, RemoteException {
		MboSetRemote details = MXServer.getMXServer().getMboSet("MAXINTOBJDETAIL", mbo.getThisMboSet().getUserInfo());
		details.setQbeExactMatch(true);
		details.setQbe("INTOBJECTNAME", mosName);
		List<Object[]> rows = new ArrayList<Object[]>(); // {order, parent, object, relation}, by order
		for (MboRemote d = details.moveFirst(); d != null; d = details.moveNext()) {
			int order = d.getInt("OBJECTORDER");
			int at = rows.size();
			while (at > 0 && (Integer) rows.get(at - 1)[0] > order) {
				at--;
			}
			rows.add(at, new Object[] { order, d.isNull("PARENTOBJNAME") ? null : d.getString("PARENTOBJNAME"),
					d.getString("OBJECTNAME"), d.getString("RELATION") });
		}
		if (rows.isEmpty()) {
			throw new MXApplicationException("iface", "invalidmos", new String[] { mosName });
		}
		Map<String, List<String[]>> map = new HashMap<String, List<String[]>>();
		for (Object[] row : rows) {
			if (row[1] != null) {
				String parent = ((String) row[1]).toUpperCase();
				List<String[]> list = map.get(parent);
				if (list == null) {
					list = new ArrayList<String[]>();
					map.put(parent, list);
				}
				list.add(new String[] { ((String) row[2]).toUpperCase(), (String) row[3] });
			}
		}
		return map;
	}
}
