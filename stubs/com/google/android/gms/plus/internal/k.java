// Stand-in for the Play Services type com.google.android.gms.plus.internal.k (PlusClientImpl; it hands every request to the plus service, kept here in order).
package com.google.android.gms.plus.internal;

import android.net.Uri;

import com.google.android.gms.common.api.h;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.internal.zzlx$zzb;
import com.google.android.gms.plus.a.a.b_2;
import com.google.android.gms.plus.a.b.a_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class k implements h {
	/** The requests sent, oldest first: each is the callback followed by the arguments. */
	public final List requests = new ArrayList();
	private final a_2 zzbaf;

	public k(a_2 currentPerson) {
		zzbaf = currentPerson;
	}

	private ICancelToken zza(Object... request) {
		requests.add(Arrays.asList(request));
		return null;
	}

	public a_2 b() {
		return zzbaf;
	}

	public void a(zzlx$zzb callback) {
		zza(callback);
	}

	public void a(zzlx$zzb callback, int maxResults, String pageToken, Uri targetUrl, String type, String userId) {
		zza(callback, maxResults, pageToken, targetUrl, type, userId);
	}

	public void a(zzlx$zzb callback, b_2 moment) {
		zza(callback, moment);
	}

	public void a(String momentId) {
		zza(momentId);
	}

	public ICancelToken a(zzlx$zzb callback, int orderBy, String pageToken) {
		return zza(callback, orderBy, pageToken);
	}

	public ICancelToken a(zzlx$zzb callback, String pageToken) {
		return zza(callback, pageToken);
	}

	public void b(zzlx$zzb callback) {
		zza(callback);
	}

	public void a(zzlx$zzb callback, Collection personIds) {
		zza(callback, personIds);
	}

	public void a(zzlx$zzb callback, String[] personIds) {
		zza(callback, (Object) personIds);
	}
}
