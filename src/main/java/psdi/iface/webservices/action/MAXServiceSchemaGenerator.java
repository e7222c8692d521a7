package psdi.iface.webservices.action;

/** Element names of a standard service's documents. */
public class MAXServiceSchemaGenerator {
	/** The names given here do not depend on the service. */
	public MAXServiceSchemaGenerator(String serviceName) {
	}

	/** The root element of an operation's response. */
	public String getOpResponseElementName(String operation) {
		return operation + "Response";
	}
}
