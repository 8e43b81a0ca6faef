/*
 * Checks two zzmg helpers with recording proxies. zzmg$zzb, built from a request, a removal
 * callback and a binder, reacts to binder death or completion. zzmg$zzc's zzpv resumes a client so
 * its queued Plus load reaches k.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ae;
import com.google.android.gms.common.api.w;
import com.google.android.gms.plus.internal.k;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Cleanup of pending requests, and the update callback that resumes a client. */
public class PendingRequestTest {

	/**
	 * Logs each method name and answers Integer-returning calls with answer, boolean ones with
	 * true and all others with null, so unlinkToDeath returns true.
	 */
	private static <T> T record(Class<T> type, List<String> calls, Object answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			calls.add(m.getName());
			return m.getReturnType() == Integer.class ? answer : m.getReturnType() == boolean.class ? true : null;
		}));
	}

	@Test
	public void deathOrCompletionRunsTheRemovalCallbackOnceEachAndUnlinks() {
		int[] runs = { 0 };
		ae removalCallback = () -> runs[0]++;
		List<String> requestCalls = new ArrayList<>();
		List<String> binderCalls = new ArrayList<>();
		zzmg$zze request = record(zzmg$zze.class, requestCalls, 4);
		IBinder binder = record(IBinder.class, binderCalls, null);
		zzmg$zzb cleanup = new zzmg$zzb(request, removalCallback, binder);
		cleanup.binderDied();
		cleanup.zzc(request);
		// binderDied and zzc(request) each run the callback once, call zzoL once on the request
		// and unlink the binder once.
		assertEquals(2, runs[0]);
		assertEquals(Arrays.asList("zzoL", "zzoL"), requestCalls);
		assertEquals(Arrays.asList("unlinkToDeath", "unlinkToDeath"), binderCalls);
		// With the request gone the removal callback is skipped, but the binder is still unlinked.
		new zzmg$zzb(null, removalCallback, binder).binderDied();
		assertEquals(2, runs[0]);
		assertEquals(3, binderCalls.size());
	}

	@Test
	public void updateCallbackResumesTheClientAndRunsItsQueuedCalls() {
		k plus = new k(null);
		zzmg client = new zzmg(plus);
		w load = new zzrn().load(client);
		// Before zzpv the client is not resumed, so the load is still queued.
		assertTrue(plus.requests.isEmpty());
		new zzmg$zzc(client).zzpv();
		assertEquals(Arrays.asList(Arrays.asList(load)), plus.requests);
		// Once connected, calls that must run at once are accepted too.
		assertSame(Status.a, new zzrn().remove(client, "m1").await());
	}
}
