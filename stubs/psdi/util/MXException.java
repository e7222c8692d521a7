/* Stand-in for the host server's exception base (not the real product). */
package psdi.util;

public class MXException extends Exception {
	private final String key;

	public MXException(String group, String key) { this(group, key, null, null); }
	public MXException(String group, String key, String[] params) { this(group, key, params, null); }
	public MXException(String group, String key, Throwable cause) { this(group, key, null, cause); }
	public MXException(String group, String key, String[] params, Throwable cause) {
		// The message is bare group#key and params, not the host's looked-up message text.
		super(group + "#" + key + (params == null ? "" : " " + java.util.Arrays.toString(params)), cause);
		this.key = key;
	}

	public String getErrorKey() { return key; }
}
