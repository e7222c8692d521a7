/* Stand-in for the host server's transaction (not the real product). */
package psdi.txn;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class MXTransaction {
	/** Called by MboSetRemote.setMXTransaction. */
	public void add(MboSetRemote set) throws MXException, RemoteException {
		throw new UnsupportedOperationException("TODO");
	}

	/** Writes every joined set in one JDBC transaction. */
	public void commit() throws MXException, RemoteException {
		throw new UnsupportedOperationException("TODO");
	}

	/** Drops the joined sets' pending changes. */
	public void rollback() throws MXException, RemoteException {
		throw new UnsupportedOperationException("TODO");
	}
}
