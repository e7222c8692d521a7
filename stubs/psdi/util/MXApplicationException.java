/* Stand-in for the host server's MXApplicationException (not the real product). */
package psdi.util;

public class MXApplicationException extends MXException {
	public MXApplicationException(String group, String key) { super(group, key); }
	public MXApplicationException(String group, String key, String[] params) { super(group, key, params); }
	public MXApplicationException(String group, String key, Throwable cause) { super(group, key, cause); }
	public MXApplicationException(String group, String key, String[] params, Throwable cause) { super(group, key, params, cause); }
}
