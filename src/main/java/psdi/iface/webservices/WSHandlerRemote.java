/*
 * Declares the remote business method of the web service client bean.
 */
package psdi.iface.webservices;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

/** Remote view of the web service client bean. */
public interface WSHandlerRemote extends EJBObject
{
	/**
	 * Takes the same parameters, in the same order, as JAXWSClient.invoke, but all three maps are
	 * raw.
	 */
	byte[] invoke(byte[] payload, String serviceName, String epURL, String action, String soapVersion, String httpUser, String httpPassword, String mep, Map httpHeaders, int readTimeout, Map soapHeaders, Map responseSOAPHeaders) throws RemoteException;
}
