package psdi.iface.mos;

import java.io.ByteArrayOutputStream;
import java.rmi.RemoteException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Response document helpers. The root element declares the integration namespace as default
 * namespace, so elements written below it with a local name only are in that namespace.
 */
public class StAXUtil {
	/** A document holding just the element named, with the common content attributes. */
	public static byte[] createEmptyResponse(String elemName, UserInfo userInfo) throws MXException {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(bo, "UTF-8");
			createHeaderElements(writer, elemName);
			setCommonContentAttributes(writer, userInfo);
			writer.writeEndElement();
			writer.writeEndDocument();
			writer.close();
			return bo.toByteArray();
		} catch (XMLStreamException e) {
			throw new MXSystemException("iface", "xmlstrm", e);
		} catch (RemoteException e) {
			throw new MXSystemException("system", "remoteexception", e);
		}
	}

	/** Starts the document and the root element in the namespace of mxe.int.xmlnamespace. */
	public static void createHeaderElements(XMLStreamWriter writer, String elemName) throws XMLStreamException {
		String ns;
		try {
			ns = MXServer.getMXServer().getProperty("mxe.int.xmlnamespace");
		} catch (RemoteException e) {
			throw new XMLStreamException(e.getMessage(), e);
		}
		writer.writeStartDocument("UTF-8", "1.0");
		writer.setDefaultNamespace(ns);
		writer.writeStartElement("", elemName, ns);
		writer.writeDefaultNamespace(ns);
	}

	/** creationDateTime, transLanguage (the user's), baseLanguage and a new messageID. */
	public static void setCommonContentAttributes(XMLStreamWriter writer, UserInfo userInfo)
			throws XMLStreamException, RemoteException {
		writer.writeAttribute("creationDateTime",
				OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
		writer.writeAttribute("transLanguage", userInfo.getLangCode());
		writer.writeAttribute("baseLanguage", MXServer.getMXServer().getProperty("mxe.baselang", "EN"));
		writer.writeAttribute("messageID", UUID.randomUUID().toString());
	}
}
