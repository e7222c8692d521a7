/* Stand-in for the host server's property cache (not the real product). */
package psdi.server;

import java.util.Properties;

public class MaxPropCache {
	private final Properties file;

	MaxPropCache(Properties file) {
		this.file = file;
	}

	/** The effective properties: the file's, overridden by JVM system properties of the same name. */
	public Properties getProperties() {
		Properties props = new Properties();
		props.putAll(file);
		for (String name : System.getProperties().stringPropertyNames()) {
			// mxe.* system properties count even when the file does not set them (e.g. mxe.int.bidi.*)
			if (file.containsKey(name) || name.startsWith("mxe.")) {
				props.setProperty(name, System.getProperty(name));
			}
		}
		return props;
	}
}
