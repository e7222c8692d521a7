package psdi.iface.webservices.action;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.txn.MXTransaction;

/**
 * A parameter or the return value of a service method: its name and mbo names come from the
 * descriptor, its kind from the Java type. For arrays and lists the mbo and mbo set kinds describe
 * the component type.
 */
public class ParamInfo {
	private final String paramName;
	private final Class paramType;
	private final Class paramCompType;
	private final String mboName;
	private final String ownerName;
	private final String relation;
	private final String mosName;

	public ParamInfo(String paramName, Class paramType, Type genericType, String mboName, String ownerName,
			String relation, String mosName) {
		this.paramName = paramName;
		this.paramType = paramType;
		this.mboName = mboName;
		this.ownerName = ownerName;
		this.relation = relation;
		this.mosName = mosName;
		if (paramType.isArray()) {
			paramCompType = paramType.getComponentType();
		} else if (List.class.isAssignableFrom(paramType)) {
			// the element type of a List comes from its generic type, a raw List holds objects
			Type elemType = genericType instanceof ParameterizedType ? ((ParameterizedType) genericType)
					.getActualTypeArguments()[0] : null;
			paramCompType = elemType instanceof Class ? (Class) elemType : Object.class;
		} else {
			paramCompType = null;
		}
	}

	public String getParamName() {
		return paramName;
	}

	public Class getParamType() {
		return paramType;
	}

	/** The component type of an array or the element type of a list, else null. */
	public Class getParamCompType() {
		return paramCompType;
	}

	public String getMboName() {
		return mboName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getRelation() {
		return relation;
	}

	public String getMosName() {
		return mosName;
	}

	public boolean isParamUserInfo() {
		return UserInfo.class.isAssignableFrom(paramType);
	}

	public boolean isParamMXTransaction() {
		return MXTransaction.class.isAssignableFrom(paramType);
	}

	public boolean isParamByteArray() {
		return SimpleJavaTypeMapper.isByteArrayType(paramType);
	}

	public boolean isParamArray() {
		return paramType.isArray();
	}

	public boolean isParamList() {
		return List.class.isAssignableFrom(paramType);
	}

	public boolean isParamMbo() {
		return MboRemote.class.isAssignableFrom(kindType());
	}

	public boolean isParamMboSet() {
		return MboSetRemote.class.isAssignableFrom(kindType());
	}

	private Class kindType() {
		return paramCompType != null ? paramCompType : paramType;
	}
}
