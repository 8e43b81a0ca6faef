/*
 * Checks two kinds of map holder. a_2 and c export each stored entry with the given prefix put
 * before its key, and b_2 copies its map and prints its entries without the '&' that marks some
 * keys.
 */
package com.google.android.gms.analytics.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Analytics parameters exported under a key prefix, and hit parameters shown without '&'. */
public class ParameterExportTest {

	@Test
	public void parametersExportUnderThePrefix() {
		a_2 product = new a_2();
		product.a.put("nm", "Taxi ride");
		product.a.put("pr", "250");
		Map<String, String> expected = new HashMap<>();
		expected.put("pr1nm", "Taxi ride");
		expected.put("pr1pr", "250");
		assertEquals(expected, product.a("pr1"));
		// Clearing the exported map must leave the two stored entries in place, so each a(prefix)
		// call has to hand back a separate map.
		product.a("pr1").clear();
		assertEquals(2, product.a.size());

		c promotion = new c();
		promotion.a.put("id", "P7");
		assertEquals(java.util.Collections.singletonMap("il1id", "P7"), promotion.a("il1"));
	}

	@Test
	public void hitParametersCopyAndShowWithoutTheMarker() {
		b_2 hit = new b_2();
		hit.a = new HashMap<>();
		hit.a.put("&cd", "Orders");
		hit.a.put("t", "screenview");
		Map copy = hit.a();
		assertEquals(hit.a, copy);
		// The copy must equal the stored map but must not be the same object.
		assertNotSame(hit.a, copy);
		String text = hit.toString();
		// The key stored as "&cd" is expected to print as cd=Orders.
		assertTrue(text, text.contains("cd=Orders") && text.contains("t=screenview"));
		assertFalse(text, text.contains("&"));
	}
}
