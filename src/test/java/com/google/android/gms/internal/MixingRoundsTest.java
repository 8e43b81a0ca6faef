package com.google.android.gms.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;

/** The seven bitsliced mixing rounds all work on the words of one shared zzai. */
public class MixingRoundsTest {

	private static List<Field> words() {
		List<Field> fields = new ArrayList<>();
		for (Field f : zzai.class.getDeclaredFields()) {
			// Only instance longs are state; static fields are left out.
			if (f.getType() == long.class && !Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	private static zzai seeded(long seed) throws Exception {
		zzai state = new zzai();
		Random random = new Random(seed);
		// seeded() and snapshot() both call words(), so seeding and comparison use one field
		// order.
		for (Field f : words()) {
			// One seed gives the same values in the same order, so two states seeded alike start
			// equal.
			f.setLong(state, random.nextLong());
		}
		return state;
	}

	private static long[] snapshot(zzai state) throws Exception {
		List<Field> fields = words();
		long[] values = new long[fields.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = fields.get(i).getLong(state);
		}
		return values;
	}

	private static zzai.zza[] rounds(zzai s) {
		return new zzai.zza[] { new StateRound(s), new zzai$zzf(s), new zzai$zzi(s), new BitslicedRound(s),
				new StateMixer2(s), new BlockRound(s), new zzai$zzl(s) };
	}

	@Test
	public void roundsAdvanceOneSharedStateAndIgnoreTheirArrays() throws Exception {
		zzai a = seeded(7);
		zzai b = seeded(7);
		long[] start = snapshot(a);
		zzai.zza[] onA = rounds(a);
		for (zzai.zza round : onA) {
			round.zzc(new byte[] { 1, 2 }, new byte[16]);
		}
		// Fresh round objects on an equal state, with no arrays, end in the same state:
		// the rounds keep nothing of their own and read nothing from the arrays.
		for (zzai.zza round : rounds(b)) {
			round.zzc(null, null);
		}
		assertArrayEquals(snapshot(b), snapshot(a));
		// Also fails when the rounds change nothing, which the equality above would let pass.
		assertFalse(Arrays.equals(start, snapshot(a)));
		// Each round moves the shared state on, so a second pass does not repeat the first.
		for (zzai.zza round : onA) {
			long[] before = snapshot(a);
			round.zzc(null, null);
			assertFalse(round.getClass().getSimpleName(), Arrays.equals(before, snapshot(a)));
		}
	}

	@Test
	public void roundsOnDifferentStatesDoNotTouchEachOther() throws Exception {
		zzai a = seeded(1);
		zzai b = seeded(2);
		long[] bBefore = snapshot(b);
		for (zzai.zza round : rounds(a)) {
			round.zzc(null, null);
		}
		// Rounds built on a must leave b untouched: no round writes outside its own zzai.
		assertArrayEquals(bBefore, snapshot(b));
	}
}
