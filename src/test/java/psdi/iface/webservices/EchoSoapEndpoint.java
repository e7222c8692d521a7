/*
 * Runs an in-process HTTP server that answers SOAP requests for the web service client tests.
 * handle picks SOAP 1.1 or 1.2 from the Content-Type, parses the message, records the action,
 * Basic credentials and body text, and copies request SOAP headers into the answer. It replies
 * with an upper-cased echo or a fault. Tests read received and lastHeaders after a call returns.
 */
package psdi.iface.webservices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A small SOAP 1.1/1.2 endpoint on 127.0.0.1 for the jaxwsclient bean. The body element <x> is
 * answered by <xResponse> holding its text in upper case; the text "fault" is answered by a SOAP
 * fault. Each request is printed and kept as "SOAP11|SOAP12 action=.. user=user:password text=..".
 * Run by hand: java -cp ... psdi.iface.webservices.EchoSoapEndpoint 8088
 */
public class EchoSoapEndpoint
{
	/**
	 * Lines are added on the server's thread and read by tests on another, hence a copy-on-write
	 * list.
	 */
	public final List<String> received = new CopyOnWriteArrayList<>();
	/** The HTTP headers of the last request; its SOAP header elements are sent back in the answer. */
	public volatile Headers lastHeaders;
	private final HttpServer server;

	public EchoSoapEndpoint(int port) throws IOException {
		// Port 0 lets the system choose a free port, and getURL reports the one actually bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// The root context takes every path, so the "/echo" suffix in getURL is not checked.
		server.createContext("/", this::handle);
		server.start();
	}

	public String getURL() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			boolean soap12 = type.startsWith("application/soap+xml");
			MessageFactory mf = MessageFactory.newInstance(soap12 ? SOAPConstants.SOAP_1_2_PROTOCOL : SOAPConstants.SOAP_1_1_PROTOCOL);
			MimeHeaders mh = new MimeHeaders();
			mh.addHeader("Content-Type", type);
			// Stored before parsing, so the headers are kept even when the body is rejected.
			lastHeaders = ex.getRequestHeaders();
			SOAPMessage req = mf.createMessage(mh, ex.getRequestBody());
			// Takes out the single body element, for example the echo element in urn:t.
			Element in = req.getSOAPBody().extractContentAsDocument().getDocumentElement();
			String text = in.getTextContent().trim();

			// SOAP 1.2 puts the action as a Content-Type parameter, while SOAP 1.1 sends a
			// SOAPAction header, which is prefixed here so one pattern reads both. The header
			// "urn:t/echo" in quotes becomes action="urn:t/echo", the optional quote is skipped
			// and the group stops at the closing quote, giving urn:t/echo.
			Matcher m = Pattern.compile("action=\"?([^\";]*)").matcher(soap12 ? type : "action=" + ex.getRequestHeaders().getFirst("SOAPAction"));
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			String line = (soap12 ? "SOAP12" : "SOAP11") + " action=" + (m.find() ? m.group(1) : "") + " user="
				+ (auth == null ? "" : new String(Base64.getDecoder().decode(auth.substring(6)), "UTF-8")) + " text=" + text;
			System.out.println(line);
			received.add(line);

			SOAPMessage res = mf.createMessage();
			if (req.getSOAPHeader() != null) {
				for (Node h = req.getSOAPHeader().getFirstChild(); h != null; h = h.getNextSibling()) {
					// Request header blocks are imported deeply into the answer, which lets the
					// client see its own SOAP headers come back.
					res.getSOAPHeader().appendChild(res.getSOAPPart().importNode(h, true));
				}
			}
			boolean fault = text.equals("fault");
			if (fault) {
				// The fault code names the sender in each version's terms, Sender for 1.2 and
				// Client for 1.1.
				res.getSOAPBody().addFault(new QName(res.getSOAPBody().getNamespaceURI(), soap12 ? "Sender" : "Client"), "fault requested");
			}
			else {
				// "hello" in urn:t becomes echoResponse in urn:t holding HELLO.
				res.getSOAPBody().addBodyElement(new QName(in.getNamespaceURI(), in.getLocalName() + "Response")).addTextNode(text.toUpperCase());
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Buffered first because sendResponseHeaders needs the exact length.
			res.writeTo(out);
			ex.getResponseHeaders().set("Content-Type", (soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
			// A SOAP fault goes back with status 500, an echo with 200.
			ex.sendResponseHeaders(fault ? 500 : 200, out.size());
			ex.getResponseBody().write(out.toByteArray());
		}
		catch (SOAPException e) {
			// The handler may throw only IOException, so SOAP errors are wrapped.
			throw new IOException(e);
		}
		finally {
			// Closing in finally ends the exchange even when parsing failed.
			ex.close();
		}
	}

	public static void main(String[] args) throws IOException {
		System.out.println("SOAP endpoint at " + new EchoSoapEndpoint(Integer.parseInt(args[0])).getURL());
	}
}
