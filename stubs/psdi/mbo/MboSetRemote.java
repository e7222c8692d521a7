/* Stand-in for the host server's business object set interface (not the real product): the rows of a table. */
package psdi.mbo;

import java.rmi.Remote;
import java.rmi.RemoteException;

import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXException;

public interface MboSetRemote extends Remote {
	String getName() throws MXException, RemoteException;

	/** Key attribute names of the object (object data), upper case. */
	String[] getKeyAttributes() throws MXException, RemoteException;

	UserInfo getUserInfo() throws MXException, RemoteException;

	/** Adds a WHERE term: the attribute equals the value, case-insensitively. Takes effect on the next fetch. */
	void setQbe(String attributeName, String value) throws MXException, RemoteException;

	/** Every caller sets true: QBE values always match exactly. */
	void setQbeExactMatch(boolean exact) throws MXException, RemoteException;

	/** SQL condition text used as given, joined to the QBE terms with AND. */
	void setWhere(String where) throws MXException, RemoteException;

	MboRemote moveFirst() throws MXException, RemoteException;

	/** null after the last row. */
	MboRemote moveNext() throws MXException, RemoteException;

	/** null past the end. */
	MboRemote getMbo(int index) throws MXException, RemoteException;

	int count() throws MXException, RemoteException;

	boolean isEmpty() throws MXException, RemoteException;

	/** A new row with a fresh unique id, inserted when the set is saved. */
	MboRemote add() throws MXException, RemoteException;

	/** Joins the transaction: its commit saves this set. */
	void setMXTransaction(MXTransaction txn) throws MXException, RemoteException;

	/** Writes the changes: through the set's transaction if it has one, else in a JDBC transaction of its own. */
	void save() throws MXException, RemoteException;
}
