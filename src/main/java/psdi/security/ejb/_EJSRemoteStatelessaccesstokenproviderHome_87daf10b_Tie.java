/*
 * Serves remote CORBA calls on the access token provider home. The ORB hands each incoming request
 * to _invoke, which picks a private handler by operation name. Each handler reads its arguments
 * from the request stream, calls the same method on the target home, and writes either the result
 * or a declared EJB exception into a reply stream. The target must be set with setTarget before
 * any request arrives. The ORB reference is cached from the delegate so that deactivate can
 * disconnect the tie later, and _ids reports the repository ids the tie answers for.
 */
package psdi.security.ejb;

import java.io.Serializable;
import java.rmi.Remote;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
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

public class _EJSRemoteStatelessaccesstokenproviderHome_87daf10b_Tie extends ObjectImpl implements Tie {
	/**
	 * Home object that handles every request. It stays null until setTarget, and a request that
	 * arrives before then fails with a NullPointerException, which _invoke wraps as
	 * UnknownException.
	 */
	private EJSRemoteStatelessaccesstokenproviderHome_87daf10b target = null;
	/**
	 * Cached from the delegate in _set_delegate; null means the tie is not connected, and then
	 * deactivate does nothing.
	 */
	private ORB orb = null;

	/**
	 * Repository ids, filled in the static block and shared by all instances, which is why _ids
	 * hands out copies.
	 */
	private static final String[] _type_ids;

	@Override
	public String[] _ids() {
		// The clone keeps callers from changing the shared array; rethrow passes any throwable on
		// unchanged without needing a throws clause.
		try {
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
			// Switching on the name length narrows the string compares. Both remove overloads are
			// 24 characters long (remove__javax_ejb_Handle and remove__java_lang_Object) and carry
			// the parameter type after the double underscore to tell them apart, so case 24 tests
			// both.
			switch (methodName.length()) {
			case 24: // '\030'
				if (methodName.equals("remove__javax_ejb_Handle"))
					return removeByHandle(inputstream, responseHandler);
				if (methodName.equals("remove__java_lang_Object"))
					return removeByObject(inputstream, responseHandler);
				break;

			case 15: // '\017'
				if (methodName.equals("_get_homeHandle"))
					return _get_homeHandle(inputstream, responseHandler);
				break;

			case 16: // '\020'
				if (methodName.equals("_get_EJBMetaData"))
					return _get_EJBMetaData(inputstream, responseHandler);
				break;

			case 6: // '\006'
				if (methodName.equals("create"))
					return create(inputstream, responseHandler);
				break;
			}
			// Reached by any name that matches no case, including one with a known length but a
			// different spelling.
			throw new BAD_OPERATION();
		} catch (final SystemException systemexception) {
			throw systemexception;
		} catch (final Throwable throwable) {
			throw new UnknownException(throwable);
		}
	}

	@Override
	public void _set_delegate(final Delegate delegate) {
		super._set_delegate(delegate);
		// Keeps orb in step with the delegate, so clearing the delegate in deactivate also marks
		// the tie as disconnected.
		if (delegate != null)
			orb = _orb();
		else
			orb = null;
	}

	public void deactivate() {
		// After disconnecting, clearing the delegate sets orb to null, so a second call does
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
		// Registers the tie with the given ORB; this method stores nothing itself, and the orb
		// field changes only through _set_delegate.
		orb.connect(this);
	}

	@Override
	public void setTarget(final Remote target) {
		// The cast fails with ClassCastException for any other Remote type, while a null argument
		// passes and clears the target.
		this.target = (EJSRemoteStatelessaccesstokenproviderHome_87daf10b) target;
	}

	private OutputStream _get_EJBMetaData(final InputStream inputStream, final ResponseHandler responseHandler)
			throws Throwable {
		final EJBMetaData ejbMetaData = target.getEJBMetaData();
		final org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream) responseHandler
				.createReply();
		// Written as a value type, so the metadata object must be Serializable or this cast
		// throws.
		outputStream.write_value((Serializable) ejbMetaData,
				EJBMetaData.class);
		return outputStream;
	}

	private OutputStream _get_homeHandle(final InputStream inputStream, final ResponseHandler responseHandler)
			throws Throwable {
		final HomeHandle homehandle = target.getHomeHandle();
		final OutputStream outputStream = responseHandler.createReply();
		// The handle goes out as an abstract object, which lets the stream send either a reference
		// or a value.
		Util.writeAbstractObject(outputStream, homehandle);
		return outputStream;
	}

	private OutputStream create(final InputStream inputStream, final ResponseHandler responseHandler) throws Throwable {
		try {
			final AccessTokenProviderRemote accesstokenproviderremote = target.create();
			final OutputStream outputStream = responseHandler.createReply();
			// The new bean is sent as a remote reference, not by value.
			Util.writeRemoteObject(outputStream, accesstokenproviderremote);
			return outputStream;
		} catch (final CreateException createexception) {
			final org.omg.CORBA_2_3.portable.OutputStream outputStream1 = (org.omg.CORBA_2_3.portable.OutputStream) responseHandler
					.createExceptionReply();
			outputStream1.write_string("IDL:javax/ejb/CreateEx:1.0");
			outputStream1.write_value(createexception,
					CreateException.class);
			return outputStream1;
		}
	}

	private OutputStream removeByObject(final InputStream inputStream, final ResponseHandler responseHandler)
			throws Throwable {
		// The primary key arrives as a CORBA any, matching the java_lang_Object suffix of the
		// operation name.
		final Object primaryKey = Util.readAny(inputStream);
		try {
			target.remove(primaryKey);
			return responseHandler.createReply();
		} catch (final RemoveException removeexception) {
			final org.omg.CORBA_2_3.portable.OutputStream outputStream1 = (org.omg.CORBA_2_3.portable.OutputStream) responseHandler
					.createExceptionReply();
			outputStream1.write_string("IDL:javax/ejb/RemoveEx:1.0");
			outputStream1.write_value(removeexception,
					RemoveException.class);
			return outputStream1;
		}
	}

	private OutputStream removeByHandle(final InputStream inputStream, final ResponseHandler responseHandler)
			throws Throwable {
		// Read as an abstract interface, the counterpart of how handles are written with
		// writeAbstractObject.
		final Handle handle = (Handle) inputStream
				.read_abstract_interface(Handle.class);
		try {
			target.remove(handle);
			return responseHandler.createReply();
		} catch (final RemoveException removeexception) {
			final org.omg.CORBA_2_3.portable.OutputStream outputStream1 = (org.omg.CORBA_2_3.portable.OutputStream) responseHandler
					.createExceptionReply();
			outputStream1.write_string("IDL:javax/ejb/RemoveEx:1.0");
			outputStream1.write_value(removeexception,
					RemoveException.class);
			return outputStream1;
		}
	}

	static {
		_type_ids = new String[] {
				"RMI:psdi.security.ejb.AccessTokenProviderHomeRemote:0000000000000000",
				"RMI:javax.ejb.EJBHome:0000000000000000",
				"RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
				"RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" };
	}

	/**
	 * T is inferred as RuntimeException at the call site, so a checked throwable passes through
	 * without a declaration. No value is ever returned; the return type only lets callers write
	 * throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {
		throw (T) throwable;
	}

}
