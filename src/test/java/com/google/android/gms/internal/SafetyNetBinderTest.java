/*
 * Checks the SafetyNet binder pair. zzrs.zza.zzdQ wraps a local Service in the zzrs$zza$zza proxy,
 * whose calls reach Service's overloads, which record their arguments. The second test asks the
 * stub for its interface name and checks the zzrp callback base.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SafetyNet service calls go through the proxy, a parcel and the stub in the same order. */
@RunWith(RobolectricTestRunner.class)
public class SafetyNetBinderTest {

	static class Service extends zzrs.zza {
		final List<Object> got = new ArrayList<>();

		/**
		 * Returning itself makes the proxy's transact calls land on this stub's own onTransact.
		 */
		public IBinder asBinder() {
			return this;
		}

		public void zza(zzrr callback) {
			got.add(Arrays.asList(callback));
		}

		public void zza(zzrr callback, byte[] payload) {
			// The payload bytes are turned back into a string so the test can compare them with
			// "nonce".
			got.add(Arrays.asList(callback, new String(payload)));
		}

		public void zza(zzrr callback, String target, int[] types, int option, String extra) {
			got.add(Arrays.asList(callback, target, Arrays.toString(types), option, extra));
		}
	}

	@Test
	public void proxyCallsReachTheStubWithTheirArguments() throws Exception {
		Service service = new Service();
		zzrs proxy = zzrs.zza.zzdQ(service);
		assertTrue(proxy instanceof zzrs$zza$zza);
		zzrp callback = new zzrp();
		proxy.zza(callback);
		proxy.zza(callback, "nonce".getBytes());
		// A null callback must arrive as null, and the int array is compared as its
		// Arrays.toString text.
		proxy.zza(null, "https://a.example/", new int[] { 4, 5 }, 1, "key");
		assertEquals(Arrays.asList(Arrays.asList(callback), Arrays.asList(callback, "nonce"),
				Arrays.asList(null, "https://a.example/", "[4, 5]", 1, "key")), service.got);
	}

	@Test
	public void stubNamesItsInterfaceAndTheCallbackBaseRefusesEveryCall() throws Exception {
		Service service = new Service();
		Parcel query = Parcel.obtain();
		// 1598968902 is Binder's INTERFACE_TRANSACTION code; the stub answers it by writing its
		// descriptor into the reply.
		service.transact(1598968902, Parcel.obtain(), query, 0);
		assertEquals("com.google.android.gms.safetynet.internal.ISafetyNetService", query.readString());

		zzrp callback = new zzrp();
		assertThrows(UnsupportedOperationException.class, () -> callback.zzeU("x"));
		assertThrows(UnsupportedOperationException.class, () -> callback.zza(Status.a, (com.google.android.gms.safetynet.AttestationData) null));
		// zzdP on the callback's own binder is expected to return the callback itself, not a
		// proxy.
		assertSame(callback, zzrr$zza.zzdP(callback.asBinder()));
	}
}
