/*
 * Holds one static logger, named integration, that integration code can share.
 */
package psdi.iface.mic;

import psdi.util.logging.MXLogger;
import psdi.util.logging.MXLoggerFactory;

/**
 * Shared integration members.
 */
public class MicUtil {
	public static final MXLogger INTEGRATIONLOGGER = MXLoggerFactory.getLogger("integration");
}
