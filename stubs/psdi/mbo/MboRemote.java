/* Stand-in for the host server's business object interface (not the real product): one row of a table. */
package psdi.mbo;

import java.rmi.Remote;
import java.rmi.RemoteException;

import psdi.util.MXException;

public interface MboRemote extends Remote {
	/** The object (table) name, upper case. */
	String getName() throws MXException, RemoteException;

	/** The attribute (column) names of the object, upper case, in table order. */
	String[] getAttributeNames() throws MXException, RemoteException;

	/** Attribute names are case-insensitive; a null value gives "" for getString, 0 for numbers. */
	String getString(String attributeName) throws MXException, RemoteException;

	int getInt(String attributeName) throws MXException, RemoteException;

	boolean isNull(String attributeName) throws MXException, RemoteException;

	/** Value of the unique id column, named <OBJECT>ID. */
	long getUniqueIDValue() throws MXException, RemoteException;

	/** A null or empty value sets the attribute to null. Kept in memory until the set is saved. */
	void setValue(String attributeName, String value) throws MXException, RemoteException;

	MboSetRemote getThisMboSet() throws MXException, RemoteException;

	/** The related set through a relationship of this object (relationship data). */
	MboSetRemote getMboSet(String relationName) throws MXException, RemoteException;

	/** Marks the row for deletion when the set is saved. */
	void delete() throws MXException, RemoteException;
}
