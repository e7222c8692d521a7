package psdi.iface.mic;

import java.io.ByteArrayOutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.jdom.Document;
import org.jdom.Element;

import psdi.iface.mos.MOSStAXStructure;
import psdi.iface.mos.StAXUtil;
import psdi.iface.query.MboQbeXMLProcessor;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * The integration service (registered as MIC): queries and changes business objects through an
 * object structure. An object structure is data (MAXINTOBJDETAIL): its main object and each child
 * object with its parent object and the relation from the parent.
 */
public class MicService extends AppService
{
	public MicService() {
	}

	/**
	 * The main object element of the <MOS>Query element gives QBE values; the response
	 * Query<MOS>Response holds <MOS>Set with each matching main object and its child objects.
	 */
	public byte[] query(Document doc, String mosName, UserInfo userInfo) throws MXException, RemoteException {
		List<String[]> structure = getStructure(mosName, userInfo);
		String mainObject = structure.get(0)[0];
		Element mainElem = getChild(getChild(doc.getRootElement(), mosName + "Query"), mainObject);
		MboSetRemote mboSet = mainElem == null ? MXServer.getMXServer().getMboSet(mainObject, userInfo)
				: new MboQbeXMLProcessor(mainObject, userInfo).getMboSet(mainElem);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLStreamWriter writer = startResponse(out, "Query" + mosName + "Response", userInfo);
			new MOSStAXStructure(null, mosName, false, false).serializeMboSet(writer, mboSet);
			return endResponse(out, writer);
		}
		catch (XMLStreamException e) {
			throw new MXSystemException("iface", "xmlstrm", e);
		}
	}

	/**
	 * Applies each main object element of <MOS>Set (Create, Update, Sync or Delete) with its child
	 * elements in one transaction; any failure rolls back the whole request. Create returns
	 * Create<MOS>Response with the keys of the created main objects, the others return null.
	 * Child elements (any operation): the given children of a relation are matched to the existing
	 * ones by the key values they give; matched ones are updated, the others added, and existing
	 * children of that relation not given are deleted. A relation without elements is left as it is.
	 * ifaceName names the enterprise service when called for one (null otherwise); it is not needed here.
	 */
	public byte[] processObjectStructureService(Document doc, String mosName, String messageType, UserInfo userInfo, String ifaceName) throws MXException, RemoteException {
		if (!"Create".equals(messageType) && !"Update".equals(messageType) && !"Sync".equals(messageType) && !"Delete".equals(messageType)) {
			throw new MXApplicationException("iface", "unknownmessagetype", new String[] {messageType});
		}
		List<String[]> structure = getStructure(mosName, userInfo);
		String mainObject = structure.get(0)[0];
		Element setElem = getChild(doc.getRootElement(), mosName + "Set");
		List<MboRemote> created = new ArrayList<MboRemote>();
		MXTransaction txn = MXServer.getMXServer().createMXTransaction();
		boolean committed = false;
		try {
			for (Element elem : getChildren(setElem, mainObject)) {
				MboSetRemote mboSet = MXServer.getMXServer().getMboSet(mainObject, userInfo);
				mboSet.setMXTransaction(txn);
				MboRemote mbo = findByKey(mboSet, elem);
				if (mbo != null && messageType.equals("Create")) {
					throw new MXApplicationException("iface", "mboexists", keyValues(mboSet, elem));
				}
				if (mbo == null && (messageType.equals("Update") || messageType.equals("Delete"))) {
					throw new MXApplicationException("iface", "mbonotfound", keyValues(mboSet, elem));
				}
				if (messageType.equals("Delete")) {
					deleteTree(mbo, mainObject, structure, txn);
					continue;
				}
				if (mbo == null) {
					mbo = mboSet.add();
					if (messageType.equals("Create"))
						created.add(mbo);
				}
				apply(mbo, mainObject, elem, structure, txn);
			}
			txn.commit();
			committed = true;
		}
		finally {
			if (!committed)
				txn.rollback();
		}
		if (!messageType.equals("Create"))
			return null;
		try {
			String[] keys = MXServer.getMXServer().getMboSet(mainObject, userInfo).getKeyAttributes();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLStreamWriter writer = startResponse(out, "Create" + mosName + "Response", userInfo);
			writer.writeStartElement(mosName + "Set");
			for (MboRemote mbo : created) {
				writer.writeStartElement(mainObject);
				for (String key : keys) {
					writer.writeStartElement(key);
					writer.writeCharacters(mbo.getString(key));
					writer.writeEndElement();
				}
				writer.writeEndElement();
			}
			writer.writeEndElement();
			return endResponse(out, writer);
		}
		catch (XMLStreamException e) {
			throw new MXSystemException("iface", "xmlstrm", e);
		}
	}

	/** Rows {OBJECTNAME, PARENTOBJNAME, RELATION} of the structure, the main object first. */
	private List<String[]> getStructure(String mosName, UserInfo userInfo) throws MXException, RemoteException {
		MboSetRemote details = MXServer.getMXServer().getMboSet("MAXINTOBJDETAIL", userInfo);
		details.setQbeExactMatch(true);
		details.setQbe("INTOBJECTNAME", mosName);
		List<String[]> structure = new ArrayList<String[]>();
		MboRemote d;
		for (int i = 0; (d = details.getMbo(i)) != null; i++) {
			String[] row = {d.getString("OBJECTNAME"), d.isNull("PARENTOBJNAME") ? null : d.getString("PARENTOBJNAME"), d.getString("RELATION")};
			if (row[1] == null)
				structure.add(0, row);
			else
				structure.add(row);
		}
		if (structure.isEmpty() || structure.get(0)[1] != null) {
			throw new MXApplicationException("iface", "invalidmos", new String[] {mosName});
		}
		return structure;
	}

	/** Sets the attributes given by the element, then applies its child object elements. */
	private void apply(MboRemote mbo, String objectName, Element elem, List<String[]> structure, MXTransaction txn) throws MXException, RemoteException {
		for (Element attr : getChildren(elem, null)) {
			if (!attr.getName().equals(objectName + "ID") && !isChildObject(structure, objectName, attr.getName()))
				mbo.setValue(attr.getName(), attr.getTextTrim());
		}
		for (String[] detail : structure) {
			List<Element> given = getChildren(elem, detail[0]);
			if (!objectName.equals(detail[1]) || given.isEmpty())
				continue;
			MboSetRemote related = mbo.getMboSet(detail[2]);
			related.setMXTransaction(txn);
			String[] keys = related.getKeyAttributes();
			List<MboRemote> existing = new ArrayList<MboRemote>();
			MboRemote child;
			for (int i = 0; (child = related.getMbo(i)) != null; i++)
				existing.add(child);
			for (Element childElem : given) {
				child = match(existing, keys, childElem);
				if (child == null) {
					child = related.add();
					// the parent's key values link the new child unless the element gives them
					for (String key : mbo.getThisMboSet().getKeyAttributes()) {
						if (java.util.Arrays.asList(child.getAttributeNames()).contains(key))
							child.setValue(key, mbo.getString(key));
					}
				}
				else
					existing.remove(child);
				apply(child, detail[0], childElem, structure, txn);
			}
			for (MboRemote old : existing)
				deleteTree(old, detail[0], structure, txn);
		}
	}

	/** The existing child whose key values equal those the element gives (at least one), or null. */
	private MboRemote match(List<MboRemote> existing, String[] keys, Element elem) throws MXException, RemoteException {
		for (MboRemote mbo : existing) {
			int compared = 0;
			for (String key : keys) {
				Element keyElem = getChild(elem, key);
				if (keyElem == null)
					continue;
				if (!keyElem.getTextTrim().equals(mbo.getString(key))) {
					compared = -1;
					break;
				}
				compared++;
			}
			if (compared > 0)
				return mbo;
		}
		return null;
	}

	/** Deletes the mbo with its child objects of the structure. */
	private void deleteTree(MboRemote mbo, String objectName, List<String[]> structure, MXTransaction txn) throws MXException, RemoteException {
		for (String[] detail : structure) {
			if (!objectName.equals(detail[1]))
				continue;
			MboSetRemote related = mbo.getMboSet(detail[2]);
			related.setMXTransaction(txn);
			MboRemote child;
			for (int i = 0; (child = related.getMbo(i)) != null; i++)
				deleteTree(child, detail[0], structure, txn);
		}
		mbo.delete();
	}

	/** The mbo with the element's key values, or null. */
	private MboRemote findByKey(MboSetRemote mboSet, Element elem) throws MXException, RemoteException {
		mboSet.setQbeExactMatch(true);
		String[] values = keyValues(mboSet, elem);
		String[] keys = mboSet.getKeyAttributes();
		for (int i = 0; i < keys.length; i++) {
			if (values[i] == null)
				throw new MXApplicationException("iface", "missingkey", new String[] {mboSet.getName(), keys[i]});
			mboSet.setQbe(keys[i], values[i]);
		}
		return mboSet.moveFirst();
	}

	private String[] keyValues(MboSetRemote mboSet, Element elem) throws MXException, RemoteException {
		String[] keys = mboSet.getKeyAttributes();
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			Element keyElem = getChild(elem, keys[i]);
			values[i] = keyElem == null || keyElem.getTextTrim().length() == 0 ? null : keyElem.getTextTrim();
		}
		return values;
	}

	private boolean isChildObject(List<String[]> structure, String objectName, String name) {
		for (String[] detail : structure) {
			if (objectName.equals(detail[1]) && name.equals(detail[0]))
				return true;
		}
		return false;
	}

	/** Child elements by local name (any name when null); none for a null parent. */
	private List<Element> getChildren(Element parent, String name) {
		List<Element> children = new ArrayList<Element>();
		if (parent != null) {
			for (Object child : parent.getChildren()) {
				if (name == null || ((Element) child).getName().equals(name))
					children.add((Element) child);
			}
		}
		return children;
	}

	private Element getChild(Element parent, String name) {
		List<Element> children = getChildren(parent, name);
		return children.isEmpty() ? null : children.get(0);
	}

	private XMLStreamWriter startResponse(ByteArrayOutputStream out, String rootName, UserInfo userInfo) throws XMLStreamException, RemoteException {
		XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
		StAXUtil.createHeaderElements(writer, rootName);
		StAXUtil.setCommonContentAttributes(writer, userInfo);
		return writer;
	}

	private byte[] endResponse(ByteArrayOutputStream out, XMLStreamWriter writer) throws XMLStreamException {
		writer.writeEndElement();
		writer.writeEndDocument();
		writer.close();
		return out.toByteArray();
	}
}
