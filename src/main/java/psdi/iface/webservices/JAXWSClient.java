package psdi.iface.webservices;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;
import javax.xml.ws.soap.SOAPBinding;

/**
 * Calls an external web service through a JAX-WS Dispatch: the payload is the SOAP body content.
 * A SOAP fault or a transport error comes out as a javax.xml.ws.WebServiceException.
 */
public class JAXWSClient
{
	/**
	 * Sends the payload to epURL. soapVersion SOAP12 uses SOAP 1.2, anything else SOAP 1.1.
	 * mep one-way sends without waiting for an answer and returns null; otherwise the
	 * content of the response body is returned. Each value in soapHeaders is sent as the text of a
	 * SOAP header element named by its key; the texts of the response's SOAP header elements are
	 * added to responseSOAPHeaders under their names.
	 */
	public byte[] invoke(byte[] payload, String serviceName, String epURL, String action, String soapVersion, String httpUser, String httpPassword, String mep, Map<String, List<String>> httpHeaders, int readTimeout, Map<QName, List<String>> soapHeaders, Map<QName, List<String>> responseSOAPHeaders) throws TransformerException {
		boolean soap12 = "SOAP12".equalsIgnoreCase(soapVersion);
		QName portName = new QName(serviceName + "Port");
		Service service = Service.create(new QName(serviceName));
		service.addPort(portName, soap12 ? SOAPBinding.SOAP12HTTP_BINDING : SOAPBinding.SOAP11HTTP_BINDING, epURL);
		Dispatch<Source> dispatch = service.createDispatch(portName, Source.class, Service.Mode.PAYLOAD);

		Map<String, Object> ctx = dispatch.getRequestContext();
		if (action != null && action.length() > 0) {
			ctx.put(BindingProvider.SOAPACTION_USE_PROPERTY, Boolean.TRUE);
			ctx.put(BindingProvider.SOAPACTION_URI_PROPERTY, action);
		}
		if (httpUser != null && httpUser.length() > 0) {
			ctx.put(BindingProvider.USERNAME_PROPERTY, httpUser);
			ctx.put(BindingProvider.PASSWORD_PROPERTY, httpPassword);
		}
		if (readTimeout > 0) {
			ctx.put("com.sun.xml.ws.request.timeout", Integer.valueOf(readTimeout));
		}
		if (httpHeaders != null) {
			ctx.put(MessageContext.HTTP_REQUEST_HEADERS, httpHeaders);
		}
		if (soapHeaders != null || responseSOAPHeaders != null) {
			List<Handler> chain = new ArrayList<Handler>();
			chain.add(new SOAPHeaderHandler(soapHeaders, responseSOAPHeaders));
			dispatch.getBinding().setHandlerChain(chain);
		}

		Source request = new StreamSource(new ByteArrayInputStream(payload));
		if ("one-way".equalsIgnoreCase(mep)) {
			dispatch.invokeOneWay(request);
			return null;
		}
		Source response = dispatch.invoke(request);
		if (response == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(response, new StreamResult(out));
		return out.toByteArray();
	}

	/** Adds the request's SOAP header elements and collects those of the response. */
	static class SOAPHeaderHandler implements SOAPHandler<SOAPMessageContext>
	{
		private final Map<QName, List<String>> soapHeaders;
		private final Map<QName, List<String>> responseSOAPHeaders;

		SOAPHeaderHandler(Map<QName, List<String>> soapHeaders, Map<QName, List<String>> responseSOAPHeaders) {
			this.soapHeaders = soapHeaders;
			this.responseSOAPHeaders = responseSOAPHeaders;
		}

		public boolean handleMessage(SOAPMessageContext context) {
			try {
				if (((Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY)).booleanValue()) {
					if (soapHeaders != null) {
						SOAPHeader header = context.getMessage().getSOAPHeader();
						if (header == null) {
							header = context.getMessage().getSOAPPart().getEnvelope().addHeader();
						}
						for (Map.Entry<QName, List<String>> e : soapHeaders.entrySet()) {
							for (String value : e.getValue()) {
								header.addHeaderElement(e.getKey()).addTextNode(value);
							}
						}
					}
				}
				else if (responseSOAPHeaders != null && context.getMessage().getSOAPHeader() != null) {
					for (Iterator<?> it = context.getMessage().getSOAPHeader().examineAllHeaderElements(); it.hasNext();) {
						SOAPHeaderElement elem = (SOAPHeaderElement) it.next();
						responseSOAPHeaders.computeIfAbsent(elem.getElementQName(), k -> new ArrayList<String>()).add(elem.getValue());
					}
				}
			}
			catch (SOAPException e) {
				throw new WebServiceException(e);
			}
			return true;
		}

		public boolean handleFault(SOAPMessageContext context) {
			return true;
		}

		public void close(MessageContext context) {
		}

		public Set<QName> getHeaders() {
			return Collections.emptySet();
		}
	}
}
