/* Stand-in for the host workflow engine (not the real product), registered as service WORKFLOW. */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.server.AppService;
import psdi.util.MXException;

public class WorkFlowService extends AppService {
	/** Starts an active WFINSTANCE row for the mbo (committed at once); fails for a process with no active revision. */
	public WFInstanceRemote initiateWorkflow(String processName, MboRemote mbo) throws MXException, RemoteException {
		throw new UnsupportedOperationException("TODO");
	}
}
