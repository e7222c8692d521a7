/* Stand-in for the host server's property cache (not the real product). */
package psdi.server;

import java.util.Properties;

public class MaxPropCache {
	/** The effective properties: the file's, overridden by JVM system properties of the same name. */
	public Properties getProperties() { throw new UnsupportedOperationException("TODO"); }
}
