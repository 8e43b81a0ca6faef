/*
 * Runs fitness, Plus and Wallet API calls through a zzmg client over fake services and checks each
 * pending result. FitnessService answers lookups and sensor (un)registrations on the request's
 * callback, and can be set down to throw. The Plus tests compare k's requests list, and the wallet
 * test logs every call through a proxy. Calls made before resume() only wait in a queue; resume()
 * runs them, and await() then returns the answer.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.w;
import com.google.android.gms.fitness.data.l;
import com.google.android.gms.fitness.data.p;
import com.google.android.gms.fitness.request.DataSourcesRequest;
import com.google.android.gms.fitness.request.SensorRegistrationRequest;
import com.google.android.gms.fitness.request.SensorUnregistrationRequest;
import com.google.android.gms.fitness.request.b_2;
import com.google.android.gms.fitness.request.c;
import com.google.android.gms.fitness.result.DataSourcesResult;
import com.google.android.gms.plus.a.b.a_2;
import com.google.android.gms.plus.e;
import com.google.android.gms.plus.internal.k;
import com.google.android.gms.wallet.FullWalletRequest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** API calls queued on a client, run on its service client, each answering with its result. */
public class ApiCallsTest {

	/** A fitness service that answers every request; it fails lookups while down. */
	static class FitnessService implements zzpi {
		/**
		 * Every listener object passed to register or unregister, in call order; the test counts
		 * entries to see which calls reached the service.
		 */
		final List<Object> listeners = new ArrayList<>();
		/**
		 * Status handed back to unregister calls; the test swaps it to make a removal fail.
		 */
		Status unregisterAnswer = Status.a;
		boolean down;

		public IBinder asBinder() {
			return null;
		}

		public void zza(DataSourcesRequest request) throws RemoteException {
			// While down, the lookup throws, and the test expects a failed DataSourcesResult with
			// no sources instead of an exception.
			if (down) {
				throw new RemoteException("gone");
			}
			request.callback.zza(new DataSourcesResult(Arrays.asList("gps"), Status.a));
		}

		public void zza(SensorRegistrationRequest request) {
			listeners.add(request.listener);
			request.callback.zzp(Status.a);
		}

		public void zza(SensorUnregistrationRequest request) {
			listeners.add(request.listener);
			request.callback.zzp(unregisterAnswer);
		}
	}

	@Test
	public void fitnessSensorCallsAnswerWithTheServiceReply() {
		FitnessService service = new FitnessService();
		zzmg client = new zzmg(new zzox(service));
		client.resume();
		zzpy sensors = new zzpy();
		DataSourcesResult found = (DataSourcesResult) sensors.findDataSources(client, new DataSourcesRequest(null, null)).await();
		assertEquals(Arrays.asList("gps"), found.getDataSources());

		b_2 listener = new b_2() {};
		assertSame(Status.a, sensors.add(client, new c(), listener).await());
		// The service receives the object p.a().b(listener) maps the caller's listener to, not the
		// caller's listener itself.
		l registration = p.a().b(listener);
		assertNotNull(registration);
		assertSame(registration, service.listeners.get(0));

		// A failed removal keeps the listener registered; a successful one drops it.
		service.unregisterAnswer = new Status(13);
		assertSame(service.unregisterAnswer, sensors.remove(client, listener).await());
		assertSame(registration, p.a().b(listener));
		service.unregisterAnswer = Status.a;
		assertSame(Status.a, sensors.remove(client, listener).await());
		assertNull(p.a().b(listener));
		// An unknown listener is answered at once, without the service.
		assertSame(Status.a, sensors.remove(client, listener).await());
		// One registration and two removals reached the service; the third removal never did.
		assertEquals(3, service.listeners.size());
	}

	@Test
	public void failedCallsAnswerWithTheirOwnResultType() {
		FitnessService service = new FitnessService();
		service.down = true;
		zzmg client = new zzmg(new zzox(service));
		client.resume();
		DataSourcesResult found = (DataSourcesResult) new zzpy().findDataSources(client, new DataSourcesRequest(null, null)).await();
		assertFalse(found.getStatus().d());
		assertTrue(found.getDataSources().isEmpty());

		zzmg plusClient = new zzmg(new k(null));
		plusClient.resume();
		w people = new zzro().loadVisible(plusClient, "tok");
		Status failed = new Status(7);
		((zzly) people).zzx(failed);
		e persons = (e) people.await();
		assertSame(failed, persons.getStatus());
		assertNull(((zzro$zza$1) persons).getPersonBuffer());
		assertSame(failed, new zzmq(plusClient).zzc(failed));
	}

	@Test
	public void plusCallsReachThePlusClientWithTheirArguments() {
		a_2 me = new a_2();
		k plus = new k(me);
		zzmg client = new zzmg(plus);
		client.resume();
		zzrn moments = new zzrn();
		zzro people = new zzro();
		assertSame(me, people.getCurrentPerson(client));
		assertSame(Status.a, moments.remove(client, "m1").await());
		w loaded = moments.load(client, 5, "page", null, "type", "me");
		w visible = people.loadVisible(client, 2, "page2");
		String[] ids = { "a", "b" };
		w named = people.load(client, ids);
		// Expected requests in call order: remove carries only the moment id, while each load
		// carries its pending result followed by its arguments.
		assertEquals(Arrays.asList(Arrays.asList("m1"), Arrays.asList(loaded, 5, "page", null, "type", "me"),
				Arrays.asList(visible, 2, "page2"), Arrays.asList(named, ids)), plus.requests);
	}

	@Test
	public void walletCallsWaitForTheConnectionThenAnswerSuccess() {
		final List<String> calls = new ArrayList<>();
		// Answers every call with null and logs the method name plus its arguments, for example
		// zzf[g1, m1, 3], so order and arguments compare as strings.
		zzsu wallet = (zzsu) Proxy.newProxyInstance(zzsu.class.getClassLoader(), new Class<?>[] { zzsu.class },
				(proxy, method, args) -> {
					calls.add(method.getName() + Arrays.asList(args));
					return null;
				});
		final List<w> queued = new ArrayList<>();
		// Captures each call handed to zza so the test can await all of them after resume().
		zzmg client = new zzmg(wallet) {
			@Override
			public w zza(zzlx$zza call) {
				queued.add(call);
				return super.zza(call);
			}
		};
		zzst payments = new zzst();
		FullWalletRequest request = new FullWalletRequest();
		payments.changeMaskedWallet(client, "g1", "m1", 3);
		payments.loadFullWallet(client, request, 4);
		payments.isNewUser(client, 5);
		// Nothing reaches the wallet before resume(): the three calls wait in the client's queue.
		assertTrue(calls.isEmpty());
		client.resume();
		assertEquals(Arrays.asList("zzf[g1, m1, 3]", "zza[" + request + ", 4]", "zzkW[5]"), calls);
		for (w call : queued) {
			assertSame(Status.a, call.await());
		}
	}
}
