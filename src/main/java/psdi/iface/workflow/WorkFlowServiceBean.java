/*
 * Runs workflow actions for integration callers as a session bean. Each public entry point
 * resolves a UserInfo (default user, container principal, or login and password) and passes it
 * with the request XML and workflow name to secureProcessWorkflowInternal. That method finds the
 * active revision of the named process, reads its object name, parses the request and branches on
 * the root element name: an "Initiate" root starts the workflow on the record keyed in the XML,
 * and a "Wakeup" root finds that record's active instance and calls waitComplete. Each branch
 * returns an empty response document; MXException and RemoteException are rethrown as
 * EJBException.
 */
package psdi.iface.workflow;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import psdi.iface.mic.MicUtil;
import psdi.iface.mos.StAXUtil;
import psdi.iface.query.MboQbeXMLProcessor;
import psdi.iface.util.SecurityUtil;
import psdi.iface.util.XMLUtils;
import psdi.iface.webservices.MBOSchemaGenerator;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.workflow.WFInstanceRemote;
import psdi.workflow.WorkFlowService;

public class WorkFlowServiceBean implements SessionBean
{
	/**
	 * Container context, stored by setSessionContext and passed to SecurityUtil.getUserInfo so the
	 * caller's container identity can be used.
	 */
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
	 * Queries WFPROCESS by exact process name with the active flag set to the locale's string for
	 * true, and returns the first match; throws wfnotactive when there is none, so callers never
	 * receive null.
	 */
	private MboRemote getActiveRevision(UserInfo userInfo, String wfName) throws MXException, RemoteException {
		MboSetRemote mboSet = MXServer.getMXServer().getMboSet("WFPROCESS", userInfo); 
		mboSet.setQbeExactMatch(true);
		mboSet.setQbe("processname", wfName);
		mboSet.setQbe("active", MXFormat.booleanToString(true, userInfo.getLocale()));
		MboRemote wfMbo =  mboSet.moveFirst();
		if (wfMbo == null) {
			 String []params = {wfName};
			 throw new MXApplicationException("iface", "wfnotactive", params);
		}
		if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
			MicUtil.INTEGRATIONLOGGER.debug("Found active workflow "+wfName+" with revision "+wfMbo.getInt("processrev")+" in maximo auth mode");
		}
		return wfMbo;
	}

	public byte[] maxSecureProcessWorkflow(String loginid, String password, byte[] reqMosData, String wfName) {
		UserInfo userInfo = null;
		try {
			if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
				MicUtil.INTEGRATIONLOGGER.debug("Invoking workflow "+wfName+" for loginid "+loginid+" in maximo auth mode");
			}
			// If authentication throws, userInfo is still null when the finally block calls
			// disconnectUser; any exception from disconnecting is only logged, so it never
			// replaces the returned response or the original failure.
			userInfo = SecurityUtil.getUserInfo(loginid, password, ctx);
			return secureProcessWorkflowInternal(userInfo, reqMosData, wfName);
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

	public byte[] processWorkflow(byte[] reqMosData, String wfName) {
		try {
			// Uses the no-argument user lookup, unlike secureProcessWorkflow, which passes the
			// container context with null credentials.
			UserInfo userInfo = SecurityUtil.getUserInfo();
			if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
				MicUtil.INTEGRATIONLOGGER.debug("Invoking workflow "+wfName+" for default loginid "+userInfo.getLoginID()+" in maximo auth mode");
			}
			return secureProcessWorkflowInternal(userInfo, reqMosData, wfName);
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}

	public byte[] secureProcessWorkflow(byte[] reqMosData, String wfName) {
		try {
			UserInfo userInfo = SecurityUtil.getUserInfo(null, null, ctx);
			if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
				MicUtil.INTEGRATIONLOGGER.debug("Invoking workflow "+wfName+" for loginid "+userInfo.getLoginID()+" in maximo auth mode");
			}
			return secureProcessWorkflowInternal(userInfo, reqMosData, wfName);
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
	}
	
    /**
     * Finds the record the workflow acts on: the key element name comes from the object's MBO
     * schema, and that child of the root is read in the namespace set by mxe.int.xmlnamespace; a
     * missing element raises invalidwfxml naming the workflow and element.
     */
    private MboRemote getProcessMbo(String wfName, String objectName, UserInfo userInfo, org.jdom.Document doc) throws RemoteException, MXException {
        String maxNs = MXServer.getMXServer().getProperty("mxe.int.xmlnamespace");
    	MBOSchemaGenerator mboSchGen = new MBOSchemaGenerator(objectName);
        String mboKeyElemName = mboSchGen.getMboKeyElementName();
        if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
        	MicUtil.INTEGRATIONLOGGER.debug("Workflow "+wfName+" mbo key element name for object "+objectName+" is "+mboKeyElemName);
        }
        org.jdom.Element mboKeyElem = doc.getRootElement().getChild(mboKeyElemName, org.jdom.Namespace.getNamespace(maxNs));
        if (mboKeyElem == null) {
            String []params = {wfName, mboKeyElemName};
            throw new MXApplicationException("iface", "invalidwfxml", params);
        }
        MboQbeXMLProcessor mboQbe = new MboQbeXMLProcessor(objectName, userInfo);
        MboRemote mbo = mboQbe.getMbo(mboKeyElem, true);
        if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
        	MicUtil.INTEGRATIONLOGGER.debug("Workflow "+wfName+" mbo key element name for object "+objectName+" fetched mbo "+mbo);
        }
        return mbo;
    }

	public byte[] secureProcessWorkflowInternal(UserInfo userInfo, byte[] processData, String wfName) {
		try {
			// Uppercasing makes "poapprove" and "POAPPROVE" select the same process; the object
			// name is uppercased too because it goes into the WFINSTANCE where clause as
			// ownertable.
			wfName = wfName.toUpperCase();
			MboRemote wfMbo = getActiveRevision(userInfo, wfName);
			String objectName = wfMbo.getString("objectname");
			if (objectName == null || objectName.trim().length() == 0) {
				throw new MXApplicationException("iface", "invalidwfxml");
			}
			objectName = objectName.toUpperCase();
			
	        org.jdom.Document doc = XMLUtils.convertBytesToDocument(processData);
	        byte[] resp = null;
	        // Only the root name's prefix is checked, not the rest against wfName; for example
	        // root "InitiatePOAPP" initiates, "WakeupPOAPP" wakes up, and any other root raises
	        // invalidwfxml with the workflow and root names.
	        if (doc.getRootElement().getName().startsWith("Initiate")) {
		        MboRemote mbo = getProcessMbo(wfName, objectName, userInfo, doc);
		        WorkFlowService wfs = (WorkFlowService)MXServer.getMXServer().lookup("WORKFLOW");
		        wfs.initiateWorkflow(wfName, mbo);
				// The response root is built from the uppercased name, so wfName "poapp" gives
				// "InitiatePOAPPResponse".
				resp = StAXUtil.createEmptyResponse("Initiate"+wfName+"Response", userInfo);
	        }
	        else if (doc.getRootElement().getName().startsWith("Wakeup")) {
		        MboRemote mbo = getProcessMbo(wfName, objectName, userInfo, doc);
		        long idValue = mbo.getUniqueIDValue();
				MboSetRemote mboSet = MXServer.getMXServer().getMboSet("WFINSTANCE", userInfo); 
				mboSet.setQbeExactMatch(true);
				// Matches the record's active workflow instance by owner table and unique ID; only
				// the first match is used, and none raises wfnotactive.
				mboSet.setWhere("active=1 and ownertable='"+objectName+"' and ownerid="+idValue);
		        WFInstanceRemote wfInstance =  (WFInstanceRemote) mboSet.moveFirst();
		        if (wfInstance == null) {
					 String []params = {wfName};
					 throw new MXApplicationException("iface", "wfnotactive", params);
		        }
		        wfInstance.waitComplete();
				resp = StAXUtil.createEmptyResponse("Wakeup"+wfName+"Response", userInfo);
	        }
	        else {
	            String []params = {wfName, doc.getRootElement().getName()};
	            throw new MXApplicationException("iface", "invalidwfxml", params);
	        }
			return resp;
		}
		catch (MXException mxe) {
			throw new EJBException(mxe);
		}
		catch (RemoteException re) {
			throw new EJBException(re);
		}
	}
	

}
