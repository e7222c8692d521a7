package psdi.iface.webservices;

/**
 * One web service of the registry: the service (or object structure, or enterprise service) it
 * serves, and for an enterprise service its external system.
 */
public class WSRegistryInfo {
	private final String serviceName;
	private final String extSysName;

	WSRegistryInfo(String serviceName, String extSysName) {
		this.serviceName = serviceName;
		this.extSysName = extSysName;
	}

	public String getServiceName() {
		return serviceName;
	}

	/** null unless the web service is for an enterprise service. */
	public String getExtSysName() {
		return extSysName;
	}
}
