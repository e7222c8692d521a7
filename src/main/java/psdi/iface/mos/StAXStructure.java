package psdi.iface.mos;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import psdi.iface.webservices.SchemaUtil;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Writes mbos as XML elements into an open writer. The kinds differ in the element that holds
 * the mbos of one call (if any) and in what each mbo element holds.
 */
public abstract class StAXStructure {
	/** true: an attribute with a null value is an empty element with xsi:nil="true"; false: left out. */
	protected final boolean includeNulls;

	protected StAXStructure(boolean includeNulls) {
		this.includeNulls = includeNulls;
	}

	/** Name of the element holding the mbos of one call, or null for none. */
	protected abstract String getSetElementName(String objectName) throws MXException, RemoteException;

	/** Writes one mbo's element. */
	protected abstract void writeMbo(XMLStreamWriter writer, MboRemote mbo) throws MXException, RemoteException,
			XMLStreamException;

	public void serializeMbo(XMLStreamWriter writer, MboRemote mbo) throws MXException, RemoteException,
			XMLStreamException {
		write(writer, mbo.getName(), Arrays.asList(mbo));
	}

	public void serializeMboArray(XMLStreamWriter writer, MboRemote[] mbos) throws MXException, RemoteException,
			XMLStreamException {
		write(writer, mbos.length == 0 ? null : mbos[0].getName(), Arrays.asList(mbos));
	}

	public void serializeMboList(XMLStreamWriter writer, List mboList) throws MXException, RemoteException,
			XMLStreamException {
		List<MboRemote> mbos = new ArrayList<MboRemote>();
		for (Object o : mboList) {
			mbos.add((MboRemote) o);
		}
		write(writer, mbos.isEmpty() ? null : mbos.get(0).getName(), mbos);
	}

	public void serializeMboSet(XMLStreamWriter writer, MboSetRemote mboSet) throws MXException, RemoteException,
			XMLStreamException {
		List<MboRemote> mbos = new ArrayList<MboRemote>();
		for (MboRemote mbo = mboSet.moveFirst(); mbo != null; mbo = mboSet.moveNext()) {
			mbos.add(mbo);
		}
		write(writer, mboSet.getName(), mbos);
	}

	private void write(XMLStreamWriter writer, String objectName, List<MboRemote> mbos) throws MXException,
			RemoteException, XMLStreamException {
		String setName = getSetElementName(objectName);
		if (setName != null) {
			writer.writeStartElement(setName);
		}
		for (MboRemote mbo : mbos) {
			writeMbo(writer, mbo);
		}
		if (setName != null) {
			writer.writeEndElement();
		}
	}

	/** One child element per attribute of the mbo, in the object's attribute order. */
	protected void writeAttributes(XMLStreamWriter writer, MboRemote mbo) throws MXException, RemoteException,
			XMLStreamException {
		for (String attr : mbo.getAttributeNames()) {
			if (mbo.isNull(attr)) {
				if (includeNulls) {
					writer.writeEmptyElement(attr);
					writer.writeNamespace(SchemaUtil.XSI.getPrefix(), SchemaUtil.XSI.getURI());
					writer.writeAttribute(SchemaUtil.XSI.getPrefix(), SchemaUtil.XSI.getURI(), "nil", "true");
				}
				continue;
			}
			writer.writeStartElement(attr);
			writer.writeCharacters(mbo.getString(attr));
			writer.writeEndElement();
		}
	}
}
