/*
 * Builds lists of raw sound resource ids and has a sound service play them. Short cues queue one
 * fixed resource, while announcePrice spells an amount out of digit and word recordings. Every
 * playback goes through playSounds, which opens a new SoundServiceConnection for that call. It
 * then dispatches a PlaySoundCallback that plays the list and unbinds that same connection. No
 * state is kept between calls; only the constant taximeter table is shared.
 */
package ru.nordavan.taxi;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.nordavan.taxi.services.SoundServiceConnection;

public final class AudioAnnouncer
{
	/**
	 * Ten taximeter recordings, listed so that index 0 holds the first and index 9 the last.
	 */
	private static final int[] taximeterSoundIds = {
			R.raw.taxometer_s_1_zaezdom,
			R.raw.taxometer_s_2_zaezdami,
			R.raw.taxometer_s_3_zaezdami,
			R.raw.taxometer_s_4_zaezdami,
			R.raw.taxometer_s_5_zaezdami,
			R.raw.taxometer_s_6_zaezdami,
			R.raw.taxometer_s_7_zaezdami,
			R.raw.taxometer_s_8_zaezdami,
			R.raw.taxometer_s_9_zaezdami,
			R.raw.taxometer_s_10_zaezdami
	};

	public static void warmUp()
	{
	}

	/**
	 * One resource on the shared player, because separatePlayer is false.
	 */
	public static void playMessage(Activity context)
	{
		playSounds(context, Arrays.asList(R.raw.message), false);
	}

	public static void announcePrice(Activity context, int number)
	{
		// A zero amount queues and plays nothing at all.
		if (number == 0)
		{
			return;
		}

		final List soundIds = new ArrayList();

		// Only amounts above 20 get the normal intro; 20 and below, including 1 to 20, get the
		// empty-intro resource.
		if (number > 20)
		{
			soundIds.add(AppConfig.getIntroRaw());
		}
		else
		{
			soundIds.add(AppConfig.getIntroEmptyRaw());
		}

		// Thousands, hundreds, tens and units, spoken in that order
		int thousands = (number / 1000) % 10;
		// Each digit is taken modulo 10, so 3415 gives 3, 4, 1 and 5, and 12345 gives 2, 3, 4 and
		// 5, because digits above the thousands are dropped.
		int hundreds = (number / 100) % 10;
		int tens = (number / 10) % 10;
		int units = number % 10;

		if (thousands != 0)
		{
			// Thousands use n1f and n2f for 1 and 2, unlike the units, which use n1 and n2; digits
			// 3 to 9 share the same recordings.
			switch (thousands)
			{
				case 1:
					soundIds.add(R.raw.n1f);
					break;
				case 2:
					soundIds.add(R.raw.n2f);
					break;
				case 3:
					soundIds.add(R.raw.n3);
					break;
				case 4:
					soundIds.add(R.raw.n4);
					break;
				case 5:
					soundIds.add(R.raw.n5);
					break;
				case 6:
					soundIds.add(R.raw.n6);
					break;
				case 7:
					soundIds.add(R.raw.n7);
					break;
				case 8:
					soundIds.add(R.raw.n8);
					break;
				case 9:
					soundIds.add(R.raw.n9);
					break;
			}

			// The word after the thousands digit is picked by that digit: 1 gives thousand, 2 to 4
			// give thousands_i, and 5 to 9 give thousands.
			switch (thousands)
			{
				case 1:
					soundIds.add(R.raw.thousand);
					break;
				case 2:
				case 3:
				case 4:
					soundIds.add(R.raw.thousands_i);
					break;
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					soundIds.add(R.raw.thousands);
					break;
			}
		}

		if (hundreds != 0)
		{
			switch (hundreds)
			{
				case 1:
					soundIds.add(R.raw.n100);
					break;
				case 2:
					soundIds.add(R.raw.n200);
					break;
				case 3:
					soundIds.add(R.raw.n300);
					break;
				case 4:
					soundIds.add(R.raw.n400);
					break;
				case 5:
					soundIds.add(R.raw.n500);
					break;
				case 6:
					soundIds.add(R.raw.n600);
					break;
				case 7:
					soundIds.add(R.raw.n700);
					break;
				case 8:
					soundIds.add(R.raw.n800);
					break;
				case 9:
					soundIds.add(R.raw.n900);
					break;
			}
		}

		if (tens != 0)
		{
			switch (tens)
			{
				// Ten to nineteen are a single recording chosen by the units digit, so the units
				// block below skips them.
				case 1:
				{
					switch (units)
					{
						case 0:
							soundIds.add(R.raw.n10);
							break;
						case 1:
							soundIds.add(R.raw.n11);
							break;
						case 2:
							soundIds.add(R.raw.n12);
							break;
						case 3:
							soundIds.add(R.raw.n13);
							break;
						case 4:
							soundIds.add(R.raw.n14);

							break;
						case 5:
							soundIds.add(R.raw.n15);
							break;
						case 6:
							soundIds.add(R.raw.n16);
							break;
						case 7:
							soundIds.add(R.raw.n17);
							break;
						case 8:
							soundIds.add(R.raw.n18);
							break;
						case 9:
							soundIds.add(R.raw.n19);
							break;
					}
					break;
				}
				case 2:
					soundIds.add(R.raw.n20);
					break;
				case 3:
					soundIds.add(R.raw.n30);
					break;
				case 4:
					soundIds.add(R.raw.n40);
					break;
				case 5:
					soundIds.add(R.raw.n50);
					break;
				case 6:
					soundIds.add(R.raw.n60);
					break;
				case 7:
					soundIds.add(R.raw.n70);
					break;
				case 8:
					soundIds.add(R.raw.n80);
					break;
				case 9:
					soundIds.add(R.raw.n90);
					break;
			}

		}

		// Units are spoken only outside the teens, where the teen recording already covers them.
		if (tens != 1 && units != 0)
		{
			switch (units)
			{
				case 1:
					soundIds.add(R.raw.n1);
					break;
				case 2:
					soundIds.add(R.raw.n2);
					break;
				case 3:
					soundIds.add(R.raw.n3);
					break;
				case 4:
					soundIds.add(R.raw.n4);
					break;
				case 5:
					soundIds.add(R.raw.n5);
					break;
				case 6:
					soundIds.add(R.raw.n6);
					break;
				case 7:
					soundIds.add(R.raw.n7);
					break;
				case 8:
					soundIds.add(R.raw.n8);
					break;
				case 9:
					soundIds.add(R.raw.n9);
					break;
			}
		}
		
		// Teens always take rubls; otherwise 1 gives rubl, 2 to 4 give rubla, and 5 to 9 or 0 give
		// rubls. For example, 3415 queues the intro, n3, thousands_i, n400, n15 and rubls, while
		// 21 queues the intro, n20, n1 and rubl.
		if (tens == 1)
		{
			soundIds.add(R.raw.rubls);
		}
		else
		{
			if (units != 0)
			{
				switch (units)
				{
					case 1:
						soundIds.add(R.raw.rubl);
						break;
					case 2:
					case 3:
					case 4:
						soundIds.add(R.raw.rubla);
						break;
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						soundIds.add(R.raw.rubls);
						break;
				}
			}
			else
			{
				soundIds.add(R.raw.rubls);
			}
		}

		playSounds(context, soundIds, true);
	}

	/**
	 * A new connection is made on each call and handed to the callback, which unbinds it once
	 * playback has been requested.
	 */
	private static void playSounds(Context context, List resourceIds, boolean separatePlayer)
	{
		final SoundServiceConnection connection = new SoundServiceConnection(context);

		connection.dispatch(new PlaySoundCallback(resourceIds, separatePlayer, connection, context));
	}

	public static void log(String msg)
	{
	}

	public static void playReverse(Activity activity)
	{
		playSounds(activity, Arrays.asList(R.raw.reverse), false);
	}

	public static void playFreeAlert(Activity activity)
	{
		AppConfig.getFreeSoundRes();
		
		playSounds(activity, Arrays.asList(R.raw.alert_free_v7), false);
	}

	/**
	 * This cue and the taximeter arrival both ask for a separate player, as announcePrice does.
	 */
	public static void playGoOnOrder(Activity activity)
	{
		playSounds(activity, Arrays.asList(R.raw.go_on_order), true);
	}
	
	public static void playTaximeterArrival(Activity activity)
	{
		playSounds(activity, Arrays.asList(R.raw.taxometer_zaezd), true);
	}
}
