/* Stand-in for the host server's connection manager (not the real product). */
package psdi.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import psdi.security.ConnectionKey;

public class DBManager {
	private final Map<ConnectionKey, Connection> connections = new ConcurrentHashMap<ConnectionKey, Connection>();

	DBManager() {
	}

	/** A real JDBC connection to the host database, one per key until freed. */
	public Connection getConnection(ConnectionKey key) {
		return connections.computeIfAbsent(key, k -> {
			try {
				return DriverManager.getConnection(MXServer.URL);
			} catch (SQLException e) {
				throw new IllegalStateException("No connection to the host database", e);
			}
		});
	}

	public void freeConnection(ConnectionKey key) {
		Connection c = connections.remove(key);
		if (c != null) {
			try {
				c.close();
			} catch (SQLException e) {
				// closing a connection of an in-memory database does not fail in a way worth reporting
			}
		}
	}
}
