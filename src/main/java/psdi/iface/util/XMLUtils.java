package psdi.iface.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Conversions between XML bytes and JDOM documents.
 */
public class XMLUtils {
	/** Parses the bytes (namespace aware); malformed XML is an MXApplicationException. */
	public static Document convertBytesToDocument(byte[] data) throws MXException {
		try {
			return new SAXBuilder().build(new ByteArrayInputStream(data));
		} catch (JDOMException e) {
			throw new MXApplicationException("iface", "invalidxml", new String[] { e.getMessage() }, e);
		} catch (IOException e) {
			throw new MXSystemException("iface", "invalidxml", new String[] { e.getMessage() }, e);
		}
	}

	/** The document as UTF-8 bytes, written as it is (no pretty printing). */
	public static byte[] convertDocumentToBytes(Document doc) throws MXException {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			new XMLOutputter(Format.getRawFormat().setEncoding("UTF-8")).output(doc, bo);
			return bo.toByteArray();
		} catch (IOException e) {
			throw new MXSystemException("iface", "xmlwrite", e);
		}
	}
}
