/* Stand-in for the host server's business object set (not the real product): the rows of an H2 table, read lazily, written on save or commit. */
package psdi.mbo;

import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.DBManager;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;
import psdi.workflow.WFInstance;

public class MboSet implements MboSetRemote {
	private static final Map<String, String[]> COLUMNS = new ConcurrentHashMap<String, String[]>();

	private final MXServer server;
	private final String name;
	private final UserInfo userInfo;
	private final String[] columns;
	private final String relationWhere;
	private final List<Object> relationParams;
	private final Map<String, String> qbe = new LinkedHashMap<String, String>();
	private String where;
	private List<Mbo> mbos;
	private int current = -1;
	private MXTransaction txn;

	public MboSet(MXServer server, String name, UserInfo userInfo) throws MXException, RemoteException {
		this(server, name, userInfo, null, null);
	}

	/** A related set: relationWhere holds ? for the relationParams. */
	MboSet(MXServer server, String name, UserInfo userInfo, String relationWhere, List<Object> relationParams) throws MXException, RemoteException {
		this.server = server;
		this.name = name;
		this.userInfo = userInfo;
		this.relationWhere = relationWhere;
		this.relationParams = relationParams;
		this.columns = tableColumns(server, name);
		if (columns.length == 0) {
			throw new MXApplicationException("system", "noobject", new String[] {name});
		}
	}

	/** The table's columns from the JDBC metadata, in table order; none for an unknown table. */
	private static String[] tableColumns(MXServer server, String table) throws MXException, RemoteException {
		String[] cached = COLUMNS.get(table);
		if (cached == null) {
			cached = withConnection(server, c -> {
				List<String> names = new ArrayList<String>();
				try (ResultSet rs = c.getMetaData().getColumns(null, "PUBLIC", table, null)) {
					while (rs.next()) {
						if (table.equals(rs.getString("TABLE_NAME"))) {
							names.add(rs.getString("COLUMN_NAME"));
						}
					}
				}
				return names.toArray(new String[0]);
			});
			if (cached.length > 0) {
				COLUMNS.put(table, cached);
			}
		}
		return cached;
	}

	interface Work<T> {
		T run(Connection c) throws SQLException, MXException, RemoteException;
	}

	/** Runs the work on a fresh connection of the server's DBManager; an SQL failure is an MXSystemException. */
	static <T> T withConnection(MXServer server, Work<T> work) throws MXException, RemoteException {
		DBManager db = server.getDBManager();
		ConnectionKey key = new ConnectionKey();
		try {
			return work.run(db.getConnection(key));
		} catch (SQLException e) {
			throw new MXSystemException("system", "sqlerror", new String[] {e.getMessage()}, e);
		} finally {
			db.freeConnection(key);
		}
	}

	MXServer getServer() {
		return server;
	}

	String[] columns() {
		return columns;
	}

	/** The column of the attribute name (case-insensitive); an unknown one is an MXApplicationException. */
	String column(String attributeName) throws MXApplicationException {
		for (String c : columns) {
			if (c.equalsIgnoreCase(attributeName)) {
				return c;
			}
		}
		throw new MXApplicationException("system", "noattribute", new String[] {name, attributeName});
	}

	public String getName() {
		return name;
	}

	public String[] getKeyAttributes() throws MXException, RemoteException {
		MboSetRemote objects = server.getMboSet("MAXOBJECT", userInfo);
		objects.setQbeExactMatch(true);
		objects.setQbe("OBJECTNAME", name);
		MboRemote object = objects.moveFirst();
		if (object == null || object.isNull("KEYATTRIBUTES")) {
			return new String[0];
		}
		String[] keys = object.getString("KEYATTRIBUTES").split(",");
		for (int i = 0; i < keys.length; i++) {
			keys[i] = keys[i].trim().toUpperCase();
		}
		return keys;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setQbe(String attributeName, String value) throws MXException, RemoteException {
		String col = column(attributeName);
		if (value == null || value.isEmpty()) {
			qbe.remove(col);
		} else {
			qbe.put(col, value);
		}
	}

	public void setQbeExactMatch(boolean exact) {
	}

	public void setWhere(String where) {
		this.where = where;
	}

	/** Drops the fetched rows; the next access runs the query again. */
	private void reset() {
		mbos = null;
		current = -1;
	}

	/** The rows, read on first use: relation terms, QBE terms and the where text, ANDed. */
	private List<Mbo> rows() throws MXException, RemoteException {
		if (mbos == null) {
			List<String> terms = new ArrayList<String>();
			List<Object> params = new ArrayList<Object>();
			if (relationWhere != null) {
				terms.add(relationWhere);
				params.addAll(relationParams);
			}
			for (Map.Entry<String, String> e : qbe.entrySet()) {
				terms.add("UPPER(CAST(" + e.getKey() + " AS VARCHAR)) = UPPER(?)");
				params.add(e.getValue());
			}
			if (where != null && !where.trim().isEmpty()) {
				terms.add(where);
			}
			StringBuilder sql = new StringBuilder("SELECT * FROM ").append(name);
			for (int i = 0; i < terms.size(); i++) {
				sql.append(i == 0 ? " WHERE (" : " AND (").append(terms.get(i)).append(')');
			}
			sql.append(" ORDER BY ").append(name).append("ID");
			mbos = withConnection(server, c -> {
				List<Mbo> list = new ArrayList<Mbo>();
				try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
					for (int i = 0; i < params.size(); i++) {
						ps.setObject(i + 1, params.get(i));
					}
					try (ResultSet rs = ps.executeQuery()) {
						ResultSetMetaData md = rs.getMetaData();
						while (rs.next()) {
							Mbo mbo = newMbo();
							for (int i = 1; i <= md.getColumnCount(); i++) {
								Object v = rs.getObject(i);
								mbo.values.put(md.getColumnName(i), v instanceof Clob ? rs.getString(i) : v);
							}
							list.add(mbo);
						}
					}
				}
				return list;
			});
		}
		return mbos;
	}

	private Mbo newMbo() {
		return "WFINSTANCE".equals(name) ? new WFInstance(this) : new Mbo(this);
	}

	public MboRemote moveFirst() throws MXException, RemoteException {
		current = 0;
		return getMbo(0);
	}

	public MboRemote moveNext() throws MXException, RemoteException {
		current++;
		return getMbo(current);
	}

	public MboRemote getMbo(int index) throws MXException, RemoteException {
		List<Mbo> list = rows();
		return index >= 0 && index < list.size() ? list.get(index) : null;
	}

	public int count() throws MXException, RemoteException {
		return rows().size();
	}

	public boolean isEmpty() throws MXException, RemoteException {
		return count() == 0;
	}

	/** A new row with a unique id from the database sequence, inserted when the set is written. */
	public MboRemote add() throws MXException, RemoteException {
		List<Mbo> list = rows();
		long id = withConnection(server, c -> {
			try (PreparedStatement ps = c.prepareStatement("SELECT NEXT VALUE FOR MXSEQ"); ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getLong(1);
			}
		});
		Mbo mbo = newMbo();
		for (String col : columns) {
			mbo.values.put(col, null);
		}
		mbo.values.put(name + "ID", id);
		mbo.isNew = true;
		list.add(mbo);
		current = list.size() - 1;
		return mbo;
	}

	public void setMXTransaction(MXTransaction txn) throws MXException, RemoteException {
		this.txn = txn;
		if (txn != null) {
			txn.add(this);
		}
	}

	MXTransaction getMXTransaction() {
		return txn;
	}

	/** With a transaction the set is written by its commit; without one it is written now in a JDBC transaction of its own. */
	public void save() throws MXException, RemoteException {
		if (txn != null) {
			txn.add(this);
		} else {
			writeAll(java.util.Collections.singletonList(this));
		}
	}

	/** The set and, through the fetched mbos, every related set made from it. */
	private void collect(Set<MboSet> sets) {
		if (sets.add(this) && mbos != null) {
			for (Mbo mbo : mbos) {
				for (MboSet child : mbo.related.values()) {
					child.collect(sets);
				}
			}
		}
	}

	/** Writes the sets with their related sets in one JDBC transaction; rolled back and an MXSystemException on failure. */
	public static void writeAll(Collection<MboSetRemote> joined) throws MXException, RemoteException {
		Set<MboSet> sets = new LinkedHashSet<MboSet>();
		for (MboSetRemote set : joined) {
			((MboSet) set).collect(sets);
		}
		withConnection(MXServer.getMXServer(), c -> {
			c.setAutoCommit(false);
			try {
				for (MboSet set : sets) {
					set.write(c);
				}
				c.commit();
			} catch (SQLException | RuntimeException e) {
				c.rollback();
				throw e;
			}
			return null;
		});
		for (MboSet set : sets) {
			set.written();
		}
	}

	/** Drops the pending changes of the sets and their related sets: the next access reads the table again. */
	public static void discardAll(Collection<MboSetRemote> joined) {
		Set<MboSet> sets = new LinkedHashSet<MboSet>();
		for (MboSetRemote set : joined) {
			((MboSet) set).collect(sets);
		}
		for (MboSet set : sets) {
			set.reset();
		}
	}

	private void write(Connection c) throws SQLException {
		if (mbos == null) {
			return;
		}
		String id = name + "ID";
		for (Mbo mbo : mbos) {
			List<Object> params = new ArrayList<Object>();
			StringBuilder sql = new StringBuilder();
			if (mbo.toBeDeleted) {
				if (mbo.isNew) {
					continue;
				}
				sql.append("DELETE FROM ").append(name);
			} else if (mbo.isNew) {
				StringBuilder marks = new StringBuilder();
				for (Map.Entry<String, Object> e : mbo.values.entrySet()) {
					if (e.getValue() != null) {
						sql.append(params.isEmpty() ? "" : ", ").append(e.getKey());
						marks.append(params.isEmpty() ? "?" : ", ?");
						params.add(e.getValue());
					}
				}
				sql.insert(0, "INSERT INTO " + name + " (").append(") VALUES (").append(marks).append(')');
			} else if (!mbo.changed.isEmpty()) {
				for (String col : mbo.changed) {
					sql.append(params.isEmpty() ? "UPDATE " + name + " SET " : ", ").append(col).append(" = ?");
					params.add(mbo.values.get(col));
				}
			} else {
				continue;
			}
			if (!mbo.isNew) {
				sql.append(" WHERE ").append(id).append(" = ?");
				params.add(mbo.values.get(id));
			}
			try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
				for (int i = 0; i < params.size(); i++) {
					ps.setObject(i + 1, params.get(i));
				}
				ps.executeUpdate();
			}
		}
	}

	/** After a commit: deleted rows leave the set, the others are plain fetched rows. */
	private void written() {
		if (mbos != null) {
			mbos.removeIf(mbo -> mbo.toBeDeleted);
			for (Mbo mbo : mbos) {
				mbo.isNew = false;
				mbo.changed.clear();
			}
		}
	}
}
