package psdi.iface.webservices;

/**
 * Element names of an object's documents.
 */
public class MBOSchemaGenerator {
	private final String objectName;

	public MBOSchemaGenerator(String objectName) {
		this.objectName = objectName;
	}

	/** The element holding an mbo's key values: the object name itself, e.g. ASSET. */
	public String getMboKeyElementName() {
		return objectName;
	}
}
