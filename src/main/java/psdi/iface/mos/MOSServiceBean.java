package psdi.iface.mos;

import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import psdi.iface.bidi.maximo.MaximoBidiTransformer;
import psdi.iface.mic.MicService;
import psdi.iface.mic.MicUtil;
import psdi.iface.util.SecurityUtil;
import psdi.iface.util.XMLUtils;
import psdi.iface.webservices.WSRegistryCache;
import psdi.iface.webservices.WSRegistryInfo;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.server.MaxPropCache;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class MOSServiceBean implements SessionBean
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
	 * Process the XML queries/payload for the specified MOS/Object.
	 */
	public byte[] processMOS(byte[] reqMosData, String mosName) {
		try {
			return secureProcessMOSInternal(SecurityUtil.getUserInfo(), reqMosData, mosName);
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	/**
	 * Process the XML queries/payload for the specified MOS/Object.
	 * This entry point is to support web service requests. This method invokes processMOS method
	 * after doing the mapping from wsname to mosname.
	 */
	public byte[] wsProcessMOS(byte[] reqMosData, String wsName) {
		try {
			WSRegistryInfo wsInfo = WSRegistryCache.getInstance().getWSRegistryInfo(wsName);
			if (wsInfo == null) {
				String []params = {wsName};
				throw new MXApplicationException("iface","unregisteredservice", params);
			}

			return processMOS(reqMosData, wsInfo.getServiceName());
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	/** 
	 * Same as processMOS, except that it connects UserInfo as passed by container instead of SystemUser.
	 */
	public byte[] secureProcessMOS(byte[] reqMosData, String mosName) {
		try {
			UserInfo userInfo = SecurityUtil.getUserInfo(null, null, ctx);
			return secureProcessMOSInternal(userInfo, reqMosData, mosName);
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

    /**
     * Process the XML queries/payload for the specified MOS/Object.
     * This entry point is to support web service requests. This method invokes secureProcessMOS method
     * after doing the mapping from wsname to mosname.
     */
	public byte[] wsSecureProcessMOS(byte[] reqMosData, String wsName) {
		try {
			WSRegistryInfo wsInfo = WSRegistryCache.getInstance().getWSRegistryInfo(wsName);
			if (wsInfo == null) {
				String []params = {wsName};
				throw new MXApplicationException("iface","unregisteredservice", params);
			}

			return secureProcessMOS(reqMosData, wsInfo.getServiceName());
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

    /**
     * Process the XML queries/payload for the specified MOS/Object. Authenticate user
     * against Maximo.
     */
	public byte[] maxSecureProcessMOS(String loginid, String password, byte[] reqMosData, String mosName) {
		UserInfo userInfo = null;
		try {
			userInfo = SecurityUtil.getUserInfo(loginid, password, ctx);
			return secureProcessMOSInternal(userInfo, reqMosData, mosName);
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
     * Process the XML queries/payload for the specified MOS/Object. Authenticate user
     * against Maximo.
     * This entry point is to support web service requests. This method invokes maxSecureProcessMOS method
     * after doing the mapping from wsname to mosname.
     */
	public byte[] wsMaxSecureProcessMOS(String loginid, String password, byte[] reqMosData, String wsName) {
		try {
			WSRegistryInfo wsInfo = WSRegistryCache.getInstance().getWSRegistryInfo(wsName);
			if (wsInfo == null) {
				String []params = {wsName};
				throw new MXApplicationException("iface","unregisteredservice", params);
			}

			return maxSecureProcessMOS(loginid, password, reqMosData, wsInfo.getServiceName());
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	protected String getBidiFormat(String mosName) {
		try {
			String bidiFormat = null;
			if (!((MaxPropCache) MXServer.getMXServer().getFromMaximoCache("MAXPROP")).getProperties().containsKey("mxe.int.bidi.os."+mosName.toLowerCase())) {
				bidiFormat = MXServer.getMXServer().getProperty("mxe.int.bidi.os");
			}
			else {
				bidiFormat = MXServer.getMXServer().getProperty("mxe.int.bidi.os."+mosName.toLowerCase());
			}
			return bidiFormat;
		}
		catch (RemoteException re) {
			MicUtil.INTEGRATIONLOGGER.error(re.getMessage(), re);
		}
		return null;
	}

	protected org.jdom.Document transformToMaximoBidiFormatFrom(org.jdom.Document doc, String bidiFormat) throws MXException, UnsupportedEncodingException {
		if (bidiFormat != null && bidiFormat.trim().length() > 0 && !(bidiFormat.equalsIgnoreCase("ILYNN"))) {
			doc = MaximoBidiTransformer.transformToMaximoFormat(doc, bidiFormat);
			if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
				MicUtil.INTEGRATIONLOGGER.debug(new String(XMLUtils.convertDocumentToBytes(doc),"UTF-8"));
			}
		}
		return doc;
	}

	protected byte[] transformFromMaximoBidiFormatTo(byte[] responseData, String bidiFormat) throws MXException, UnsupportedEncodingException {
		if (bidiFormat != null && bidiFormat.trim().length() > 0 && !(bidiFormat.equalsIgnoreCase("ICYNN"))) {
			org.jdom.Document doc = XMLUtils.convertBytesToDocument(responseData);
			doc = MaximoBidiTransformer.transformFromMaximoFormat(doc, bidiFormat);
			if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
				MicUtil.INTEGRATIONLOGGER.debug(new String(XMLUtils.convertDocumentToBytes(doc),"UTF-8"));
			}
			return XMLUtils.convertDocumentToBytes(doc);
		}
		return responseData;
	}

	/**
	 * Internal method. The processing logic is similar to processMOS, except that UserInfo is passed in the method
	 * signature.
	 */
	private byte[] secureProcessMOSInternal(UserInfo userInfo, byte[] reqMosData, String mosName) throws MXException {
		byte[] respMosData = null;
		String messageType;

		if (reqMosData == null) {  // The reqMosData must be present for all methods
			throw new MXApplicationException("iface", "nullreqxml");
		}
		try {
			org.jdom.Document reqMosdoc = XMLUtils.convertBytesToDocument(reqMosData);
			String name = reqMosdoc.getRootElement().getName();
			
			//Transform BIDI format to Maximo format if cross language
			String bidiFormat = getBidiFormat(mosName); 
			reqMosdoc = transformToMaximoBidiFormatFrom(reqMosdoc, bidiFormat);

			messageType = getMessageType(name, mosName);
			if (messageType.equals("Query")) {
				respMosData = ((MicService)MXServer.getMXServer().lookup("MIC")).query(reqMosdoc, mosName, userInfo);
				// Transform Maximo BIDI response format back to requested format if cross language.
				respMosData = transformFromMaximoBidiFormatTo(respMosData, bidiFormat);
			} else {
				respMosData = ((MicService)MXServer.getMXServer().lookup("MIC")).processObjectStructureService(reqMosdoc, mosName, messageType, userInfo, null);
				if (respMosData == null)
					respMosData = StAXUtil.createEmptyResponse(messageType + mosName + "Response", userInfo);
				else {
					// Transform Maximo BIDI response format back to requested format if cross language.
					respMosData = transformFromMaximoBidiFormatTo(respMosData, bidiFormat);
				}
			}
		}
		catch (java.rmi.RemoteException re) {
			throw new MXApplicationException("system", "remoteexception", re);
		}
		catch (UnsupportedEncodingException e) {
			throw new EJBException(e);
		} 
		return respMosData;
	}

	private String getMessageType(String rootElemName, String mosName) throws MXApplicationException {
		int index = rootElemName.indexOf(mosName);
		if (index < 0) {
			String[] params = { rootElemName, mosName };
			throw new MXApplicationException("iface", "invalidrootxmlelement", params);
		}
		String messageType = rootElemName.substring(0, index);
		return messageType;
	}

}
