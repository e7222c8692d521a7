/*
 * Runs a named service method from an XML request given as bytes, and returns the method's result
 * as XML bytes. The public entry points differ only in how they get the caller's UserInfo and in
 * whether the service name is passed in or looked up from a web-service name. All of them end in
 * secureActionInternal, which parses the request and applies an optional bidi transform. It then
 * checks the root namespace, picks the method from the root element name, builds each argument
 * from child elements, checks privilege, calls the method by reflection and writes the result with
 * a StAX writer. A transaction is created only for methods with parameters. It is committed after
 * the response bytes are built and rolled back on any exception, and the user's database
 * connection is freed in every case. The ssNs field is reset at the start of each call and is read
 * while arguments are built.
 */
package psdi.iface.action;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.util.Base64;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

import psdi.iface.bidi.maximo.MaximoBidiTransformer;
import psdi.iface.mic.MicUtil;
import psdi.iface.mos.MBOStAXStructure;
import psdi.iface.mos.MOSStAXStructure;
import psdi.iface.mos.StAXStructure;
import psdi.iface.mos.StAXUtil;
import psdi.iface.query.MboQbeXMLProcessor;
import psdi.iface.util.SecurityUtil;
import psdi.iface.util.XMLUtils;
import psdi.iface.webservices.SchemaUtil;
import psdi.iface.webservices.WSRegistryCache;
import psdi.iface.webservices.WSRegistryInfo;
import psdi.iface.webservices.action.MAXServiceDD;
import psdi.iface.webservices.action.MAXServiceSchemaGenerator;
import psdi.iface.webservices.action.MethodInfo;
import psdi.iface.webservices.action.ParamInfo;
import psdi.iface.webservices.action.ServiceInfo;
import psdi.iface.webservices.action.SimpleJavaTypeMapper;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.ConnectionKey;
import psdi.security.UserInfo;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.server.MaxPropCache;
import psdi.txn.MXTransaction;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;

/**
 * Session bean that implements MAXAction session bean for handling requests
 */
public class MAXActionServiceBean implements SessionBean {
	/**
	 * Set by the container through setSessionContext and passed to SecurityUtil when
	 * maxSecureAction and secureAction resolve the caller.
	 */
	private SessionContext ctx;
	/**
	 * Namespace URI that the request root must have and in which parameter child elements are
	 * looked up. It is held on the bean instance but rewritten at the start of every
	 * secureActionInternal call.
	 */
	private String ssNs;

	public MAXActionServiceBean() {
	}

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
	 * Insecure action method.
	 * 
	 * @param actionData
	 *            servicedata
	 * @param maxServiceName
	 *            the MAX service being invoked
	 * @return byte[]
	 */
	public byte[] action(byte[] actionData, String maxServiceName) {
		// Checked MXExceptions are wrapped in EJBException, so callers of every public entry point
		// see only unchecked exceptions.
		try {
			return secureActionInternal(SecurityUtil.getUserInfo(), actionData, maxServiceName);
		} catch (MXException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Insecure action method. Web service name as the input parameter
	 * 
	 * @param actionData
	 * @param wsName
	 * @return byte[]
	 */
	public byte[] wsAction(byte[] actionData, String wsName) {
		try {
			// The web-service name is mapped to a service name through the registry cache. An
			// unknown name raises unregisteredservice, which the catch below wraps like any other
			// MXException.
			WSRegistryInfo info = WSRegistryCache.getInstance().getWSRegistryInfo(wsName);
			if (info == null) {
				String[] params = { wsName };
				throw new MXApplicationException("iface", "unregisteredservice", params);
			}
			// Delegating to action means the user is resolved the same way as there, with the
			// no-argument SecurityUtil.getUserInfo.
			return action(actionData, info.getServiceName());
		} catch (MXException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * maxSecureAction
	 * 
	 * @param loginid
	 * @param password
	 * @param actionData
	 * @param maxServiceName
	 * @return byte[]
	 */
	public byte[] maxSecureAction(String loginid, String password, byte[] actionData, String maxServiceName) {

		// Declared outside the try so the finally block can reach it. If getUserInfo throws, it is
		// still null when disconnectUser runs.
		psdi.security.UserInfo userInfo = null;
		try {
			userInfo = SecurityUtil.getUserInfo(loginid, password, ctx);
			return secureActionInternal(userInfo, actionData, maxServiceName);
		} catch (MXException e) {
			throw new EJBException(e);
		} finally {
			try {
				// Runs after success and after failure. Errors here are only logged, so they never
				// replace the returned bytes or the exception already in flight.
				SecurityUtil.disconnectUser(userInfo);
			} catch (Exception e) {
				MicUtil.INTEGRATIONLOGGER.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Secure action method. Web service name as the input parameter
	 * 
	 * @param loginid
	 * @param password
	 * @param actionData
	 * @param wsName
	 * @return byte[]
	 */
	public byte[] wsMaxSecureAction(String loginid, String password, byte[] actionData, String wsName) {
		try {
			WSRegistryInfo info = WSRegistryCache.getInstance().getWSRegistryInfo(wsName);
			if (info == null) {
				String[] params = { wsName };
				throw new MXApplicationException("iface", "unregisteredservice", params);
			}
			// A failure inside maxSecureAction already arrives as an EJBException, which is not an
			// MXException, so it passes through this catch unchanged.
			return maxSecureAction(loginid, password, actionData, info.getServiceName());
		} catch (MXException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * secureAction
	 * 
	 * @param actionData
	 * @param maxServiceName
	 * @return byte[]
	 */
	public byte[] secureAction(byte[] actionData, String maxServiceName) {
		try {
			// Passing null login and password together with the session context is what separates
			// this path from maxSecureAction.
			UserInfo userInfo = SecurityUtil.getUserInfo(null, null, ctx);
			return secureActionInternal(userInfo, actionData, maxServiceName);
		} catch (MXException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Secure action method. Web service name as the input parameter
	 * 
	 * @param actionData
	 * @param wsName
	 * @return byte[]
	 */
	public byte[] wsSecureAction(byte[] actionData, String wsName) {
		try {
			WSRegistryInfo info = WSRegistryCache.getInstance().getWSRegistryInfo(wsName);
			if (info == null) {
				String[] params = { wsName };
				throw new MXApplicationException("iface", "unregisteredservice", params);
			}
			// Same registry lookup as wsAction, but it hands off to the context-based
			// secureAction.
			return secureAction(actionData, info.getServiceName());
		} catch (MXException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Because the test uses containsKey on the MAXPROP cache, a service-specific key that exists
	 * always wins over the global one, whatever its value. A null service name fails in
	 * toLowerCase with a NullPointerException, which is not caught here.
	 */
	protected String getBidiFormat(String maxServiceName) {
		try {
			String bidiFormat = null;
			// A service-specific key mxe.int.bidi.ss.<service> is used when it is set.
			// Otherwise the global mxe.int.bidi.ss is used. A RemoteException gives null, which
			// means no transformation.
			if (!((MaxPropCache) MXServer.getMXServer().getFromMaximoCache("MAXPROP")).getProperties()
					.containsKey("mxe.int.bidi.ss." + maxServiceName.toLowerCase())) {
				bidiFormat = MXServer.getMXServer().getProperty("mxe.int.bidi.ss");
			} else {
				bidiFormat = MXServer.getMXServer().getProperty("mxe.int.bidi.ss." + maxServiceName.toLowerCase());
			}
			return bidiFormat;
		} catch (RemoteException re) {
			MicUtil.INTEGRATIONLOGGER.error(re.getMessage(), re);
		}
		return null;
	}

	/**
	 * Transform data from external bidi format to Maximo internal bidi format.
	 * 
	 * @param doc
	 *            The input XML data to be transformed.
	 * @param bidiFormat
	 *            The bidi format of input XML data.
	 * @return The bidi transformed XML Document object.
	 * @throws MXException
	 * @throws UnsupportedEncodingException
	 */
	protected Document transformToMaximoBidiFormatFrom(Document doc, String bidiFormat) throws MXException,
			UnsupportedEncodingException {
		// A null or blank format, or the value ILYNN, leaves the request document untouched and
		// skips the transformer altogether.
		if (bidiFormat == null || bidiFormat.trim().length() <= 0 || bidiFormat.equalsIgnoreCase("ILYNN")) {
			return doc;
		}
		doc = MaximoBidiTransformer.transformToMaximoFormat(doc, bidiFormat);
		if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
			// The document is serialized a second time only to log it, so this is guarded by the
			// debug check.
			MicUtil.INTEGRATIONLOGGER.debug(new String(XMLUtils.convertDocumentToBytes(doc), "UTF-8"));
		}
		return doc;
	}

	/**
	 * Transform data from Maximo internal bidi format to an external bidi format.
	 * 
	 * @param responseData
	 *            The XML data to be transformed.
	 * @param bidiFormat
	 *            The output bidi format of the XML data.
	 * @return The bidi transformed XML data in a byte array.
	 * @throws MXException
	 * @throws UnsupportedEncodingException
	 */
	protected byte[] transformFromMaximoBidiFormatTo(byte[] responseData, String bidiFormat) throws MXException,
			UnsupportedEncodingException {
		// The output side uses a different bypass value, ICYNN, than the input side. When it
		// matches, the response bytes are returned without being parsed.
		if (bidiFormat == null || bidiFormat.trim().length() <= 0 || bidiFormat.equalsIgnoreCase("ICYNN")) {
			return responseData;
		}

		// Only when a real format applies are the bytes parsed into a Document, transformed and
		// serialized again.
		Document doc = XMLUtils.convertBytesToDocument(responseData);
		doc = MaximoBidiTransformer.transformFromMaximoFormat(doc, bidiFormat);
		if (MicUtil.INTEGRATIONLOGGER.isDebugEnabled()) {
			MicUtil.INTEGRATIONLOGGER.debug(new String(XMLUtils.convertDocumentToBytes(doc), "UTF-8"));
		}
		return XMLUtils.convertDocumentToBytes(doc);
	}

	/**
	 * On a RemoteException the error is logged and null is returned, so callers must allow for a
	 * null connection.
	 */
	public Connection getDBConnection(ConnectionKey conKey) {
		try {
			return MXServer.getMXServer().getDBManager().getConnection(conKey);
		} catch (RemoteException re) {
			MicUtil.INTEGRATIONLOGGER.error(re);
		}
		return null;
	}

	/**
	 * Errors are logged rather than thrown, so the call in secureActionInternal's finally block
	 * cannot hide that method's result or exception.
	 */
	public void freeDBConnection(ConnectionKey conKey) {
		try {
			MXServer.getMXServer().getDBManager().freeConnection(conKey);
		} catch (RemoteException re) {
			MicUtil.INTEGRATIONLOGGER.error(re);
		}
	}

	/**
	 * The order is fixed: parse, bidi transform, validate namespace and method, build arguments,
	 * check privilege, invoke, serialize, then commit. The privilege check runs after the
	 * arguments are built, so mbo sets named in the request are already fetched when a caller
	 * without rights is refused.
	 */
	private byte[] secureActionInternal(UserInfo userInfo, byte[] actionData, String maxServiceName)
			throws MXException {
		MXTransaction mxTrans = null;
		Connection con = null;
		try {

			// check for null request xml
			if (actionData == null) {
				// Only null is rejected here. An empty array goes on to the parser.
				throw new MXApplicationException("iface", "nullreqxml");
			}

			// The property is read on every request, so a change to it applies to the next call
			// without restarting the bean.
			ssNs = MXServer.getMXServer().getProperty("mxe.int.xmlnamespace", Locale.getDefault().getLanguage());
			ServiceInfo serviceInfo = MAXServiceDD.getServiceInfo(maxServiceName);

			// The generator is used only to get the response element name for non-void methods.
			MAXServiceSchemaGenerator schemaGen = new MAXServiceSchemaGenerator(maxServiceName);

			Map<String, MethodInfo> mapOfMethods = serviceInfo.getMethodInfoMap();
			Document doc = XMLUtils.convertBytesToDocument(actionData);

			String bidiFormat = getBidiFormat(maxServiceName);
			MicUtil.INTEGRATIONLOGGER.debug("standard services " + maxServiceName + " using the bidiFormat "
					+ bidiFormat);

			// The transform runs before the root is read, so the namespace, the method name and
			// all parameter values come from the transformed document.
			doc = transformToMaximoBidiFormatFrom(doc, bidiFormat);
			Element rootElem = doc.getRootElement();

			String inNamespace = rootElem.getNamespaceURI();

			// This is an exact string comparison of the root's namespace URI with ssNs. Any
			// difference, including a missing namespace, raises invalidnamespace.
			if (!inNamespace.equals(ssNs)) {
				String[] params = { inNamespace };
				throw new MXApplicationException("iface", "invalidnamespace", params);
			}

			// get method name from the root element and see if it is valid
			String globalMethodName = rootElem.getName();
			// The root's local name is the key into the method map. For example, a root <getData>
			// in the ssNs namespace selects the entry "getData", and a name not in the map raises
			// invalidrootxmlelement.
			MethodInfo methodInfo = mapOfMethods.get(globalMethodName);
			if (methodInfo == null) {
				String[] params = { maxServiceName, globalMethodName };
				throw new MXApplicationException("iface", "invalidrootxmlelement", params);
			}

			// When a non-blank transLanguage attribute is present, it changes the language code on
			// the caller's UserInfo before any argument is built.
			String transLanguage = rootElem.getAttributeValue("transLanguage");

			if (transLanguage != null && transLanguage.trim().length() > 0) {
				// set the language code of the user info with the trans language
				userInfo.setLangCode(transLanguage, MXServer.getMXServer());
			}

			// A lookup result that is not an AppService fails the cast with a runtime exception,
			// which the catch rethrows unchanged.
			Method serviceImplMethod = methodInfo.getMethod();

			// find the max service for the given max service name
			AppService maxService = (AppService) MXServer.getMXServer().lookup(maxServiceName);

			ParamInfo[] paramsInfo = methodInfo.getParameters();
			Object[] paramVals = null;

			// The connection is obtained for the user's connection key. The finally block frees
			// that key whatever the outcome.
			con = getDBConnection(userInfo.getConnectionKey());

			// For a method with no parameters, paramVals stays null and no transaction is created,
			// so no commit or rollback happens. A null argument array is accepted by Method.invoke
			// for zero-argument methods.
			if (paramsInfo != null && paramsInfo.length > 0) {
				mxTrans = MXServer.getMXServer().createMXTransaction();

				paramVals = new Object[paramsInfo.length];

				for (int i = 0; i < paramsInfo.length; i++) {

					String paramName = paramsInfo[i].getParamName();

					// JDOM's getChildren returns an empty list rather than null when nothing
					// matches. The list is built for every parameter, although the UserInfo and
					// MXTransaction branches ignore it.
					List elements = rootElem.getChildren(paramName, Namespace.getNamespace(ssNs));
					// extract the value of the parameters

					if (paramsInfo[i].isParamUserInfo()) {
						// sets the actual user info that contains all the proper specifications to invoke
						paramVals[i] = userInfo;
					} else if (paramsInfo[i].isParamMXTransaction()) {
						// The same transaction object is attached to the mbo sets built below, so
						// the single commit or rollback at the end covers all of them.
						paramVals[i] = mxTrans;
					} else if (paramsInfo[i].isParamByteArray()) {
						// byte array parameter, sent as a base64 encoded string
						byte[] clearTextData = null;
						// A missing element gives a null byte array. Only the text of the first
						// matching element is base64-decoded.
						if (elements == null || elements.size() == 0) {
							clearTextData = null;
						} else {
							String base64EncData = ((Element) elements.get(0)).getText();
							clearTextData = Base64.decode(base64EncData);
						}
						paramVals[i] = clearTextData;
					} else if (paramsInfo[i].isParamArray()) {
						// array element
						if (paramsInfo[i].isParamMbo()) {
							// an array of mbos is passed as a single mboset element
							if (elements == null || elements.size() == 0) {
								paramVals[i] = null;
							} else {
								// The mbo set is fetched inside the request's transaction and then
								// copied into an MboRemote array by walking the set.
								MboSetRemote mboSet = processRequestForMboSet(paramsInfo[i],
										(Element) elements.get(0), userInfo, mxTrans);
								// Only the first child element is used as the mboset fetch element.
								paramVals[i] = getMboSetAsArray(mboSet);
							}
						} else {
							// simple type array. this can be array of the java simple types.
							paramVals[i] = elementsToArray(elements, paramsInfo[i]);
						}
					} else if (paramsInfo[i].isParamList()) {
						// Unlike simple arrays, which become a zero-length array when no element
						// matches, a list parameter with no matching element is passed as null.
						if (elements == null || elements.size() == 0) {
							paramVals[i] = null;
						} else {
							if (paramsInfo[i].isParamMbo()) {
								MboSetRemote mboSet = processRequestForMboSet(paramsInfo[i],
										(Element) elements.get(0), userInfo, mxTrans);
								paramVals[i] = getMboSetAsList(mboSet);
							} else {
								paramVals[i] = elementsToList(elements, paramsInfo[i]);
							}
						}
					} else if (paramsInfo[i].isParamMbo()) {

						// single mbo
						if (elements == null || elements.size() == 0) {
							paramVals[i] = null;
						} else {
							// A single mbo is found through the QBE processor from the first
							// matching element. Its owning set is then joined to the request
							// transaction.
							MboQbeXMLProcessor mboQbe = new MboQbeXMLProcessor(paramsInfo[i].getMboName(),
									userInfo);
							MboRemote mbo = mboQbe.getMbo((Element) elements.get(0), true);
							mbo.getThisMboSet().setMXTransaction(mxTrans);
							paramVals[i] = mbo;
						}
					} else if (paramsInfo[i].isParamMboSet()) {
						if (elements == null || elements.size() == 0) {
							paramVals[i] = null;
						} else {
							// An MboSet parameter is passed as the fetched set itself, not copied.
							paramVals[i] = processRequestForMboSet(paramsInfo[i], (Element) elements.get(0),
									userInfo, mxTrans);
						}
					} else {
						// getChild takes only the first matching child. A missing child becomes
						// null, or raises nullprimitive when the parameter type is primitive.
						Element simpleElem = rootElem.getChild(paramsInfo[i].getParamName(), Namespace
								.getNamespace(ssNs));
						paramVals[i] = deserializeSimpleType(simpleElem, paramsInfo[i].getParamType());
					}
				}
			}

			// check security permissions.
			boolean hasPriv = maxService.checkSecurity(serviceImplMethod.getName(), userInfo);
			// A refused privilege is thrown inside the try, so the catch rolls back any
			// transaction already created.
			if (!hasPriv) {
				String[] params = { serviceImplMethod.getName(), maxService.getName(), userInfo.getLoginID() };
				throw new MXApplicationException("iface", "ssmethodnopriv", params);
			}
			// finally invoke the method
			Object response = serviceImplMethod.invoke(maxService, paramVals);

			byte[] responseData = null;
			// Only non-void results are serialized and passed through the outbound bidi transform.
			if (!methodInfo.isVoidReturnType()) {
				responseData = processResponse(response, methodInfo, schemaGen
						.getOpResponseElementName(globalMethodName), userInfo);

				responseData = transformFromMaximoBidiFormatTo(responseData, bidiFormat);
			} else {
				// A void method gets an empty element named after the method plus "Response", for
				// example getDataResponse. No bidi transform is applied to it.
				responseData = StAXUtil.createEmptyResponse(globalMethodName + "Response", userInfo);
			}
			// commit any changes
			if (mxTrans != null) {
				// The commit comes after the response bytes are complete, so a failure while
				// serializing rolls the changes back instead of leaving them committed.
				mxTrans.commit();
			}
			return responseData;
		} catch (Exception e) {
			// Rollback errors are logged and swallowed, so the original exception is the one
			// reported.
			try {
				if (mxTrans != null) {
					mxTrans.rollback();
				}
			} catch (Exception re) {
				MicUtil.INTEGRATIONLOGGER.error(re.getMessage(), re);
			}

			// For an InvocationTargetException, the service method's own exception is unwrapped.
			// An MXException cause is rethrown as it is and any other Exception cause is wrapped
			// in EJBException. A cause that is an Error is only logged, and then the
			// InvocationTargetException itself is wrapped.
			Exception actualExc = e;
			if (e instanceof InvocationTargetException) {
				Throwable t = e.getCause();
				if (t != null) {
					if (t instanceof Exception) {
						actualExc = (Exception) t;
					} else {
						MicUtil.INTEGRATIONLOGGER.error(t.getMessage(), t);
					}
				}
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else if (e instanceof MXException) {
				throw (MXException) e;
			}
			if (actualExc instanceof MXException) {
				throw (MXException) actualExc;
			}
			throw new EJBException(actualExc);
		} finally {
			// The connection is freed after success, after failure and after a rollback.
			freeDBConnection(userInfo.getConnectionKey());
		}
	}

	/**
	 * The header elements are opened with the given response element name and the common content
	 * attributes are set. After that the return value is written, the response element is closed,
	 * and writeEndDocument closes any elements still open, as StAX specifies.
	 */
	private byte[] processResponse(Object response, MethodInfo methodInfo, String responseElemName,
			UserInfo userInfo) throws MXException, RemoteException {
		ByteArrayOutputStream bo = null;
		try {
			XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
			bo = new ByteArrayOutputStream();
			XMLStreamWriter writer = outputFactory.createXMLStreamWriter(bo);

			StAXUtil.createHeaderElements(writer, responseElemName);
			// set the common content attributes
			StAXUtil.setCommonContentAttributes(writer, userInfo);

			// A null return value yields a response element with attributes and no content.
			if (response != null) {
				serializeReturnValue(writer, methodInfo, response);
			}
			writer.writeEndElement(); // close the service response element

			writer.writeEndDocument(); // close the ServiceData element
			writer.close();
		} catch (XMLStreamException xmlst) {
			throw new MXSystemException("iface", "xmlstrm", xmlst);
		}
		// bo is always set here, because any failure before this point throws instead of
		// returning.
		return bo.toByteArray();
	}

	/**
	 * For example, three <count> children with text 1, 2 and 3 and component type int become a
	 * list of three Integers, and then the int array {1, 2, 3}. A non-primitive component type
	 * gets a typed array from Array.newInstance, so reflection receives, for example, String[]
	 * rather than Object[].
	 */
	private Object elementsToArray(List elements, ParamInfo paramInfo) throws MXException {
		Object array = null;
		List elemValList = elementsToList(elements, paramInfo);
		Class paramCompClazz = paramInfo.getParamCompType();// component clazz

		if (paramCompClazz.isPrimitive()) { // check if it is primitive array
			array = createPrimitiveArray(paramCompClazz, elemValList);
		} else { // store the list values in an object array
			array = Array.newInstance(paramCompClazz, elemValList.size());
			// The list's toArray fills the given array in place, because it already has the list's
			// size.
			array = elemValList.toArray((Object[]) array);
		}

		return array;
	}

	/**
	 * Each element is converted with the parameter's component type, not its declared type. A nil
	 * element becomes null, or raises invalid_nil_attribute when the component type is primitive.
	 */
	private List<Object> elementsToList(List elements, ParamInfo paramInfo) throws MXException {
		List<Object> list = new ArrayList<Object>(elements.size());

		for (int i = 0; i < elements.size(); i++) {
			Element elem = (Element) elements.get(i);
			list.add(deserializeSimpleType(elem, paramInfo.getParamCompType()));
		}
		return list;
	}

	private MboSetRemote processRequestForMboSet(ParamInfo paramInfo, Element mboSetFetchElem,
			UserInfo userInfo, MXTransaction mxTrans) throws MXException, RemoteException {
		// A null fetch element gives a null set.
		if (mboSetFetchElem == null) {
			return null;
		}

		// When the parameter names an owner, the set is reached through the owner and the
		// relation. Only the other branch attaches the request transaction to the set here.
		if (paramInfo.getOwnerName() != null) {
			// get from the master mbo.
			MboQbeXMLProcessor mboQbe = new MboQbeXMLProcessor(paramInfo.getOwnerName(), userInfo);
			return mboQbe.getMboSetFromOwner(mboSetFetchElem, paramInfo.getRelation());
		} else {
			MboQbeXMLProcessor mboQbe = new MboQbeXMLProcessor(paramInfo.getMboName(), userInfo);
			MboSetRemote mboSet = mboQbe.getMboSet(mboSetFetchElem);
			mboSet.setMXTransaction(mxTrans);
			return mboSet;
		}
	}

	// copy the mbo classes for each mbo in a mboset
	private MboRemote[] getMboSetAsArray(MboSetRemote mboSet) throws MXException, RemoteException {
		// A null set gives null rather than an empty array.
		List<MboRemote> mboList = getMboSetAsList(mboSet);
		return mboList == null ? null : mboList.toArray(new MboRemote[0]);
	}

	private List<MboRemote> getMboSetAsList(MboSetRemote mboSet) throws MXException, RemoteException {
		if (mboSet == null) {
			return null;
		}

		// The set is walked with moveFirst and moveNext until null is returned. count() is used
		// only as the initial capacity of the list.
		MboRemote mboRemote = mboSet.moveFirst();
		List<MboRemote> mboList = new ArrayList<MboRemote>(mboSet.count());
		while (mboRemote != null) {
			mboList.add(mboRemote);
			mboRemote = mboSet.moveNext();
		}

		return mboList;
	}

	/**
	 * There are three outcomes: a missing element, an element marked nil, and an element whose
	 * text is converted. For example, a missing element for an int parameter raises nullprimitive,
	 * while for Integer it gives null.
	 */
	private static Object deserializeSimpleType(Element child, Class parameterType) throws MXException {
		Object returnObj = null;
		if (child == null) {
			if (parameterType.isPrimitive()) {
				throw new MXApplicationException("iface", "nullprimitive");
			}
			return null;
		}

		String childName = child.getName();

		// there is no value for this element. the value is nil. check if only special attribute is set
		if (SchemaUtil.isNil(child)) {
			// nil is set. so need to check if the datatype can be set to null
			// if the parameter type is a primitive then we can not afford to put a null value
			if (parameterType.isPrimitive()) {
				throw new MXApplicationException("iface", "invalid_nil_attribute", new String[] { childName });
			}
			returnObj = null;
		} else {
			// The element's text is handed to SimpleJavaTypeMapper with the target class, which
			// does the conversion.
			returnObj = SimpleJavaTypeMapper.createObject(parameterType, child.getText());
		}

		return returnObj;
	}

	/**
	 * Every value in the list must be the wrapper for the primitive, such as Integer for int,
	 * because each branch casts before unboxing. A primitive without a branch here, char for
	 * example, raises unsupported_primitive_array.
	 */
	private Object createPrimitiveArray(Class primitiveClass, List objList) throws MXException {
		int size = objList.size();
		Object returnArray = Array.newInstance(primitiveClass, size);

		if (int.class.equals(primitiveClass)) {
			for (int i = 0; i < size; i++) {
				Array.setInt(returnArray, i, ((Integer) objList.get(i)).intValue());
			}
		} else if (float.class.equals(primitiveClass)) {
			for (int i = 0; i < size; i++) {
				Array.setFloat(returnArray, i, ((Float) objList.get(i)).floatValue());
			}
		} else if (short.class.equals(primitiveClass)) {
			for (int i = 0; i < size; i++) {
				Array.setShort(returnArray, i, ((Short) objList.get(i)).shortValue());
			}
		} else if (long.class.equals(primitiveClass)) {
			for (int i = 0; i < size; i++) {
				Array.setLong(returnArray, i, ((Long) objList.get(i)).longValue());
			}
		} else if (boolean.class.equals(primitiveClass)) {
			for (int i = 0; i < size; i++) {
				Array.setBoolean(returnArray, i, ((Boolean) objList.get(i)).booleanValue());
			}
		} else if (byte.class.equals(primitiveClass)) {
			for (int i = 0; i < size; i++) {
				Array.setByte(returnArray, i, ((Byte) objList.get(i)).byteValue());
			}
		} else if (double.class.equals(primitiveClass)) {
			for (int i = 0; i < size; i++) {
				Array.setDouble(returnArray, i, ((Double) objList.get(i)).doubleValue());
			}
		} else {
			throw new MXApplicationException("iface", "unsupported_primitive_array",
					new String[] { primitiveClass.getName() });
		}

		return returnArray;
	}

	private void serializeReturnValue(XMLStreamWriter writer, MethodInfo methodInfo, Object returnObj)
			throws MXException {

		// nothing to serialize for a null return value
		if (returnObj == null) {
			return;
		}
		try {
			ParamInfo returnTypeInfo = methodInfo.getReturnTypeInfo();
			String returnElementName = returnTypeInfo.getParamName();

			// This starts as the runtime class of the returned value. The array and list branches
			// replace it with the declared component type before checking for simple types.
			Class returnType = returnObj.getClass(); // gives the class

			// Byte arrays are tested before the array branch, so a byte[] result is written as one
			// element holding its string form rather than one element per byte.
			if (SimpleJavaTypeMapper.isByteArrayType(returnObj.getClass())) {
				String val = SimpleJavaTypeMapper.getStringValue(returnObj);
				createElement(returnElementName, val, writer);
				return;
			}

			// deal with all the array types
			if (returnTypeInfo.isParamArray()) {
				returnType = returnTypeInfo.getParamCompType();
				Object[] retArray = (Object[]) returnObj;
				if (retArray == null || retArray.length == 0) {
					// no elements. so no need to add anything to the array
					return;
				}
				// Each simple value gets its own element, all with the same return element name.
				// For example, a String[] of size 2 returned under the name item gives two <item>
				// elements.
				if (SimpleJavaTypeMapper.isSimpleJavaType(returnType)) { // applies for primitive as well
					for (int i = 0; i < retArray.length; i++) {
						String val = SimpleJavaTypeMapper.getStringValue(retArray[i]);
						createElement(returnElementName, val, writer);
					}
					return;
				} else {
					if (returnTypeInfo.isParamMbo()) {
						StAXStructure stxStruct = null;
						// The structure used to write mbos depends on whether the return type
						// declares a MOS name. Arrays of mbo sets, and any other element type,
						// raise Unsupported_ClassType.
						if (returnTypeInfo.getMosName() == null) {
							stxStruct = new MBOStAXStructure(false, true);
						} else {
							stxStruct = new MOSStAXStructure(null, returnTypeInfo.getMosName(), true, false);
						}
						stxStruct.serializeMboArray(writer, (MboRemote[]) retArray);
						return;
					} else if (returnTypeInfo.isParamMboSet()) {
						throw new MXApplicationException("iface", "Unsupported_ClassType",
								new String[] { returnType.getName() });
					} else {
						throw new MXApplicationException("iface", "Unsupported_ClassType",
								new String[] { returnType.getName() });
					}
				}
			} else if (returnTypeInfo.isParamList()) {
				returnType = returnTypeInfo.getParamCompType();
				List retList = (List) returnObj;
				// A null or empty list writes nothing, so the response element is left empty.
				if (retList == null || retList.size() == 0) {
					return;
				}
				if (SimpleJavaTypeMapper.isSimpleJavaType(returnType)) { // applies for primitive as well
					for (int i = 0; i < retList.size(); i++) {
						String val = SimpleJavaTypeMapper.getStringValue(retList.get(i));
						createElement(returnElementName, val, writer);
					}
					return;
				} else {
					if (returnTypeInfo.isParamMbo()) {
						StAXStructure stxStruct = null;
						if (returnTypeInfo.getMosName() == null) {
							stxStruct = new MBOStAXStructure(false, true);
						} else {
							stxStruct = new MOSStAXStructure(null, returnTypeInfo.getMosName(), true, false);
						}
						stxStruct.serializeMboList(writer, retList);
						return;
					} else if (returnTypeInfo.isParamMboSet()) {
						throw new MXApplicationException("iface", "Unsupported_ClassType",
								new String[] { returnType.getName() });
					} else {
						throw new MXApplicationException("iface", "Unsupported_ClassType",
								new String[] { returnType.getName() });
					}
				}
			} else {
				// A single simple value becomes one element named after the return parameter,
				// containing the mapper's string form.
				if (SimpleJavaTypeMapper.isSimpleJavaType(returnType)) { // check if it belongs to simple java type
					String val = SimpleJavaTypeMapper.getStringValue(returnObj);
					createElement(returnElementName, val, writer);
					return;
				} else {
					if (returnTypeInfo.isParamMbo()) {
						MboRemote mbo = (MboRemote) returnObj;
						StAXStructure stxStruct = null;
						if (returnTypeInfo.getMosName() == null) {
							stxStruct = new MBOStAXStructure(false, false);
						} else {
							stxStruct = new MOSStAXStructure(null, returnTypeInfo.getMosName(), false, false);
						}
						stxStruct.serializeMbo(writer, mbo);
						return;
					} else if (returnTypeInfo.isParamMboSet()) {
						MboSetRemote mboSet = (MboSetRemote) returnObj;
						StAXStructure stxStruct = null;
						if (returnTypeInfo.getMosName() == null) {
							// A returned MboSet with no MOS name is written with the default
							// MBOStAXStructure.
							stxStruct = new MBOStAXStructure();
						} else {
							stxStruct = new MOSStAXStructure(null, returnTypeInfo.getMosName(), false, false);
						}

						stxStruct.serializeMboSet(writer, mboSet);
						return;
					} else {
						throw new MXApplicationException("iface", "Unsupported_ClassType",
								new String[] { returnType.getName() });
					}
				}
			}
		} catch (XMLStreamException xmlste) {
			// Stream errors become MXSystemException under iface/xmlstrm, and remote errors become
			// MXSystemException under system/remoteexception, so callers handle only MXExceptions.
			throw new MXSystemException("iface", "xmlstrm", xmlste);
		} catch (RemoteException rme) {
			throw new MXSystemException("system", "remoteexception", rme);
		}
	}

	/**
	 * The element is written without a namespace or prefix argument. An empty string is written as
	 * an element with no text.
	 */
	private void createElement(String elemName, String val, XMLStreamWriter writer) throws XMLStreamException {
		writer.writeStartElement(elemName);
		writer.writeCharacters(val);
		writer.writeEndElement();
	}
}
