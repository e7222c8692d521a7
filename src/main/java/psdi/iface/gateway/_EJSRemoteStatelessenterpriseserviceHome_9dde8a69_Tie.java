/*
 * Exposes a home object to remote CORBA clients by turning incoming IIOP requests into Java calls
 * on the object given to setTarget. The ORB calls _invoke with an operation name, which selects
 * one private handler. Each handler reads its arguments from the request stream, calls the target
 * and writes the result into a reply from the ResponseHandler. CreateException and RemoveException
 * are sent back as exception replies tagged with a repository id. Handlers dereference target, so
 * setTarget must run before requests arrive; the orb field mirrors the attached delegate, and
 * deactivate relies on it.
 */
package psdi.iface.gateway;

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

public class _EJSRemoteStatelessenterpriseserviceHome_9dde8a69_Tie extends ObjectImpl
    implements Tie
{

    public _EJSRemoteStatelessenterpriseserviceHome_9dde8a69_Tie()
    {
        target = null;
        orb = null;
    }

    private OutputStream _get_EJBMetaData(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // The metadata is marshalled by value with write_value, which needs the CORBA 2.3 stream,
        // hence the cast on the next line.
        EJBMetaData ejbmetadata = target.getEJBMetaData();
        OutputStream outputstream = responsehandler.createReply();
        ((org.omg.CORBA_2_3.portable.OutputStream)outputstream).write_value((java.io.Serializable) ejbmetadata, EJBMetaData.class);
        return outputstream;
    }

    private OutputStream _get_homeHandle(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        HomeHandle homehandle = target.getHomeHandle();
        OutputStream outputstream = responsehandler.createReply();
        // writeAbstractObject lets the handle go out either as an object reference or as a value,
        // whichever it actually is at run time.
        Util.writeAbstractObject(outputstream, homehandle);
        return outputstream;
    }

    public String[] _ids()
    {
        try
        {
            // Returns a copy so a caller cannot change the shared id list that every instance
            // reports.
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
            // read_value and read_abstract_interface exist only on the CORBA 2.3 stream; any other
            // stream type fails this cast and reaches the client as UnknownException.
            InputStream inputstream1 = (InputStream)inputstream;
            // Length is a cheap first filter and equals confirms the match: "create" has 6
            // characters and lands in case 6, while both remove names have 24 and are told apart
            // only by equals.
            switch(s.length())
            {
            case 24: // '\030'
                if(s.equals("remove__javax_ejb_Handle"))
                    return remove__javax_ejb_Handle(inputstream1, responsehandler);
                if(s.equals("remove__java_lang_Object"))
                    return remove__java_lang_Object(inputstream1, responsehandler);
                break;

            case 6: // '\006'
                if(s.equals("create"))
                    return create(inputstream1, responsehandler);
                break;

            case 15: // '\017'
                if(s.equals("_get_homeHandle"))
                    return _get_homeHandle(inputstream1, responsehandler);
                break;

            case 16: // '\020'
                if(s.equals("_get_EJBMetaData"))
                    return _get_EJBMetaData(inputstream1, responsehandler);
                break;

            default:
                break;
            }
            // Reached for names of an unlisted length and for names that share a length but not
            // the text, such as "delete" in case 6.
            throw new BAD_OPERATION();
        }
        catch(SystemException systemexception)
        {
            // System exceptions pass through unchanged. Any other throwable is wrapped in
            // UnknownException.
            // CreateException and RemoveException never get this far because the handlers turn
            // them into exception replies.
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
        // The ORB is cached only while a delegate exists, because _orb() throws BAD_OPERATION when
        // none is attached.
        if(delegate != null)
            orb = _orb();
        else
            orb = null;
    }

    private OutputStream create(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        try
        {
            MEAGateway meagateway = target.create();
            OutputStream outputstream = responsehandler.createReply();
            // writeRemoteObject sends a reference (stub) to the created object rather than a copy
            // of it.
            Util.writeRemoteObject(outputstream, meagateway);
            return outputstream;
        }
        catch(CreateException createexception)
        {
            // The repository id is written before the exception value so the client can choose the
            // exception class before reading the body; the two writes must stay in this order.
            String s = "IDL:javax/ejb/CreateEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream1 = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream1.write_string(s);
            outputstream1.write_value(createexception, CreateException.class);
            return outputstream1;
        }
    }

    public void deactivate()
    {
        if(orb != null)
        {
            // Disconnects and then clears the delegate, which also resets orb to null, so a second
            // call does nothing.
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

    /**
     * The argument is not stored here; the orb field is set only through _set_delegate.
     */
    public void orb(ORB orb)
    {
        orb.connect(this);
    }

    private OutputStream remove__java_lang_Object(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // The key is read as a CORBA any, so its type comes from the request, not from this
        // signature.
        Object primaryKey = Util.readAny(inputstream);
        try
        {
            target.remove(primaryKey);
            return responsehandler.createReply();
        }
        catch(RemoveException removeexception)
        {
            String s = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream.write_string(s);
            outputstream.write_value(removeexception, RemoveException.class);
            return outputstream;
        }
    }

    private OutputStream remove__javax_ejb_Handle(InputStream inputstream, ResponseHandler responsehandler)
        throws Throwable
    {
        // The handle is read as an abstract interface, matching how _get_homeHandle writes handles
        // with writeAbstractObject.
        Handle handle = (Handle)inputstream.read_abstract_interface(Handle.class);
        try
        {
            target.remove(handle);
            return responsehandler.createReply();
        }
        catch(RemoveException removeexception)
        {
            String s = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)responsehandler.createExceptionReply();
            outputstream.write_string(s);
            outputstream.write_value(removeexception, RemoveException.class);
            return outputstream;
        }
    }

    public void setTarget(Remote remote)
    {
        // Any Remote that is not the expected home implementation fails here with
        // ClassCastException, leaving target unchanged.
        target = (EJSRemoteStatelessenterpriseserviceHome_9dde8a69)remote;
    }

    public org.omg.CORBA.Object thisObject()
    {
        return this;
    }

    // Rethrows any throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        // The unchecked cast is erased at run time, so a checked throwable leaves this method
        // without being declared; the RuntimeException return type only lets callers write "throw
        // rethrow(...)".
        throw (T)throwable;
    }

    /**
     * Repository ids that _ids reports, most specific interface first.
     */
    private static final String _type_ids[] = {
        "RMI:psdi.iface.gateway.MEAGatewayHome:0000000000000000", "RMI:javax.ejb.EJBHome:0000000000000000", "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000", "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"
    };
    /**
     * Receives every forwarded call; it stays null until setTarget runs.
     */
    private EJSRemoteStatelessenterpriseserviceHome_9dde8a69 target;
    /**
     * Non-null exactly while a delegate is attached; deactivate uses it to decide whether to
     * disconnect.
     */
    private ORB orb;

}
