package psdi.iface.mos;

import java.rmi.RemoteException;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * An mbo as an element named after its object, one child element per attribute.
 */
public class MBOStAXStructure extends StAXStructure {
	private final boolean inSet;

	/** Null attributes left out, no set element. */
	public MBOStAXStructure() {
		this(false, false);
	}

	/**
	 * @param includeNulls
	 *            null attributes as xsi:nil elements
	 * @param inSet
	 *            the mbos of one call held in an &lt;OBJECTNAME&gt;Set element
	 */
	public MBOStAXStructure(boolean includeNulls, boolean inSet) {
		super(includeNulls);
		this.inSet = inSet;
	}

	protected String getSetElementName(String objectName) {
		return inSet && objectName != null ? objectName + "Set" : null;
	}

	protected void writeMbo(XMLStreamWriter writer, MboRemote mbo) throws MXException, RemoteException,
			XMLStreamException {
		writer.writeStartElement(mbo.getName());
		writeAttributes(writer, mbo);
		writer.writeEndElement();
	}
}
