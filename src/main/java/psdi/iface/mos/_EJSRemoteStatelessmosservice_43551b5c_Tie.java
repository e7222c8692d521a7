/*
 * Serves incoming CORBA requests for a remote stateless bean. `_invoke` receives an operation name
 * and an argument stream and hands them to a private handler. Each handler reads its arguments in
 * a fixed order, calls the target wrapper, and writes the result into a reply created by the
 * ResponseHandler. `setTarget` must run before any request is served. The `orb` field follows the
 * delegate: `_set_delegate` sets it, and `deactivate` clears it. A SystemException reaches the
 * caller unchanged, and any other throwable is wrapped in UnknownException.
 */
package psdi.iface.mos;

import com.ibm.ejs.container.EJSWrapper;

import java.io.Serializable;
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

public class _EJSRemoteStatelessmosservice_43551b5c_Tie extends ObjectImpl
  implements Tie
{
  /**
   * Every handler sends its call to this wrapper. It stays null until `setTarget`, so a request
   * served before then throws NullPointerException, which `_invoke` wraps in UnknownException.
   */
  private EJSRemoteStatelessmosservice_43551b5c target = null;
  /**
   * Cached from `_orb()` whenever a delegate is set, and null otherwise. `deactivate` reads it to
   * tell whether the servant is still connected.
   */
  private ORB orb = null;

  /**
   * Repository IDs reported by `_ids`. Callers receive a copy, never this shared array.
   */
  private static final String[] _type_ids = { 
    "RMI:psdi.iface.mos.MOSServiceRemote:0000000000000000", 
    "RMI:javax.ejb.EJBObject:0000000000000000", 
    "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", 
    "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" };

  /**
   * Attribute getter with no arguments, so the input stream is not read. The home is written as a
   * remote object reference.
   */
  private OutputStream _get_EJBHome(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    EJBHome home = ((EJSWrapper)this.target).getEJBHome();
    OutputStream out = handler.createReply();
    Util.writeRemoteObject(out, home);

    return out;
  }

  private OutputStream _get_handle(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    Handle handle = ((EJSWrapper)this.target).getHandle();

    OutputStream out = handler.createReply();

    // `writeAbstractObject` lets the handle go out either as a value or as an object reference,
    // depending on its runtime type.
    Util.writeAbstractObject(out, handle);

    return out;
  }

  private OutputStream _get_primaryKey(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    Object primaryKey = ((EJSWrapper)this.target).getPrimaryKey();
    OutputStream out = handler.createReply();
    // The primary key's type is not fixed, so it is written as an `any`, which carries its own
    // type description.
    Util.writeAny(out, primaryKey);

    return out;
  }

  public String[] _ids()
  {
    try {
      // Cloning stops a caller from changing the shared static array.
      return _type_ids.clone();
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream input, ResponseHandler handler)
    throws SystemException
  {
    try
    {
      // The handlers need the CORBA_2_3 stream because they call `read_value` with a class. If the
      // ORB passed another stream type, the ClassCastException would end up as UnknownException.
      InputStream in = (InputStream)input;

      // dispatch on the operation name length first, then on the exact name
      switch (method.length()) {
      case 6:
        // For example, "remove" has 6 characters, so only case 6 compares it. An unknown
        // 6-character name fails `equals` and breaks out to BAD_OPERATION.
        if (method.equals("remove"))
          return remove(in, handler); 
        break;
      case 10:
        if (method.equals("processMOS"))
          return processMOS(in, handler); 
        break;
      case 11:
        // "_get_handle" and "isIdentical" both have 11 characters, so this case must test both
        // names.
        if (method.equals("_get_handle"))
          return _get_handle(in, handler); 
        if (method.equals("isIdentical"))
          return isIdentical(in, handler);
        break;
      case 15:
        if (method.equals("_get_primaryKey"))
          return _get_primaryKey(in, handler); 
        break;
      case 18:
        if (method.equals("wsSecureProcessMOS"))
          return wsSecureProcessMOS(in, handler); 
        break;
      case 12:
        // "wsProcessMOS" and "_get_EJBHome" are both 12 characters long and share this case.
        if (method.equals("wsProcessMOS"))
          return wsProcessMOS(in, handler);
        if (method.equals("_get_EJBHome"))
          return _get_EJBHome(in, handler); 
        break;
      case 21:
        if (method.equals("wsMaxSecureProcessMOS"))
          return wsMaxSecureProcessMOS(in, handler); 
        break;
      case 19:
        if (method.equals("maxSecureProcessMOS"))
          return maxSecureProcessMOS(in, handler); 
        break;
      case 16:
        if (method.equals("secureProcessMOS")) {
          return secureProcessMOS(in, handler);
        }break;
      }
      // This is reached by names of an unlisted length and by names whose length matches but whose
      // text does not. BAD_OPERATION is a SystemException, so the first catch passes it through
      // without wrapping.
      throw new BAD_OPERATION();
    }
    catch (SystemException systemException) {
      throw systemException;
    } catch (Throwable thrown) {
      // Runtime exceptions from the target, checked exceptions and casting errors all reach the
      // client as UnknownException, with the original as its cause.
      throw new UnknownException(thrown);
    }
  }

  public void _set_delegate(Delegate delegate)
  {
    super._set_delegate(delegate);
    // Keeps `orb` in step with the delegate. A null delegate means the servant is disconnected.
    if (delegate != null)
      this.orb = _orb();
    else
      this.orb = null; 
  }

  /**
   * `write_value` takes a Serializable, and every Java array implements it, so this cast cannot
   * fail. A null result passes through as null.
   */
  private Serializable castArray(Object array) {  return (Serializable)array; }

  public void deactivate()
  {
    // Does nothing when no ORB is cached, so a second call is a no-op. `_set_delegate(null)` also
    // nulls `orb` and closes that path.
    if (this.orb != null) {
      this.orb.disconnect(this);
      _set_delegate(null);
    }
  }

  public Remote getTarget() {  return this.target; }

  private OutputStream isIdentical(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    // Reads the other party's object reference, narrowed to EJBObject, for comparison with this
    // bean.
    EJBObject other = (EJBObject)in.read_Object(EJBObject.class);

    boolean identical = ((EJSWrapper)this.target).isIdentical(other);

    OutputStream out = handler.createReply();
    out.write_boolean(identical);
    return out;
  }

  private OutputStream maxSecureProcessMOS(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    // Arguments must be read in the exact order the client wrote them: login, password, data, then
    // name. Any other order misreads the stream.
    String loginid = (String)in.read_value(String.class);
    String password = (String)in.read_value(String.class);
    byte[] reqMosData = (byte[])in.read_value(byte[].class);
    String mosName = (String)in.read_value(String.class);

    byte[] result = this.target.maxSecureProcessMOS(loginid, password, reqMosData, mosName);

    // The reply is cast to the CORBA_2_3 stream type to reach `write_value(Serializable, Class)`.
    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
    out.write_value(castArray(result), byte[].class);
    return out;
  }

  public ORB orb()
  {
    return _orb();
  }

  public void orb(ORB orb) {
    // Nothing is assigned here. The `orb` field follows the delegate through `_set_delegate`.
    orb.connect(this);
  }

  private OutputStream processMOS(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    // Two arguments, the request bytes then the name, read in the client's write order.
    byte[] reqMosData = (byte[])in.read_value(byte[].class);
    String mosName = (String)in.read_value(String.class);

    byte[] result = this.target.processMOS(reqMosData, mosName);

    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
    out.write_value(castArray(result), byte[].class);
    return out;
  }

  private OutputStream remove(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    try
    {
      ((EJSWrapper)this.target).remove();
    }
    catch (RemoveException removeException) {
      // A RemoveException is returned as a user exception reply. The repository ID string is
      // written first, then the exception as a value.
      String exceptionId = "IDL:javax/ejb/RemoveEx:1.0";

      org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)handler.createExceptionReply();

      out.write_string(exceptionId);
      out.write_value(removeException, RemoveException.class);

      return out;
    }

    // A successful remove sends an empty normal reply.
    return handler.createReply();
  }

  private OutputStream secureProcessMOS(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    byte[] reqMosData = (byte[])in.read_value(byte[].class);
    String mosName = (String)in.read_value(String.class);

    // Same shape as `processMOS`: bytes in and bytes out, through the target's secure variant.
    byte[] result = this.target.secureProcessMOS(reqMosData, mosName);

    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
    out.write_value(castArray(result), byte[].class);
    return out;
  }

  public void setTarget(Remote remote) {
    // A Remote of any other type fails here with ClassCastException.
    this.target = ((EJSRemoteStatelessmosservice_43551b5c)remote);
  }

  public org.omg.CORBA.Object thisObject() {
    return this;
  }

  private OutputStream wsMaxSecureProcessMOS(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    // Same four-argument order as `maxSecureProcessMOS`, with a service name in last place.
    String loginid = (String)in.read_value(String.class);
    String password = (String)in.read_value(String.class);
    byte[] reqMosData = (byte[])in.read_value(byte[].class);
    String wsName = (String)in.read_value(String.class);

    byte[] result = this.target.wsMaxSecureProcessMOS(loginid, password, reqMosData, wsName);

    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
    out.write_value(castArray(result), byte[].class);
    return out;
  }

  private OutputStream wsProcessMOS(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    // Reads the request bytes and then the service name.
    byte[] reqMosData = (byte[])in.read_value(byte[].class);
    String wsName = (String)in.read_value(String.class);

    byte[] result = this.target.wsProcessMOS(reqMosData, wsName);

    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
    out.write_value(castArray(result), byte[].class);
    return out;
  }

  private OutputStream wsSecureProcessMOS(InputStream in, ResponseHandler handler)
    throws Throwable
  {
    // Same argument shape as `wsProcessMOS`, with the call routed to the secure variant.
    byte[] reqMosData = (byte[])in.read_value(byte[].class);
    String wsName = (String)in.read_value(String.class);

    byte[] result = this.target.wsSecureProcessMOS(reqMosData, wsName);

    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)handler.createReply();
    out.write_value(castArray(result), byte[].class);
    return out;
  }

  // rethrows any throwable without having to declare it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // Because of generic erasure, the cast has no runtime effect, so the original throwable
    // propagates unchanged. The RuntimeException return type lets callers write `throw
    // rethrow(x)`.
    throw (T) thrown;
  }
}
