/*
 * Service whose methods exercise the action bean's handling of arrays, generic lists, primitive
 * and wrapper parameters, byte arrays, mbos and transactions. The static field keeps the exception
 * that update throws, so a caller can check that it arrives unchanged.
 */
package psdi.iface.action;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.server.AppService;
import psdi.txn.MXTransaction;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/** Service ACTIONTEST, registered by MAXActionServiceBeanTest: reaches the bean's branches the sample service does not. */
public class ActionTestService extends AppService {
	static MXApplicationException thrown;

	/**
	 * The test expects 0 when the request carries no values.
	 */
	public int sum(int[] values) {
		int sum = 0;
		for (int v : values) {
			sum += v;
		}
		return sum;
	}

	public String[] upper(List<String> words) {
		return words == null ? null : words.stream().map(String::toUpperCase).toArray(String[]::new);
	}

	/**
	 * n is primitive and must be sent; m is a Long that may arrive null, giving for example
	 * 4/null.
	 */
	public String describe(long n, Long m) {
		return n + "/" + m;
	}

	public byte[] reverse(byte[] data) {
		if (data == null) {
			return null;
		}
		byte[] reversed = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			reversed[i] = data[data.length - 1 - i];
		}
		return reversed;
	}

	/**
	 * Arrays.asList wraps the array without copying it.
	 */
	public List<MboRemote> assets(MboRemote[] assets) {
		return assets == null ? null : Arrays.asList(assets);
	}

	public MboRemote[] specs(List<MboRemote> specs) {
		return specs.toArray(new MboRemote[0]);
	}

	/**
	 * The status is set before the throw, so the failure shows whether the change is rolled back.
	 */
	public void update(MboRemote asset, String status, boolean fail, MXTransaction txn) throws MXException, RemoteException {
		asset.setValue("STATUS", status);
		if (fail) {
			thrown = new MXApplicationException("test", "failed");
			throw thrown;
		}
	}

	/** A list of mbo sets cannot be serialized, so the response fails after the change. */
	public List<MboSetRemote> badReturn(MboRemote asset, String status, MXTransaction txn) throws MXException, RemoteException {
		// The change happens before the unwritable return value is produced.
		asset.setValue("STATUS", status);
		return Collections.singletonList(asset.getThisMboSet());
	}
}
