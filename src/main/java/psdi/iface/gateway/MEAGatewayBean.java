package psdi.iface.gateway;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import psdi.iface.mic.MicService;
import psdi.iface.mic.MicUtil;
import psdi.iface.mos.StAXUtil;
import psdi.iface.util.SecurityUtil;
import psdi.iface.util.XMLUtils;
import psdi.iface.webservices.WSRegistryCache;
import psdi.iface.webservices.WSRegistryInfo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class MEAGatewayBean implements SessionBean
{
	private SessionContext ctx;

	public void ejbActivate() {
	}

	public void ejbCreate() {
	}

	public void ejbRemove() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Processes an external system's data for the enterprise service at once, as the system user.
	 */
	public byte[] processExternalDataSync(byte[] data, String ifaceName, String extSysName) {
		try {
			return processExternalDataInternal(SecurityUtil.getUserInfo(), data, ifaceName, extSysName, true);
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	/**
	 * Puts an external system's data for the enterprise service on the inbound queue, as the system user.
	 */
	public byte[] processExternalDataAsync(byte[] data, String ifaceName, String extSysName) {
		try {
			return processExternalDataInternal(SecurityUtil.getUserInfo(), data, ifaceName, extSysName, false);
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	/**
	 * Same as processExternalDataSync, except that it connects UserInfo as passed by container instead of SystemUser.
	 */
	public byte[] secureProcessExternalDataSync(byte[] data, String ifaceName, String extSysName) {
		try {
			UserInfo userInfo = SecurityUtil.getUserInfo(null, null, ctx);
			return processExternalDataInternal(userInfo, data, ifaceName, extSysName, true);
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	/**
	 * Same as processExternalDataAsync, except that it connects UserInfo as passed by container instead of SystemUser.
	 */
	public byte[] secureProcessExternalDataAsync(byte[] data, String ifaceName, String extSysName) {
		try {
			UserInfo userInfo = SecurityUtil.getUserInfo(null, null, ctx);
			return processExternalDataInternal(userInfo, data, ifaceName, extSysName, false);
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	/**
	 * Same as processExternalDataSync, authenticating the user against the server.
	 */
	public byte[] maxSecureProcessExternalDataSync(String loginid, String password, byte[] data, String ifaceName, String extSysName) {
		return maxSecureProcessExternalData(loginid, password, data, ifaceName, extSysName, true);
	}

	/**
	 * Same as processExternalDataAsync, authenticating the user against the server.
	 */
	public byte[] maxSecureProcessExternalDataAsync(String loginid, String password, byte[] data, String ifaceName, String extSysName) {
		return maxSecureProcessExternalData(loginid, password, data, ifaceName, extSysName, false);
	}

	/**
	 * Web service entry point: the registry maps the web service name to the enterprise service
	 * and its external system; processed synchronously.
	 */
	public byte[] wsProcessExternalData(byte[] data, String wsName) {
		try {
			WSRegistryInfo wsInfo = getWSRegistryInfo(wsName);
			return processExternalDataSync(data, wsInfo.getServiceName(), wsInfo.getExtSysName());
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	public byte[] wsSecureProcessExternalData(byte[] data, String wsName) {
		try {
			WSRegistryInfo wsInfo = getWSRegistryInfo(wsName);
			return secureProcessExternalDataSync(data, wsInfo.getServiceName(), wsInfo.getExtSysName());
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	public byte[] wsMaxSecureProcessExternalData(String loginid, String password, byte[] data, String wsName) {
		try {
			WSRegistryInfo wsInfo = getWSRegistryInfo(wsName);
			return maxSecureProcessExternalDataSync(loginid, password, data, wsInfo.getServiceName(), wsInfo.getExtSysName());
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	private WSRegistryInfo getWSRegistryInfo(String wsName) throws MXException {
		WSRegistryInfo wsInfo = WSRegistryCache.getInstance().getWSRegistryInfo(wsName);
		if (wsInfo == null) {
			String []params = {wsName};
			throw new MXApplicationException("iface","unregisteredservice", params);
		}
		return wsInfo;
	}

	private byte[] maxSecureProcessExternalData(String loginid, String password, byte[] data, String ifaceName, String extSysName, boolean sync) {
		UserInfo userInfo = null;
		try {
			userInfo = SecurityUtil.getUserInfo(loginid, password, ctx);
			return processExternalDataInternal(userInfo, data, ifaceName, extSysName, sync);
		}
		catch (MXException ex) {
			throw new EJBException(ex);
		}
		finally {
			try {
				SecurityUtil.disconnectUser(userInfo);
			}
			catch (Exception ex) {
				MicUtil.INTEGRATIONLOGGER.error(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Checks the external system (exists, enabled) and the enterprise service (exists). Sync: the
	 * document, root <Operation><EnterpriseService>, goes to MicService with its root renamed to
	 * <Operation><ObjectStructure>. Async: the document text goes on the inbound queue (MAXINQUEUE).
	 */
	private byte[] processExternalDataInternal(UserInfo userInfo, byte[] data, String ifaceName, String extSysName, boolean sync) throws MXException {
		if (data == null) {
			throw new MXApplicationException("iface", "nullreqxml");
		}
		try {
			MXServer server = MXServer.getMXServer();
			MboRemote extSys = findOne("MAXEXTSYSTEM", "EXTSYSNAME", extSysName, userInfo);
			if (extSys == null) {
				throw new MXApplicationException("iface", "extsysnotfound", new String[] {extSysName});
			}
			if (extSys.getInt("ENABLED") != 1) {
				throw new MXApplicationException("iface", "extsysdisabled", new String[] {extSysName});
			}
			MboRemote iface = findOne("MAXIFACEIN", "IFACENAME", ifaceName, userInfo);
			if (iface == null) {
				throw new MXApplicationException("iface", "ifacenotfound", new String[] {ifaceName});
			}
			org.jdom.Document doc = XMLUtils.convertBytesToDocument(data);
			if (!sync) {
				MboSetRemote queue = server.getMboSet("MAXINQUEUE", userInfo);
				MboRemote entry = queue.add();
				entry.setValue("EXTSYSNAME", extSysName);
				entry.setValue("IFACENAME", ifaceName);
				entry.setValue("DATA", new String(data, StandardCharsets.UTF_8));
				queue.save();
				return null;
			}
			String rootName = doc.getRootElement().getName();
			String mosName = iface.getString("INTOBJECTNAME");
			String operation = iface.getString("OPERATION");
			doc.getRootElement().setName(operation + mosName);
			MicService mic = (MicService) server.lookup("MIC");
			byte[] response = mic.processObjectStructureService(doc, mosName, operation, userInfo, ifaceName);
			return response != null ? response : StAXUtil.createEmptyResponse(rootName + "Response", userInfo);
		}
		catch (RemoteException re) {
			throw new MXApplicationException("system", "remoteexception", re);
		}
	}

	/** The row of the table whose attribute equals the value, or null. */
	private MboRemote findOne(String objectName, String attributeName, String value, UserInfo userInfo) throws MXException, RemoteException {
		if (value == null)
			return null;
		MboSetRemote mboSet = MXServer.getMXServer().getMboSet(objectName, userInfo);
		mboSet.setQbeExactMatch(true);
		mboSet.setQbe(attributeName, value);
		return mboSet.moveFirst();
	}
}
