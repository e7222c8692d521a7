/*
 * Serves remote CORBA/IIOP calls for one bean object, in the same way as the home tie: decode the
 * arguments, call `target`, encode the reply. The standard EJB object calls (`remove`,
 * `isIdentical`, handle, home and primary key) go through the target viewed as an EJSWrapper. The
 * six action calls take a byte-array payload and a name, some of them preceded by a login id and
 * password, and each returns a byte array. `setTarget` must run before requests arrive, and
 * `deactivate` uses the `orb` that `_set_delegate` keeps current.
 */
package psdi.iface.action;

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

public class _EJSRemoteStatelessactionservice_05493ca6_Tie extends ObjectImpl implements Tie {

    /**
     * Null until `setTarget`. Every handler dereferences it, so a request that arrives first fails
     * and comes back to the client as an UnknownException.
     */
    private EJSRemoteStatelessactionservice_05493ca6 target = null;
    /**
     * Repository IDs this object reports, with the remote business interface first and its
     * supertypes after it.
     */
    private static final String _type_ids[] = { "RMI:psdi.iface.action.MAXActionServiceRemote:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
        "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" };
    /**
     * Cached ORB, set only while a delegate is attached and cleared when it is removed.
     */
    private ORB orb;

    public _EJSRemoteStatelessactionservice_05493ca6_Tie()
    {
        orb = null;
    }

    private OutputStream _get_EJBHome(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // The standard EJBObject methods are called on the target viewed as an EJSWrapper. The
        // action methods are called on the declared target type directly.
        EJBHome ejbhome = ((EJSWrapper)target).getEJBHome();
        org.omg.CORBA.portable.OutputStream outputstream = responsehandler.createReply();
        Util.writeRemoteObject(outputstream, ejbhome);
        return outputstream;
    }

    private OutputStream _get_handle(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        Handle handle = ((EJSWrapper)target).getHandle();
        org.omg.CORBA.portable.OutputStream outputstream = responsehandler.createReply();
        // Written as an abstract interface, so the handle can be sent as a reference or by value.
        Util.writeAbstractObject(outputstream, handle);
        return outputstream;
    }

    private OutputStream _get_primaryKey(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        Object obj = ((EJSWrapper)target).getPrimaryKey();
        org.omg.CORBA.portable.OutputStream outputstream = responsehandler.createReply();
        // The primary key's type is not fixed here, so it is written as a typed any that carries
        // its own type code.
        Util.writeAny(outputstream, obj);
        return outputstream;
    }

    public String[] _ids()
    {
        // Returns a copy, which keeps the static array unchanged.
        return (String[])_type_ids.clone();
    }

    // Dispatches the requested operation, grouped by the length of its name.
    public OutputStream _invoke(String s, org.omg.CORBA.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws SystemException
    {
        try
        {
            org.omg.CORBA_2_3.portable.InputStream input = (org.omg.CORBA_2_3.portable.InputStream)inputstream;
            switch (s.length())
            {
            case 6:
                // "remove" and "action" both have 6 characters, so one length selects two
                // candidate names.
                if (s.equals("remove"))
                    return remove(input, responsehandler);
                if (s.equals("action"))
                    return action(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            case 7:
            case 9:
            case 10:
            case 13:
            case 16:
            default:
                // No supported operation has any of these lengths, for example 16, so they fall
                // through to the same rejection as `default`.
                throw new BAD_OPERATION();

            case 8:
                if (s.equals("wsAction"))
                    return wsAction(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            case 11:
                if (s.equals("_get_handle"))
                    return _get_handle(input, responsehandler);
                // "_get_handle" (5 + 6) and "isIdentical" both have 11 characters.
                if (s.equals("isIdentical"))
                    return isIdentical(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            case 12:
                if (s.equals("secureAction"))
                    return secureAction(input, responsehandler);
                // "_get_EJBHome" is 5 + 7 = 12 characters, the same length as "secureAction".
                if (s.equals("_get_EJBHome"))
                    return _get_EJBHome(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            case 14:
                if (s.equals("wsSecureAction"))
                    return wsSecureAction(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            case 15:
                if (s.equals("_get_primaryKey"))
                    return _get_primaryKey(input, responsehandler);
                // "maxSecureAction" (3 + 6 + 6) shares length 15 with "_get_primaryKey".
                if (s.equals("maxSecureAction"))
                    return maxSecureAction(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            case 17:
                if (s.equals("wsMaxSecureAction"))
                    return wsMaxSecureAction(input, responsehandler);
                else
                    throw new BAD_OPERATION();
            }
        }
        catch (SystemException systemexception)
        {
            // System exceptions such as BAD_OPERATION reach the ORB unchanged.
            throw systemexception;
        }
        catch (Throwable throwable)
        {
            // Every other Throwable, including failures inside the action methods, is wrapped in
            // an UnknownException, because this interface declares no user exceptions for them.
            throw new UnknownException(throwable);
        }
    }

    public void _set_delegate(Delegate delegate)
    {
        super._set_delegate(delegate);
        // Clearing the delegate also clears `orb`, so a later `deactivate` finds nothing to
        // disconnect.
        if (delegate == null)
            orb = null;
        else
            orb = _orb();
    }

    private OutputStream action(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Arguments must be read in the order the client wrote them: payload first, then service
        // name. Reversing the reads would try to decode the bytes as a string.
        byte actionData[] = (byte[])inputstream.read_value(byte[].class);
        String maxServiceName = (String)inputstream.read_value(String.class);
        byte result[] = target.action(actionData, maxServiceName);
        org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createReply();
        // Written as a value through the 2.3 stream, so the client receives a copy of the whole
        // array.
        outputstream.write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    /**
     * Only views the array as Serializable so it fits the parameter type of `write_value`. Nothing
     * is copied or converted.
     */
    private Serializable cast_array(Object obj)
    {
        return (Serializable)obj;
    }

    public void deactivate()
    {
        if (orb != null)
        {
            // Disconnect while the delegate is still attached, then drop the delegate so the ORB
            // reference is released.
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    public Remote getTarget()
    {
        return target;
    }

    private OutputStream isIdentical(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Reads an object reference and gets it back typed as an EJBObject, so it can be compared
        // with this bean.
        EJBObject ejbobject = (EJBObject)inputstream.read_Object(EJBObject.class);
        boolean identical = ((EJSWrapper)target).isIdentical(ejbobject);
        org.omg.CORBA.portable.OutputStream outputstream = responsehandler.createReply();
        // The comparison result is sent as a single CORBA boolean.
        outputstream.write_boolean(identical);
        return outputstream;
    }

    private OutputStream maxSecureAction(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Four values arrive in this order: login id, password, payload, service name. All four
        // strings travel as values.
        String loginid = (String)inputstream.read_value(String.class);
        String password = (String)inputstream.read_value(String.class);
        byte actionData[] = (byte[])inputstream.read_value(byte[].class);
        String maxServiceName = (String)inputstream.read_value(String.class);
        byte result[] = target.maxSecureAction(loginid, password, actionData, maxServiceName);
        org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createReply();
        outputstream.write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    public ORB orb()
    {
        return _orb();
    }

    public void orb(ORB orb)
    {
        // Connecting through the ORB is the only step here. The `orb` field changes through
        // `_set_delegate`, not in this method.
        orb.connect(this);
    }

    private OutputStream remove(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        try
        {
            ((EJSWrapper)target).remove();
        }
        catch (RemoveException removeexception)
        {
            String s = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream.write_string(s);
            outputstream.write_value(removeexception, RemoveException.class);
            return outputstream;
        }
        // A successful `remove` has nothing to return, so it gets an empty normal reply.
        return responsehandler.createReply();
    }

    private OutputStream secureAction(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        byte actionData[] = (byte[])inputstream.read_value(byte[].class);
        String maxServiceName = (String)inputstream.read_value(String.class);
        // Same wire layout as `action`, but the call goes to `secureAction` on the target.
        byte result[] = target.secureAction(actionData, maxServiceName);
        org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createReply();
        outputstream.write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    public void setTarget(Remote remote)
    {
        // Must be the concrete wrapper type, or this cast fails with ClassCastException.
        target = (EJSRemoteStatelessactionservice_05493ca6)remote;
    }

    public org.omg.CORBA.Object thisObject()
    {
        return this;
    }

    private OutputStream wsAction(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        byte actionData[] = (byte[])inputstream.read_value(byte[].class);
        // Same layout as `action`, but the second string is a `wsName` and it is passed to
        // `wsAction`.
        String wsName = (String)inputstream.read_value(String.class);
        byte result[] = target.wsAction(actionData, wsName);
        org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createReply();
        outputstream.write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    private OutputStream wsMaxSecureAction(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        String loginid = (String)inputstream.read_value(String.class);
        String password = (String)inputstream.read_value(String.class);
        byte actionData[] = (byte[])inputstream.read_value(byte[].class);
        String wsName = (String)inputstream.read_value(String.class);
        // Same four-value order as `maxSecureAction`, with a `wsName` as the last value.
        byte result[] = target.wsMaxSecureAction(loginid, password, actionData, wsName);
        org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createReply();
        outputstream.write_value(cast_array(result), byte[].class);
        return outputstream;
    }

    private OutputStream wsSecureAction(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        byte actionData[] = (byte[])inputstream.read_value(byte[].class);
        String wsName = (String)inputstream.read_value(String.class);
        // Two-value layout, payload then `wsName`, and the result is sent back by value like the
        // other action calls.
        byte result[] = target.wsSecureAction(actionData, wsName);
        org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createReply();
        outputstream.write_value(cast_array(result), byte[].class);
        return outputstream;
    }

}
