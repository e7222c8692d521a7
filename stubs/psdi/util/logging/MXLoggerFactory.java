/* Stand-in for the host server's logger factory (not the real product), over java.util.logging. */
package psdi.util.logging;

public class MXLoggerFactory {
	public static MXLogger getLogger(String name) {
		return new MXLogger(java.util.logging.Logger.getLogger(name));
	}
}
