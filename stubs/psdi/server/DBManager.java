/* Stand-in for the host server's connection manager (not the real product). */
package psdi.server;

import java.sql.Connection;

import psdi.security.ConnectionKey;

public class DBManager {
	/** A real JDBC connection to the host database, one per key until freed. */
	public Connection getConnection(ConnectionKey key) { throw new UnsupportedOperationException("TODO"); }

	public void freeConnection(ConnectionKey key) { throw new UnsupportedOperationException("TODO"); }
}
