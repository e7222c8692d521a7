/* Stand-in for the host workflow engine's instance object (not the real product): a WFINSTANCE row. */
package psdi.workflow;

import java.rmi.RemoteException;
import java.util.Collections;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

public class WFInstance extends Mbo implements WFInstanceRemote {
	public WFInstance(MboSet set) {
		super(set);
	}

	/** Completes the waiting instance: it is no longer active (committed at once). */
	public void waitComplete() throws MXException, RemoteException {
		setValue("ACTIVE", "0");
		MboSet.writeAll(Collections.singletonList(getThisMboSet()));
	}
}
