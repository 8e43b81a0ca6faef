/*
 * Checks that values set on anonymous instances of k and l come back from their getters. Strings
 * are compared by equality, and the image list and icon by identity.
 */
package com.google.android.gms.ads.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.ads.formats.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The native-ad field holders give back each field from its own setter. */
public class NativeAdFieldsTest {

	@Test
	public void eachFieldComesBackFromItsOwnSetter() {
		List images = new ArrayList();
		b_2 icon = new b_2() {};
		k app = new k() {};
		// Before any setter runs, f() must be null and k() must be 0.0, so the unset defaults are
		// checked first.
		assertNull(app.f());
		assertEquals(0.0, app.k(), 0.0);
		app.a("headline");
		app.a(images);
		app.b("body");
		app.a(icon);
		app.c("install");
		app.a(4.5);
		app.d("store");
		app.e("free");
		assertEquals(Arrays.asList("headline", "body", "install", "store", "free"),
				Arrays.asList(app.f(), app.h(), app.j(), app.l(), app.m()));
		// assertSame requires the very list object that was passed in, not a copy of it.
		assertSame(images, app.g());
		assertSame(icon, app.i());
		assertEquals(4.5, app.k(), 0.0);

		l content = new l() {};
		content.a("headline");
		content.a(images);
		content.b("body");
		content.a(icon);
		content.c("open");
		content.d("advertiser");
		// For l the fourth string, set through d, is expected back from k() rather than from l().
		assertEquals(Arrays.asList("headline", "body", "open", "advertiser"),
				Arrays.asList(content.f(), content.h(), content.j(), content.k()));
		assertSame(images, content.g());
		assertSame(icon, content.i());
	}
}
