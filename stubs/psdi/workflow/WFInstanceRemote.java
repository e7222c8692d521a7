/* Stand-in for the host workflow engine's instance (not the real product): a WFINSTANCE row. */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface WFInstanceRemote extends MboRemote {
	/** Completes the waiting instance: it is no longer active (committed at once). */
	void waitComplete() throws MXException, RemoteException;
}
