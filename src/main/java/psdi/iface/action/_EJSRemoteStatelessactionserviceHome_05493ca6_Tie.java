/*
 * Serves remote CORBA/IIOP calls for a bean home object. It reads each request's arguments from
 * the input stream, calls the matching method on `target`, and writes the result, or a declared
 * exception, into a reply from the `ResponseHandler`. The supported calls are `create`, the two
 * `remove` forms, the home handle and the metadata. `setTarget` must run before any request is
 * dispatched. `_set_delegate` keeps the `orb` field in step with the attached delegate, so
 * `deactivate` knows whether there is anything to disconnect.
 */
package psdi.iface.action;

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

public class _EJSRemoteStatelessactionserviceHome_05493ca6_Tie extends ObjectImpl implements Tie {

    /**
     * Starts null and is filled only by `setTarget`. A request dispatched before that hits a
     * NullPointerException, which `_invoke` rethrows wrapped in an UnknownException.
     */
    private EJSRemoteStatelessactionserviceHome_05493ca6 target = null;
    /**
     * Repository IDs this object reports to the ORB, with the home interface first and its
     * supertypes after it.
     */
    private static final String _type_ids[] = { "RMI:psdi.iface.action.MAXActionServiceHome:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000",
        "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" };
    /**
     * Non-null only while a delegate is attached. `deactivate` tests it to decide whether to
     * disconnect.
     */
    private ORB orb;

    public _EJSRemoteStatelessactionserviceHome_05493ca6_Tie()
    {
        orb = null;
    }

    private OutputStream _get_EJBMetaData(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        EJBMetaData ejbmetadata = target.getEJBMetaData();
        // Cast to the CORBA 2.3 stream type because only that type offers `write_value` for
        // sending the metadata by value.
        org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createReply();
        outputstream.write_value((Serializable)ejbmetadata, EJBMetaData.class);
        return outputstream;
    }

    private OutputStream _get_homeHandle(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        HomeHandle homehandle = target.getHomeHandle();
        org.omg.CORBA.portable.OutputStream outputstream = responsehandler.createReply();
        // Written as an abstract interface, so the handle can travel as a reference or as a value,
        // whichever it is at run time.
        Util.writeAbstractObject(outputstream, homehandle);
        return outputstream;
    }

    public String[] _ids()
    {
        // Returns a copy, so callers cannot change the shared static array.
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
                if (s.equals("create"))
                    return create(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            case 15:
                if (s.equals("_get_homeHandle"))
                    return _get_homeHandle(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            case 16:
                if (s.equals("_get_EJBMetaData"))
                    return _get_EJBMetaData(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            case 24:
                // Two operation names have 24 characters ("remove__javax_ejb_Handle" is 6 + 2 + 5
                // + 1 + 3 + 1 + 6), so both are compared before giving up.
                if (s.equals("remove__javax_ejb_Handle"))
                    return remove__javax_ejb_Handle(input, responsehandler);
                if (s.equals("remove__java_lang_Object"))
                    return remove__java_lang_Object(input, responsehandler);
                else
                    throw new BAD_OPERATION();

            // An operation name with any other length is not supported and is rejected with
            // BAD_OPERATION.
            default:
                throw new BAD_OPERATION();
            }
        }
        catch (SystemException systemexception)
        {
            // CORBA system exceptions, including the BAD_OPERATION thrown above, pass through
            // unchanged so the ORB reports them as they are.
            throw systemexception;
        }
        catch (Throwable throwable)
        {
            // Any other failure from the target or from decoding, checked or unchecked, reaches
            // the client as an UnknownException that carries the cause.
            throw new UnknownException(throwable);
        }
    }

    public void _set_delegate(Delegate delegate)
    {
        super._set_delegate(delegate);
        // Clearing the delegate also clears `orb`, so a second `deactivate` does nothing.
        if (delegate == null)
            orb = null;
        else
            orb = _orb();
    }

    private OutputStream create(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        MAXActionServiceRemote maxactionserviceremote;
        try
        {
            maxactionserviceremote = target.create();
        }
        catch (CreateException createexception)
        {
            // A CreateException is a declared user exception. The exception reply holds the
            // repository ID string first and then the exception value, and the client uses the ID
            // to rebuild the right exception type.
            String s = "IDL:javax/ejb/CreateEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream exceptionReply = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            exceptionReply.write_string(s);
            exceptionReply.write_value(createexception, CreateException.class);
            return exceptionReply;
        }
        org.omg.CORBA.portable.OutputStream outputstream = responsehandler.createReply();
        // The created bean goes back to the client as a remote object reference, not as a copy.
        Util.writeRemoteObject(outputstream, maxactionserviceremote);
        return outputstream;
    }

    public void deactivate()
    {
        if (orb != null)
        {
            // Disconnect first, while the delegate is still attached, and only then drop the
            // delegate and the cached ORB.
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    public Remote getTarget()
    {
        return target;
    }

    public ORB orb()
    {
        return _orb();
    }

    public void orb(ORB orb)
    {
        // Only connects this tie to the given ORB. The field is not assigned here; it changes only
        // through `_set_delegate`.
        orb.connect(this);
    }

    private OutputStream remove__java_lang_Object(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // The key arrives as a typed CORBA any, so its Java type is whatever the client sent.
        Object obj = Util.readAny(inputstream);
        try
        {
            target.remove(obj);
        }
        catch (RemoveException removeexception)
        {
            String s = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream.write_string(s);
            outputstream.write_value(removeexception, RemoveException.class);
            return outputstream;
        }
        // `remove` returns void, so a successful call answers with an empty normal reply.
        return responsehandler.createReply();
    }

    private OutputStream remove__javax_ejb_Handle(org.omg.CORBA_2_3.portable.InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // Read as an abstract interface, matching how handles are written in `_get_homeHandle`.
        Handle handle = (Handle)inputstream.read_abstract_interface(Handle.class);
        try
        {
            target.remove(handle);
        }
        catch (RemoveException removeexception)
        {
            String s = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream.write_string(s);
            outputstream.write_value(removeexception, RemoveException.class);
            return outputstream;
        }
        return responsehandler.createReply();
    }

    public void setTarget(Remote remote)
    {
        // The argument must be the concrete home wrapper type, or this cast throws
        // ClassCastException.
        target = (EJSRemoteStatelessactionserviceHome_05493ca6)remote;
    }

    public org.omg.CORBA.Object thisObject()
    {
        return this;
    }

}
