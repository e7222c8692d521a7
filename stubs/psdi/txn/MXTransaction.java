/* Stand-in for the host server's transaction (not the real product). */
package psdi.txn;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class MXTransaction {
	private final List<MboSetRemote> sets = new ArrayList<MboSetRemote>();

	/** Called by MboSetRemote.setMXTransaction. */
	public void add(MboSetRemote set) throws MXException, RemoteException {
		if (!sets.contains(set)) {
			sets.add(set);
		}
	}

	/** Writes every joined set in one JDBC transaction. */
	public void commit() throws MXException, RemoteException {
		MboSet.writeAll(sets);
	}

	/** Drops the joined sets' pending changes. */
	public void rollback() throws MXException, RemoteException {
		MboSet.discardAll(sets);
	}
}
