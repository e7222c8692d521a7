package psdi.security.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA_2_3.portable.InputStream;

import com.ibm.ejs.container.EJSContainer;

import psdi.iface.workflow.WorkFlowServiceLocal;
import psdi.iface.workflow.WorkFlowServiceRemote;
import psdi.util.MXException;

/** The first commit's wrappers and Ties as the container joins them. */
class EJBWrappersTest {
	private final EJSContainer container = EJSContainer.getDefault();

	@Test
	void beanFailureReachesLocalAndRemoteCallers() throws Exception {
		WorkFlowServiceLocal local = (WorkFlowServiceLocal) container.wrapper("wfservice", "local");
		EJBException e = assertThrows(EJBException.class, () -> local.processWorkflow(new byte[0], "NOSUCHWF"));
		assertInstanceOf(MXException.class, e.getCausedByException());

		WorkFlowServiceRemote remote = (WorkFlowServiceRemote) container.wrapper("wfservice", "remote");
		RemoteException re = assertThrows(RemoteException.class, () -> remote.processWorkflow(new byte[0], "NOSUCHWF"));
		assertInstanceOf(EJBException.class, re.getCause());
	}

	@Test
	void homesCreateAndRemove() throws Exception {
		AccessTokenProviderHomeRemote home = (AccessTokenProviderHomeRemote) container.homeWrapper("accesstokenprovider", "remote");
		AccessTokenProviderRemote bean = home.create();
		assertEquals("MXServer", bean.getBindingName());
		assertTrue(bean.isIdentical(home.create()));
		assertTrue(home.getEJBMetaData().isStatelessSession());
		home.remove(bean.getHandle());
		assertThrows(RemoveException.class, () -> home.remove("key"));

		AccessTokenProviderHomeLocal localHome = (AccessTokenProviderHomeLocal) container.homeWrapper("accesstokenprovider", "local");
		assertEquals("MXServer", localHome.create().getBindingName());
		assertThrows(RemoveException.class, () -> localHome.remove("key"));
	}

	@Test
	void tieDispatchesByOperationName() throws Exception {
		ORB orb = ORB.init(new String[0], null);
		_EJSRemoteStatelessaccesstokenprovider_87daf10b_Tie tie = new _EJSRemoteStatelessaccesstokenprovider_87daf10b_Tie();
		tie.setTarget((EJSRemoteStatelessaccesstokenprovider_87daf10b) container.wrapper("accesstokenprovider", "remote"));
		ResponseHandler handler = new ResponseHandler() {
			public OutputStream createReply() {
				return orb.create_output_stream();
			}

			public OutputStream createExceptionReply() {
				return orb.create_output_stream();
			}
		};
		OutputStream reply = tie._invoke("_get_bindingName", orb.create_output_stream().create_input_stream(), handler);
		assertEquals("MXServer", ((InputStream) reply.create_input_stream()).read_value(String.class));
		container.setCaller("maxadmin");
		reply = tie._invoke("_get_accessToken", orb.create_output_stream().create_input_stream(), handler);
		AccessToken token = (AccessToken) ((InputStream) reply.create_input_stream()).read_value(AccessToken.class);
		assertNotNull(token.getSessionKey());
		assertThrows(BAD_OPERATION.class, () -> tie._invoke("nosuchop", orb.create_output_stream().create_input_stream(), handler));
	}
}
