/*
 * Checks how the container joins the generated wrappers, homes and Ties to the beans. It covers
 * failure reporting to remote callers, create and remove on local and remote homes, and a call
 * made through an IIOP reference.
 */
package psdi.security.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.BAD_OPERATION;

import com.ibm.ejs.container.EJSContainer;
import com.ibm.ejs.container.Launcher;

import psdi.iface.workflow.WorkFlowServiceRemote;

/** The first commit's wrappers and Ties as the container joins them. */
class EJBWrappersTest {
	private final EJSContainer container = EJSContainer.getDefault();

	@Test
	void beanFailureReachesRemoteCaller() throws Exception {
		WorkFlowServiceRemote remote = (WorkFlowServiceRemote) container.wrapper("wfservice", "remote");
		// The bean's EJBException becomes the cause of the RemoteException, because postInvoke
		// wraps unchecked failures for remote wrappers.
		RemoteException re = assertThrows(RemoteException.class, () -> remote.processWorkflow(new byte[0], "NOSUCHWF"));
		assertInstanceOf(EJBException.class, re.getCause());
	}

	@Test
	void homesCreateAndRemove() throws Exception {
		AccessTokenProviderHomeRemote home = (AccessTokenProviderHomeRemote) container.homeWrapper("accesstokenprovider", "remote");
		AccessTokenProviderRemote bean = home.create();
		assertEquals("MXServer", bean.getBindingName());
		home.remove(bean.getHandle());
		// A session bean has no primary key, so removing by key throws RemoveException, while
		// removing by handle succeeds.
		assertThrows(RemoveException.class, () -> home.remove("key"));

		AccessTokenProviderHomeLocal localHome = (AccessTokenProviderHomeLocal) container.homeWrapper("accesstokenprovider", "local");
		assertEquals("MXServer", localHome.create().getBindingName());
		assertThrows(RemoveException.class, () -> localHome.remove("key"));
	}

	@Test
	void beanFromHomeTieAnswersThroughTheOrb() throws Throwable {
		container.setCaller("maxadmin");
		// The caller set above still reaches the bean when the call goes through the ORB.
		AccessTokenProviderRemote bean = (AccessTokenProviderRemote) Launcher.iiopReference(container, "accesstokenprovider");
		AccessToken token = bean.getAccessToken();
		assertEquals("maxadmin", token.getUserName());
		assertNotNull(token.getSessionKey());
		// An unknown operation name sent to the Tie is refused with BAD_OPERATION.
		assertThrows(BAD_OPERATION.class, () -> new _EJSRemoteStatelessaccesstokenprovider_87daf10b_Tie()._invoke("nosuchop", null, null));
	}
}
