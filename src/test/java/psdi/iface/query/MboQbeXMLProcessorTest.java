package psdi.iface.query;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.jupiter.api.Test;

import psdi.iface.mos.MBOStAXStructure;
import psdi.iface.mos.MOSStAXStructure;
import psdi.iface.mos.StAXStructure;
import psdi.iface.mos.StAXUtil;
import psdi.iface.util.SecurityUtil;
import psdi.iface.util.XMLUtils;
import psdi.iface.webservices.SchemaUtil;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.util.MXApplicationException;

class MboQbeXMLProcessorTest {
	static final Namespace NS = Namespace.getNamespace("urn:psdi:iface");

	static Element elem(String xml) throws Exception {
		return XMLUtils.convertBytesToDocument(("<ASSET xmlns='urn:psdi:iface' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>"
				+ xml + "</ASSET>").getBytes("UTF-8")).getRootElement();
	}

	@Test
	void nilAndChildObjectElementsAreNoCondition() throws Exception {
		UserInfo ui = SecurityUtil.getUserInfo();
		MboQbeXMLProcessor qbe = new MboQbeXMLProcessor("ASSET", ui);
		assertTrue(SchemaUtil.isNil(elem("<STATUS xsi:nil='1'/>").getChild("STATUS", NS)));
		assertFalse(SchemaUtil.isNil(elem("<STATUS xsi:nil='false'/>").getChild("STATUS", NS)));
		assertEquals(2, qbe.getMboSet(elem("<siteid>BEDFORD</siteid><location>BR300</location><STATUS xsi:nil='true'/><ASSETSPEC><ALNVALUE>x</ALNVALUE></ASSETSPEC>")).count());
		// exact match: a part of a value finds nothing
		assertTrue(qbe.getMboSet(elem("<SITEID>BED</SITEID>")).isEmpty());
		MboSetRemote specs = qbe.getMboSetFromOwner(elem("<ASSETNUM>1001</ASSETNUM><SITEID>BEDFORD</SITEID>"), "ASSETSPEC");
		assertFalse(specs.isEmpty());
		for (MboRemote s = specs.moveFirst(); s != null; s = specs.moveNext()) {
			assertEquals("1001", s.getString("ASSETNUM"));
		}
	}

	@Test
	void unknownOrMissingKey() throws Exception {
		MboQbeXMLProcessor qbe = new MboQbeXMLProcessor("ASSET", SecurityUtil.getUserInfo());
		assertEquals("BR400", qbe.getMbo(elem("<ASSETNUM>1003</ASSETNUM><SITEID>BEDFORD</SITEID>"), true).getString("LOCATION"));
		MXApplicationException e = assertThrows(MXApplicationException.class,
				() -> qbe.getMbo(elem("<ASSETNUM>2001</ASSETNUM><SITEID>BEDFORD</SITEID>"), true));
		assertEquals("mbonotfound", e.getErrorKey());
		assertNull(qbe.getMbo(elem("<ASSETNUM>9999</ASSETNUM><SITEID>BEDFORD</SITEID>"), false));
		assertEquals("missingkey", assertThrows(MXApplicationException.class,
				() -> qbe.getMbo(elem("<ASSETNUM>1001</ASSETNUM><SITEID xsi:nil='true'/>"), true)).getErrorKey());
	}

	static Element write(StAXStructure st, Object mbos) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(bo, "UTF-8");
		StAXUtil.createHeaderElements(w, "QueryMXASSETResponse");
		StAXUtil.setCommonContentAttributes(w, SecurityUtil.getUserInfo());
		if (mbos instanceof MboSetRemote) {
			st.serializeMboSet(w, (MboSetRemote) mbos);
		} else {
			st.serializeMbo(w, (MboRemote) mbos);
		}
		w.writeEndElement();
		w.writeEndDocument();
		w.close();
		return XMLUtils.convertBytesToDocument(bo.toByteArray()).getRootElement();
	}

	@Test
	void objectStructureAndNullAttributes() throws Exception {
		MboQbeXMLProcessor qbe = new MboQbeXMLProcessor("ASSET", SecurityUtil.getUserInfo());
		Element root = write(new MOSStAXStructure(null, "MXASSET", false, false), qbe.getMboSet(elem("<SITEID>BEDFORD</SITEID><LOCATION>BR300</LOCATION>")));
		assertEquals("EN", root.getAttributeValue("transLanguage"));
		List assets = root.getChild("MXASSETSet", NS).getChildren("ASSET", NS);
		assertEquals(2, assets.size());
		Element first = (Element) assets.get(0);
		assertEquals("BEDFORD", first.getChildText("SITEID", NS));
		assertFalse(first.getChildren("ASSETSPEC", NS).isEmpty());
		assertEquals(first.getChildText("ASSETNUM", NS), ((Element) first.getChildren("ASSETSPEC", NS).get(0)).getChildText("ASSETNUM", NS));

		MboRemote asset = qbe.getMbo(elem("<ASSETNUM>2001</ASSETNUM><SITEID>TEXAS</SITEID>"), true);
		asset.setValue("DESCRIPTION", null);
		Element withNil = (Element) write(new MBOStAXStructure(true, false), asset).getChildren().get(0);
		assertTrue(SchemaUtil.isNil(withNil.getChild("DESCRIPTION", NS)));
		Element without = (Element) write(new MBOStAXStructure(), asset).getChildren().get(0);
		assertNull(without.getChild("DESCRIPTION", NS));
		assertEquals("TX100", without.getChildText("LOCATION", NS));
	}
}
