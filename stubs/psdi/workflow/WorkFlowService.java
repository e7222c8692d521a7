/* Stand-in for the host workflow engine (not the real product), registered as service WORKFLOW. */
package psdi.workflow;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class WorkFlowService extends AppService {
	/** Starts an active WFINSTANCE row for the mbo (committed at once); fails for a process with no active revision. */
	public WFInstanceRemote initiateWorkflow(String processName, MboRemote mbo) throws MXException, RemoteException {
		UserInfo userInfo = mbo.getThisMboSet().getUserInfo();
		MboSetRemote processes = getMXServer().getMboSet("WFPROCESS", userInfo);
		processes.setQbeExactMatch(true);
		processes.setQbe("PROCESSNAME", processName);
		processes.setQbe("ACTIVE", "1");
		MboRemote process = processes.moveFirst();
		if (process == null) {
			throw new MXApplicationException("workflow", "notactive", new String[] {processName});
		}
		MboSetRemote instances = getMXServer().getMboSet("WFINSTANCE", userInfo);
		WFInstanceRemote instance = (WFInstanceRemote) instances.add();
		instance.setValue("PROCESSNAME", process.getString("PROCESSNAME"));
		instance.setValue("OWNERTABLE", mbo.getName());
		instance.setValue("OWNERID", String.valueOf(mbo.getUniqueIDValue()));
		instance.setValue("ACTIVE", "1");
		instances.save();
		return instance;
	}
}
