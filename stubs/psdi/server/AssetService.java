/* Stand-in for a sample business service of the host server (not the real product), registered as ASSET. */
package psdi.server;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

public class AssetService extends AppService {
	public AssetService() {
	}

	/** The number of assets of the site. */
	public int countAssets(String siteid, UserInfo userInfo) throws MXException, RemoteException {
		MboSetRemote assets = getMXServer().getMboSet("ASSET", userInfo);
		assets.setQbeExactMatch(true);
		assets.setQbe("SITEID", siteid);
		return assets.count();
	}

	/** Sets the asset's status, written when the transaction commits; returns the new status. */
	public String changeStatus(MboRemote asset, String status, MXTransaction txn) throws MXException, RemoteException {
		if (txn != null) {
			asset.getThisMboSet().setMXTransaction(txn);
		}
		asset.setValue("STATUS", status);
		return asset.getString("STATUS");
	}

	/** The assets at the location. */
	public MboSetRemote findByLocation(String location, UserInfo userInfo) throws MXException, RemoteException {
		MboSetRemote assets = getMXServer().getMboSet("ASSET", userInfo);
		assets.setQbeExactMatch(true);
		assets.setQbe("LOCATION", location);
		return assets;
	}
}
