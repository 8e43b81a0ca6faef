// Stand-in for the Play Services type com.google.android.gms.internal.zzai: the bitsliced state
// words that the mixing rounds (BitslicedRound, BlockRound, StateRound, StateMixer2, zzai$zzf/zzi/zzl)
// read and rewrite in place, and the round interface they implement.
package com.google.android.gms.internal;

public class zzai {
	long zzjz, zzjA, zzjB, zzjC, zzjD, zzjE, zzjF, zzjG, zzjH, zzjI, zzjJ, zzjK, zzjL;
	long zzjM, zzjN, zzjO, zzjP, zzjQ, zzjR, zzjS, zzjT, zzjU, zzjV, zzjW, zzjX, zzjY;
	long zzjZ, zzka, zzkb, zzkc, zzkd, zzke, zzkf, zzkg, zzkh, zzki, zzkj, zzkk, zzkl;
	long zzkm, zzkn, zzko, zzkp, zzkq, zzkr, zzks, zzkt, zzku, zzkv, zzkw, zzkx, zzky;
	long zzkz, zzkA, zzkB, zzkC, zzkD, zzkE, zzkF, zzkG, zzkH, zzkI, zzkJ, zzkK, zzkL;
	long zzkM, zzkN, zzkO, zzkP, zzkQ, zzkR, zzkS, zzkT, zzkU, zzkV, zzkW, zzkX, zzkY;
	long zzkZ, zzla, zzlb, zzlc, zzld, zzle, zzlf, zzlg, zzlh, zzli, zzlj, zzlk, zzll;
	long zzlm, zzln, zzlo, zzlp, zzlq, zzlr, zzls, zzlt, zzlu, zzlv, zzlw, zzlx, zzly;
	long zzlz, zzlA, zzlB, zzlC, zzlD, zzlE, zzlF, zzlG, zzlH, zzlI, zzlJ, zzlK, zzlL;
	long zzlM, zzlN, zzlO, zzlP, zzlQ, zzlR, zzlS, zzlT, zzlU, zzlV, zzlW, zzlX, zzlY;
	long zzlZ, zzma, zzmb, zzmc, zzmd, zzme, zzmf, zzmg, zzmh, zzmi, zzmj, zzmk, zzml;
	long zzmm, zzmn, zzmo, zzmp, zzmq, zzmr, zzms, zzmt, zzmu, zzmv, zzmw, zzmx, zzmy;
	long zzmz, zzmA, zzmB, zzmC, zzmD, zzmE, zzmF, zzmG, zzmH, zzmI, zzmJ, zzmK, zzmL;
	long zzmM, zzmN, zzmO, zzmP, zzmQ, zzmR, zzmS, zzmT, zzmU, zzmV, zzmW, zzmX, zzmY;
	long zzmZ, zzna, zznb, zznc, zznd, zzne, zznf;

	/** One mixing round over the state of the zzai it was built on; the arrays are not read. */
	public interface zza {
		void zzc(byte[] a, byte[] b);
	}
}
