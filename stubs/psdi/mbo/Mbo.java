/* Stand-in for the host server's business object (not the real product): one row of a table, changes kept until its set is written. */
package psdi.mbo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Holds one row's values under the exact column names that its set resolves case-insensitively,
 * records which columns setValue touched, and caches one related set per relationship name; MboSet
 * reads these package fields when it builds the INSERT, UPDATE or DELETE for the row. Unlike the
 * host server's business object, setValue here runs no field validation.
 */
public class Mbo implements MboRemote {
	private static final Pattern BIND = Pattern.compile(":(\\w+)");

	private final MboSet set;
	final Map<String, Object> values = new LinkedHashMap<String, Object>();
	final Set<String> changed = new HashSet<String>();
	final Map<String, MboSet> related = new LinkedHashMap<String, MboSet>();
	boolean isNew;
	boolean toBeDeleted;

	protected Mbo(MboSet set) {
		this.set = set;
	}

	public String getName() throws MXException, RemoteException {
		return set.getName();
	}

	public String[] getAttributeNames() throws MXException, RemoteException {
		return set.columns().clone();
	}

	private Object value(String attributeName) throws MXException {
		String name = set.column(attributeName);
		return values.get(name);
	}

	public String getString(String attributeName) throws MXException, RemoteException {
		Object v = value(attributeName);
		return v == null ? "" : v.toString();
	}

	public int getInt(String attributeName) throws MXException, RemoteException {
		return (int) getLong(attributeName);
	}

	private long getLong(String attributeName) throws MXException, RemoteException {
		Object v = value(attributeName);
		try {
			return v == null ? 0 : v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim());
		} catch (NumberFormatException e) {
			throw new MXApplicationException("system", "notnumber", new String[] {getName(), attributeName, v.toString()});
		}
	}

	public boolean isNull(String attributeName) throws MXException, RemoteException {
		return value(attributeName) == null;
	}

	public long getUniqueIDValue() throws MXException, RemoteException {
		return getLong(getName() + "ID");
	}

	public void setValue(String attributeName, String value) throws MXException, RemoteException {
		String name = set.column(attributeName);
		values.put(name, value == null || value.isEmpty() ? null : value);
		changed.add(name);
	}

	public MboSetRemote getThisMboSet() throws MXException, RemoteException {
		return set;
	}

	/** The related set, made once per mbo from MAXRELATIONSHIP; its :attr binds take this mbo's values. */
	public MboSetRemote getMboSet(String relationName) throws MXException, RemoteException {
		String relation = relationName.toUpperCase();
		MboSet child = related.get(relation);
		if (child == null) {
			MboSetRemote relationships = set.getServer().getMboSet("MAXRELATIONSHIP", set.getUserInfo());
			relationships.setQbeExactMatch(true);
			relationships.setQbe("NAME", relation);
			relationships.setQbe("PARENT", getName());
			MboRemote r = relationships.moveFirst();
			if (r == null) {
				throw new MXApplicationException("system", "norelationship", new String[] {relationName, getName()});
			}
			List<Object> params = new ArrayList<Object>();
			StringBuffer where = new StringBuffer();
			Matcher m = BIND.matcher(r.getString("WHERECLAUSE"));
			while (m.find()) {
				params.add(value(m.group(1)));
				m.appendReplacement(where, "?");
			}
			m.appendTail(where);
			child = new MboSet(set.getServer(), r.getString("CHILD").toUpperCase(), set.getUserInfo(), where.toString(), params);
			if (set.getMXTransaction() != null) {
				child.setMXTransaction(set.getMXTransaction());
			}
			related.put(relation, child);
		}
		return child;
	}

	public void delete() throws MXException, RemoteException {
		toBeDeleted = true;
	}

	public String toString() {
		return set.getName() + values;
	}
}
