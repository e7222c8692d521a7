/*
 * Serves remote CORBA calls on an access token provider bean instance. _invoke picks a private
 * handler by operation name, and each handler calls the target, writes the result into a reply
 * created by the response handler, and returns that stream to the ORB. The generic EJB object
 * operations (home, handle, primary key, identity, remove) go through the target cast to
 * EJSWrapper. The accessToken and bindingName reads call the target's own getters. setTarget must
 * run before requests arrive, and the cached ORB lets deactivate disconnect the tie.
 */
package psdi.security.ejb;

import com.ibm.ejs.container.EJSWrapper;

import java.rmi.Remote;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.ObjectImpl;

public class _EJSRemoteStatelessaccesstokenprovider_87daf10b_Tie extends ObjectImpl implements Tie {
	/**
	 * Bean wrapper that every handler calls; it is null until setTarget is called.
	 */
	private EJSRemoteStatelessaccesstokenprovider_87daf10b target = null;
	/**
	 * Follows the delegate: set when one is installed, null when the tie is not connected.
	 */
	private ORB orb = null;

	private static final String[] _type_ids;

	@Override
	public String[] _ids() {
		try {
			// Returns a copy of the shared static array, so callers can't alter the ids.
			return _type_ids.clone();
		} catch (final Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	@Override
	public OutputStream _invoke(final String methodName, final org.omg.CORBA.portable.InputStream inputStream,
			final ResponseHandler responseHandler) throws SystemException {
		try {
			final InputStream inputstream = (InputStream) inputStream;
			// The sixth character tells every supported name apart: 'a' from _get_accessToken, 'n'
			// from isIdentical (i-s-I-d-e-n), and 'e' from remove. equals then confirms the full
			// name. A name shorter than six characters makes charAt throw, and the Throwable catch
			// below turns that into UnknownException rather than BAD_OPERATION.
			switch (methodName.charAt(5)) {
			case 97: // 'a'
				if (methodName.equals("_get_accessToken"))
					return _get_accessToken(inputstream, responseHandler);
				break;

			case 98: // 'b'
				if (methodName.equals("_get_bindingName"))
					return _get_bindingName(inputstream, responseHandler);
				break;

			case 110: // 'n'
				if (methodName.equals("isIdentical"))
					return isIdentical(inputstream, responseHandler);
				break;

			case 112: // 'p'
				if (methodName.equals("_get_primaryKey"))
					return _get_primaryKey(inputstream, responseHandler);
				break;

			case 101: // 'e'
				if (methodName.equals("remove"))
					return remove(inputstream, responseHandler);
				break;

			case 104: // 'h'
				if (methodName.equals("_get_handle"))
					return _get_handle(inputstream, responseHandler);
				break;

			case 69: // 'E'
				if (methodName.equals("_get_EJBHome"))
					return _get_EJBHome(inputstream, responseHandler);
				break;
			}
			// Reached when the sixth character matches no case, or when it matches but the full
			// name differs.
			throw new BAD_OPERATION();
		} catch (final SystemException systemexception) {
			// System exceptions pass through unchanged; everything else is wrapped in
			// UnknownException.
			throw systemexception;
		} catch (final Throwable throwable) {
			throw new UnknownException(throwable);
		}
	}

	@Override
	public void _set_delegate(final Delegate delegate) {
		super._set_delegate(delegate);
		// Clearing the delegate also clears orb, which deactivate uses as its connected flag.
		if (delegate != null)
			orb = _orb();
		else
			orb = null;
	}

	public void deactivate() {
		// Disconnects only once, because _set_delegate(null) resets orb and later calls then do
		// nothing.
		if (orb != null) {
			orb.disconnect(this);
			_set_delegate(null);
		}
	}

	@Override
	public Remote getTarget() {
		return target;
	}

	@Override
	public org.omg.CORBA.Object thisObject() {
		return this;
	}

	@Override
	public ORB orb() {
		return _orb();
	}

	@Override
	public void orb(final ORB orb) {
		// Stores nothing here; the orb field changes only through _set_delegate.
		orb.connect(this);
	}

	@Override
	public void setTarget(final Remote target) {
		// Any Remote of another type fails this cast with ClassCastException.
		this.target = (EJSRemoteStatelessaccesstokenprovider_87daf10b) target;
	}

	private OutputStream _get_EJBHome(final InputStream ejbStream, final ResponseHandler responseHandler)
			throws Throwable {
		final EJBHome ejbhome = ((EJSWrapper) target).getEJBHome();
		final OutputStream outputstream = responseHandler.createReply();
		// The home is sent as a remote reference, so the client receives a stub rather than a
		// copy.
		Util.writeRemoteObject(outputstream, ejbhome);
		return outputstream;
	}

	private OutputStream _get_handle(final InputStream ejbStream, final ResponseHandler responseHandler)
			throws Throwable {
		final Handle handle = ((EJSWrapper) target).getHandle();
		final OutputStream outputstream = responseHandler.createReply();
		// The handle is written as an abstract object, the same form that the home tie's
		// removeByHandle reads back.
		Util.writeAbstractObject(outputstream, handle);
		return outputstream;
	}

	private OutputStream _get_primaryKey(final InputStream ejbStream, final ResponseHandler responseHandler)
			throws Throwable {
		final Object primaryKey = ((EJSWrapper) target).getPrimaryKey();
		final OutputStream outputstream = responseHandler.createReply();
		// Written as an any, because the key's type is not fixed by the interface.
		Util.writeAny(outputstream, primaryKey);
		return outputstream;
	}

	private OutputStream isIdentical(final InputStream ejbStream, final ResponseHandler responseHandler)
			throws Throwable {
		// The argument arrives as an object reference narrowed to EJBObject; the answer is a
		// single boolean.
		final EJBObject ejbobject = (EJBObject) ejbStream
				.read_Object(EJBObject.class);
		final boolean identical = ((EJSWrapper) target).isIdentical(ejbobject);
		final OutputStream outputstream = responseHandler.createReply();
		outputstream.write_boolean(identical);
		return outputstream;
	}

	private OutputStream remove(final InputStream ejbStream, final ResponseHandler responseHandler) throws Throwable {
		try {
			((EJSWrapper) target).remove();
			return responseHandler.createReply();
		} catch (final RemoveException removeexception) {
			final org.omg.CORBA_2_3.portable.OutputStream outputstream1 = (org.omg.CORBA_2_3.portable.OutputStream) responseHandler
					.createExceptionReply();
			outputstream1.write_string("IDL:javax/ejb/RemoveEx:1.0");
			outputstream1.write_value(removeexception,
					RemoveException.class);
			return outputstream1;
		}
	}

	private OutputStream _get_accessToken(final InputStream ejbStream, final ResponseHandler responseHandler)
			throws Throwable {
		final AccessToken accesstoken = target.getAccessToken();
		final org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream) responseHandler
				.createReply();
		// The token is marshalled by value, so the client gets a copy rather than a remote
		// reference.
		outputstream.write_value(accesstoken,
				AccessToken.class);
		return outputstream;
	}

	private OutputStream _get_bindingName(final InputStream ejbStream, final ResponseHandler responseHandler)
			throws Throwable {
		final String result = target.getBindingName();
		final org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream) responseHandler
				.createReply();
		// Written as a value type, with String as its expected class.
		outputstream.write_value(result, String.class);
		return outputstream;
	}

	static {
		_type_ids = new String[] { "RMI:psdi.security.ejb.AccessTokenProviderRemote:0000000000000000",
				"RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
				"RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" };
	}

	/**
	 * T is inferred as RuntimeException where _ids calls this, so any throwable leaves unchanged
	 * without a throws clause; nothing is ever returned.
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {
		throw (T) throwable;
	}

}
