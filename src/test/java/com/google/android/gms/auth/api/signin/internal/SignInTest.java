/*
 * Exercises the sign-in pieces under Robolectric. A SignInConfiguration is written to a Parcel and
 * read back through its CREATOR, then fed to the provider and handler lookups. Hand-built
 * SafeParcel data checks how IdpTokenType's reader treats an unknown field and a truncated object.
 * a_2 is checked to finish SignInHubActivity with a result matching each outcome.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.FacebookSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.h;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.b_2;
import com.google.android.gms.common.internal.safeparcel.c;
import com.google.android.gms.internal.zzlf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in parts: SafeParcel read/write, providers and their handlers, the result relay. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * The third and fourth arguments are null, so the round trip below checks nulls as well as
	 * values.
	 */
	private static SignInConfiguration config() {
		return new SignInConfiguration(1, "ru.nordavan.taxi", null, null,
				new GoogleSignInOptions(Arrays.asList(new Scope("email"))),
				new FacebookSignInOptions(Arrays.asList("public_profile")), "key");
	}

	@Test
	public void configurationSurvivesSafeParcelAndGivesProvidersWithScopes() {
		Parcel parcel = Parcel.obtain();
		config().writeToParcel(parcel, 0);
		// Rewinding to 0 is needed before reading; otherwise createFromParcel would start at the
		// end of the written data.
		parcel.setDataPosition(0);
		SignInConfiguration back = (SignInConfiguration) SignInConfiguration.CREATOR.createFromParcel(parcel);
		assertEquals(1, back.a);
		assertEquals("ru.nordavan.taxi", back.a());
		assertNull(back.b());
		assertNull(back.c());
		assertEquals("key", back.f());

		List providers = new ArrayList();
		Map scopes = new HashMap();
		m.a(back, providers, scopes);
		// The expected provider list puts Google before Facebook, and each is keyed to its own
		// scope list.
		assertEquals(Arrays.asList(h.GOOGLE, h.FACEBOOK), providers);
		assertEquals(Arrays.asList("email"), scopes.get(h.GOOGLE));
		assertEquals(Arrays.asList("public_profile"), scopes.get(h.FACEBOOK));

		o handlers = new o(Robolectric.buildActivity(Activity.class).get(), providers, scopes);
		assertTrue(handlers.a(h.FACEBOOK) instanceof zzlf);
		// Only Facebook gets a handler here: the lookup for Google answers null, and the handler
		// collection holds a single entry.
		assertNull(handlers.a(h.GOOGLE));
		assertEquals(1, handlers.a().size());
	}

	@Test
	public void readerSkipsUnknownFieldsAndRefusesOverreads() {
		Parcel parcel = Parcel.obtain();
		int start = c.a(parcel);
		c.a(parcel, 1, 2);
		// Field 9 is not one IdpTokenType reads, so the asserts below rely on it being skipped
		// while fields 1 and 2 still arrive.
		c.a(parcel, 9, 77);
		c.a(parcel, 2, "id_token", false);
		c.a(parcel, start);
		parcel.setDataPosition(0);
		IdpTokenType token = (IdpTokenType) IdpTokenType.CREATOR.createFromParcel(parcel);
		assertEquals(2, token.c);
		assertEquals("id_token", token.a());

		// An object whose stated size ends inside its first field.
		Parcel bad = Parcel.obtain();
		int begin = c.a(bad);
		c.a(bad, 1, 2);
		c.a(bad, begin);
		// Writes 4 over the int just before begin, the spot this test treats as the stated size,
		// so the reader must throw b_2 rather than read past the object.
		bad.setDataPosition(begin - 4);
		bad.writeInt(4);
		bad.setDataPosition(0);
		assertThrows(b_2.class, () -> IdpTokenType.CREATOR.createFromParcel(bad));
	}

	@Test
	public void providerOutcomeEndsTheActivityWithItsResult() {
		SignInHubActivity ok = Robolectric.buildActivity(SignInHubActivity.class).setup().get();
		Intent data = new Intent("token");
		// zzk with an intent finishes the activity with RESULT_OK and that same intent; zzk(null)
		// and zzmV both finish it with RESULT_CANCELED.
		new a_2(ok).zzk(data);
		assertTrue(ok.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
		assertSame(data, shadowOf(ok).getResultIntent());

		SignInHubActivity failed = Robolectric.buildActivity(SignInHubActivity.class).setup().get();
		new a_2(failed).zzk(null);
		assertTrue(failed.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());

		SignInHubActivity cancelled = Robolectric.buildActivity(SignInHubActivity.class).setup().get();
		new a_2(cancelled).zzmV();
		assertTrue(cancelled.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
	}
}
