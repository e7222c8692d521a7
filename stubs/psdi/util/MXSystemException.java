/* Stand-in for the host server's MXSystemException (not the real product). */
package psdi.util;

public class MXSystemException extends MXException {
	public MXSystemException(String group, String key) { super(group, key); }
	public MXSystemException(String group, String key, String[] params) { super(group, key, params); }
	public MXSystemException(String group, String key, Throwable cause) { super(group, key, cause); }
	public MXSystemException(String group, String key, String[] params, Throwable cause) { super(group, key, params, cause); }
}
