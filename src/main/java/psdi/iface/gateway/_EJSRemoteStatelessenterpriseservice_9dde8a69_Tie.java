/*
 * Exposes a remote service object to CORBA clients by decoding IIOP requests, calling the object
 * supplied through setTarget, and encoding the results. _invoke maps each operation name to a
 * private handler. Standard EJBObject operations such as handle, home, primary key, identity and
 * remove go through the target cast to EJSWrapper. The data-processing operations call typed
 * methods on the target directly. Each handler reads its arguments in the fixed order the client
 * wrote them, and byte-array results are sent back by value. The orb field follows the attached
 * delegate, which controls whether deactivate does anything, and handlers need target set
 * beforehand.
 */
package psdi.iface.gateway;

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

public class _EJSRemoteStatelessenterpriseservice_9dde8a69_Tie extends ObjectImpl
    implements Tie
{

    public _EJSRemoteStatelessenterpriseservice_9dde8a69_Tie()
    {
        target = null;
        orb = null;
    }

    private OutputStream _get_EJBHome(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // EJBObject methods are called through EJSWrapper rather than the declared target type, so
        // the target must also be an EJSWrapper, or a ClassCastException surfaces to the client as
        // UnknownException.
        EJBHome ejbhome = ((EJSWrapper)target).getEJBHome();
        OutputStream outputstream = responsehandler.createReply();
        // The home goes out as a remote reference, so the client receives a stub for it.
        Util.writeRemoteObject(outputstream, ejbhome);
        return outputstream;
    }

    private OutputStream _get_handle(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        Handle handle = ((EJSWrapper)target).getHandle();
        OutputStream outputstream = responsehandler.createReply();
        // writeAbstractObject lets the handle be marshalled either as a reference or as a value,
        // depending on its run-time type.
        Util.writeAbstractObject(outputstream, handle);
        return outputstream;
    }

    private OutputStream _get_primaryKey(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        Object obj = ((EJSWrapper)target).getPrimaryKey();
        OutputStream outputstream = responsehandler.createReply();
        // writeAny tags the key with its own type code, so the key can be of any type.
        Util.writeAny(outputstream, obj);
        return outputstream;
    }

    public String[] _ids()
    {
        try
        {
            // Returns a copy so callers cannot change the shared id array.
            return _type_ids.clone();
        }
        catch(Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    public OutputStream _invoke(String s, org.omg.CORBA.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws SystemException
    {
        try
        {
            // The CORBA 2.3 stream is required for read_value and read_Object with a class
            // argument; any other stream fails this cast and becomes UnknownException.
            InputStream inputstream1 = (InputStream)inputstream;
            // The name's length picks a bucket and equals confirms the match. "_get_handle" and
            // "isIdentical" both have 11 characters and share case 11, and
            // "secureProcessExternalDataAsync" and "wsMaxSecureProcessExternalData" both have 30
            // and share case 30.
            switch(s.length())
            {
            case 12: // '\f'
                if(s.equals("_get_EJBHome"))
                    return _get_EJBHome(inputstream1, responsehandler);
                break;

            case 11: // '\013'
                if(s.equals("_get_handle"))
                    return _get_handle(inputstream1, responsehandler);
                if(s.equals("isIdentical"))
                    return isIdentical(inputstream1, responsehandler);
                break;

            case 15: // '\017'
                if(s.equals("_get_primaryKey"))
                    return _get_primaryKey(inputstream1, responsehandler);
                break;

            case 23: // '\027'
                if(s.equals("processExternalDataSync"))
                    return processExternalDataSync(inputstream1, responsehandler);
                break;

            case 24: // '\030'
                if(s.equals("processExternalDataAsync"))
                    return processExternalDataAsync(inputstream1, responsehandler);
                break;

            case 29: // '\035'
                if(s.equals("secureProcessExternalDataSync"))
                    return secureProcessExternalDataSync(inputstream1, responsehandler);
                break;

            case 30: // '\036'
                if(s.equals("secureProcessExternalDataAsync"))
                    return secureProcessExternalDataAsync(inputstream1, responsehandler);
                if(s.equals("wsMaxSecureProcessExternalData"))
                    return wsMaxSecureProcessExternalData(inputstream1, responsehandler);
                break;

            case 32: // ' '
                if(s.equals("maxSecureProcessExternalDataSync"))
                    return maxSecureProcessExternalDataSync(inputstream1, responsehandler);
                break;

            case 33: // '!'
                if(s.equals("maxSecureProcessExternalDataAsync"))
                    return maxSecureProcessExternalDataAsync(inputstream1, responsehandler);
                break;

            case 6: // '\006'
                if(s.equals("remove"))
                    return remove(inputstream1, responsehandler);
                break;

            case 21: // '\025'
                if(s.equals("wsProcessExternalData"))
                    return wsProcessExternalData(inputstream1, responsehandler);
                break;

            case 27: // '\033'
                if(s.equals("wsSecureProcessExternalData"))
                    return wsSecureProcessExternalData(inputstream1, responsehandler);
                break;

            default:
                break;
            }
            // Reached for any name whose length has no case, or whose length matches but whose
            // text does not, such as a 6-character name other than "remove".
            throw new BAD_OPERATION();
        }
        catch(SystemException systemexception)
        {
            // System exceptions, including the BAD_OPERATION thrown above, pass through unchanged;
            // any other failure from a handler or from the target is wrapped as UnknownException.
            throw systemexception;
        }
        catch(Throwable throwable)
        {
            throw new UnknownException(throwable);
        }
    }

    public void _set_delegate(Delegate delegate)
    {
        super._set_delegate(delegate);
        // The ORB is cached only while a delegate is attached, because _orb() throws BAD_OPERATION
        // without one.
        if(delegate != null)
            orb = _orb();
        else
            orb = null;
    }

    /**
     * write_value takes a Serializable, so byte arrays are passed through this cast; Java arrays
     * already implement Serializable.
     */
    private Serializable cast_array(Object obj)
    {
        return (Serializable)obj;
    }

    public void deactivate()
    {
        // Disconnects and then clears the delegate, which sets orb to null, so repeated calls do
        // nothing.
        if(orb != null)
        {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    public Remote getTarget()
    {
        return target;
    }

    private OutputStream isIdentical(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // The other object arrives as a CORBA object reference narrowed to EJBObject before the
        // identity check.
        EJBObject ejbobject = (EJBObject)inputstream.read_Object(EJBObject.class);
        boolean identical = ((EJSWrapper)target).isIdentical(ejbobject);
        OutputStream outputstream = responsehandler.createReply();
        outputstream.write_boolean(identical);
        return outputstream;
    }

    private OutputStream maxSecureProcessExternalDataAsync(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Arguments are read as value types in the order the client wrote them: login id,
        // password, data, interface name and external system name. Reordering these reads would
        // misread the request.
        String loginid = (String)inputstream.read_value(String.class);
        String password = (String)inputstream.read_value(String.class);
        byte[] data = (byte[])inputstream.read_value(byte[].class);
        String ifaceName = (String)inputstream.read_value(String.class);
        String extSysName = (String)inputstream.read_value(String.class);
        byte[] result = target.maxSecureProcessExternalDataAsync(loginid, password, data, ifaceName, extSysName);
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    private OutputStream maxSecureProcessExternalDataSync(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Reads the same five values, in the same order, as the asynchronous variant, and differs
        // from it only in the target method it calls.
        String loginid = (String)inputstream.read_value(String.class);
        String password = (String)inputstream.read_value(String.class);
        byte[] data = (byte[])inputstream.read_value(byte[].class);
        String ifaceName = (String)inputstream.read_value(String.class);
        String extSysName = (String)inputstream.read_value(String.class);
        byte[] result = target.maxSecureProcessExternalDataSync(loginid, password, data, ifaceName, extSysName);
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    public ORB orb()
    {
        return _orb();
    }

    /**
     * The argument is not stored here; the orb field is updated only through _set_delegate.
     */
    public void orb(ORB orb)
    {
        orb.connect(this);
    }

    private OutputStream processExternalDataAsync(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Reads three values in order: payload bytes, interface name and external system name.
        byte[] data = (byte[])inputstream.read_value(byte[].class);
        String ifaceName = (String)inputstream.read_value(String.class);
        String extSysName = (String)inputstream.read_value(String.class);
        byte[] result = target.processExternalDataAsync(data, ifaceName, extSysName);
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    private OutputStream processExternalDataSync(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Uses the same argument order as processExternalDataAsync; only the target method
        // differs.
        byte[] data = (byte[])inputstream.read_value(byte[].class);
        String ifaceName = (String)inputstream.read_value(String.class);
        String extSysName = (String)inputstream.read_value(String.class);
        byte[] result = target.processExternalDataSync(data, ifaceName, extSysName);
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    private OutputStream remove(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        try
        {
            ((EJSWrapper)target).remove();
            return responsehandler.createReply();
        }
        catch(RemoveException removeexception)
        {
            // The repository id is written before the exception value so the client can pick the
            // exception class first; the two writes must stay in this order.
            String s = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream.write_string(s);
            outputstream.write_value(removeexception, RemoveException.class);
            return outputstream;
        }
    }

    private OutputStream secureProcessExternalDataAsync(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Reads the same three arguments, in the same order, as the unsecured variants.
        byte[] data = (byte[])inputstream.read_value(byte[].class);
        String ifaceName = (String)inputstream.read_value(String.class);
        String extSysName = (String)inputstream.read_value(String.class);
        byte[] result = target.secureProcessExternalDataAsync(data, ifaceName, extSysName);
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    private OutputStream secureProcessExternalDataSync(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        byte[] data = (byte[])inputstream.read_value(byte[].class);
        String ifaceName = (String)inputstream.read_value(String.class);
        String extSysName = (String)inputstream.read_value(String.class);
        byte[] result = target.secureProcessExternalDataSync(data, ifaceName, extSysName);
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    public void setTarget(Remote remote)
    {
        // The cast rejects any Remote that is not the expected service implementation, with
        // ClassCastException, and leaves target unchanged.
        target = (EJSRemoteStatelessenterpriseservice_9dde8a69)remote;
    }

    public org.omg.CORBA.Object thisObject()
    {
        return this;
    }

    private OutputStream wsMaxSecureProcessExternalData(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Takes four values, not five: login id, password, payload and a single web-service name
        // in place of the interface and external system pair.
        String loginid = (String)inputstream.read_value(String.class);
        String password = (String)inputstream.read_value(String.class);
        byte[] data = (byte[])inputstream.read_value(byte[].class);
        String wsName = (String)inputstream.read_value(String.class);
        byte[] result = target.wsMaxSecureProcessExternalData(loginid, password, data, wsName);
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    private OutputStream wsProcessExternalData(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Takes two values, the payload followed by the web-service name.
        byte[] data = (byte[])inputstream.read_value(byte[].class);
        String wsName = (String)inputstream.read_value(String.class);
        byte[] result = target.wsProcessExternalData(data, wsName);
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    private OutputStream wsSecureProcessExternalData(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Uses the same two-argument order as wsProcessExternalData; only the target method
        // differs.
        byte[] data = (byte[])inputstream.read_value(byte[].class);
        String wsName = (String)inputstream.read_value(String.class);
        byte[] result = target.wsSecureProcessExternalData(data, wsName);
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    // Rethrows any throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        // Erasure makes the cast unchecked, so a checked throwable escapes undeclared; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T)throwable;
    }

    /**
     * Repository ids reported by _ids, with the service interface first, followed by EJBObject and
     * the container interfaces.
     */
    private static final String _type_ids[] = {
        "RMI:psdi.iface.gateway.MEAGateway:0000000000000000", "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"
    };
    /**
     * Target of every forwarded call; it is null until setTarget runs.
     */
    private EJSRemoteStatelessenterpriseservice_9dde8a69 target;
    /**
     * Non-null only while a delegate is attached; deactivate checks it before disconnecting.
     */
    private ORB orb;

}
