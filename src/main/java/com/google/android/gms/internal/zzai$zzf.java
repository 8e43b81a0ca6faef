/*
 * Runs one fixed round of Boolean mixing over the fields of a shared zzai instance, held in zznn
 * and supplied by the constructor. zzc reads and rewrites those fields in place using only AND,
 * OR, XOR and NOT (written as x ^ -1). There are no shifts or additions, so each bit position of
 * every result depends only on the same bit position of its inputs, and nothing carries or
 * overflows. Some fields are folded into themselves with XOR and keep their new values after the
 * call, while most others serve as scratch and are overwritten many times. Because fields are
 * reused this way, the order of the statements fixes the result.
 */
package com.google.android.gms.internal;

/**
 * Implements zzai.zza with no state of its own. Every effect of zzc lands in the zzai held by
 * zznn, so several instances built on one zzai share and change the same fields.
 */
final class zzai$zzf implements zzai.zza {
    /**
     * The state that zzc reads and overwrites. The constructor stores the reference as passed, so
     * other holders of that zzai see each update. A null here surfaces as a NullPointerException
     * on the first statement of zzc.
     */
    final zzai zznn;

    zzai$zzf(zzai state) {
        this.zznn = state;
    }

    // Bitwise mixing step over the shared state; the byte arrays are not read.
    @Override
    public final void zzc(byte[] input, byte[] output) {
        // zzmD becomes its incoming value XORed with zzlP and zzjY, and the result is XORed into
        // zzmr. For bits zzlP=1, zzmD=0, zzjY=1 the new zzmD bit is 0 and zzmr keeps its bit. This
        // step and many later ones fold new bits into stored ones, so calling zzc twice does not
        // give the same state as calling it once. zzlP is read here before the block below reuses
        // it as scratch.
        this.zznn.zzmD = this.zznn.zzlP ^ this.zznn.zzmD;
        this.zznn.zzmD ^= this.zznn.zzjY;
        this.zznn.zzmr = this.zznn.zzmD ^ this.zznn.zzmr;
        // zzlQ keeps only its bits that are also set in zzjY and is then mixed with the incoming
        // zzmt. This has to come before zzmt is replaced by zzjA ^ zzkC, or zzlQ would absorb the
        // new value instead.
        this.zznn.zzlQ = this.zznn.zzjY & this.zznn.zzlQ;
        this.zznn.zzlQ = this.zznn.zzmt ^ this.zznn.zzlQ;
        // zzmt now switches to zzjA ^ zzkC and feeds both zzmD and the zzlP chain. The incoming
        // zzmt was needed only for zzlQ just above.
        this.zznn.zzmt = this.zznn.zzjA ^ this.zznn.zzkC;
        this.zznn.zzmD = this.zznn.zzmt ^ this.zznn.zzkm;
        // Together with the next statement this gives zzkm & ~zzmt, because (a | b) ^ b clears
        // exactly the bits of b. On four bits, zzkm=1100 and zzmt=1010 give 1110 after the OR and
        // 0100 after the XOR. The result is then folded into zzkU.
        this.zznn.zzlP = this.zznn.zzkm | this.zznn.zzmt;
        this.zznn.zzlP = this.zznn.zzmt ^ this.zznn.zzlP;
        this.zznn.zzkU = this.zznn.zzlP ^ this.zznn.zzkU;
        this.zznn.zzlP = this.zznn.zzkm | this.zznn.zzmt;
        // x ^ -1 flips every bit of x, so this keeps zzlP only where zzkK is clear. For zzlP=0110
        // and zzkK=0011 the complement ends in 1100, and zzlP becomes 0100. The masked value is
        // mixed with the incoming zzmy and folded into zzmo, which is read again when zzmA is
        // built.
        this.zznn.zzlP &= this.zznn.zzkK ^ -1;
        this.zznn.zzlP = this.zznn.zzmy ^ this.zznn.zzlP;
        this.zznn.zzmo = this.zznn.zzlP ^ this.zznn.zzmo;
        // zzlP is rebuilt as a chain: zzjA & ~zzkm, mixed with zzkC, widened by zzkK, mixed with
        // zzmh, widened by zzku, and finally XORed with the zzkU updated above. zzmh and zzku
        // enter with their incoming values here. zzmh is overwritten a few statements below, and
        // zzku only near the end of the method.
        this.zznn.zzlP = this.zznn.zzjA & (this.zznn.zzkm ^ -1);
        this.zznn.zzlP = this.zznn.zzkC ^ this.zznn.zzlP;
        this.zznn.zzlP = this.zznn.zzkK | this.zznn.zzlP;
        this.zznn.zzlP = this.zznn.zzmh ^ this.zznn.zzlP;
        this.zznn.zzlP = this.zznn.zzku | this.zznn.zzlP;
        this.zznn.zzlP = this.zznn.zzkU ^ this.zznn.zzlP;
        // zzkU is restarted, dropping the value just mixed into zzlP. It becomes (zzjA ^ zzjQ)
        // restricted to the zzjY bits, mixed with the incoming zzmq, kept only outside zzkK and
        // mixed with zzlQ. It is then folded through zzlu into zzjZ.
        this.zznn.zzkU = this.zznn.zzjA ^ this.zznn.zzjQ;
        this.zznn.zzkU &= this.zznn.zzjY;
        this.zznn.zzkU = this.zznn.zzmq ^ this.zznn.zzkU;
        this.zznn.zzkU = this.zznn.zzkK & (this.zznn.zzkU ^ -1);
        this.zznn.zzkU = this.zznn.zzlQ ^ this.zznn.zzkU;
        this.zznn.zzlu = this.zznn.zzkU ^ this.zznn.zzlu;
        this.zznn.zzjZ = this.zznn.zzlu ^ this.zznn.zzjZ;
        // zzjZ is not written again in this method, and these two statements split it against
        // zzkp. For zzjZ=1100 and zzkp=1010, zzlu = zzjZ & ~zzkp = 0100 and zzkU = zzkp | zzjZ =
        // 1110. Both values are picked up again in the zzjD block.
        this.zznn.zzlu = this.zznn.zzjZ & (this.zznn.zzkp ^ -1);
        this.zznn.zzkU = this.zznn.zzkp | this.zznn.zzjZ;
        // zzmq is overwritten with zzkC & zzjA only now, after its incoming value was consumed by
        // the zzkU chain above; moving this statement up would change zzkU. The new value is read
        // several times before zzmq is reworked into zzkC & ~zzjA.
        this.zznn.zzmq = this.zznn.zzkC & this.zznn.zzjA;
        this.zznn.zzmh = this.zznn.zzmq & this.zznn.zzkK;
        this.zznn.zzmh = this.zznn.zzmk ^ this.zznn.zzmh;
        this.zznn.zzmh &= this.zznn.zzku ^ -1;
        // zzme and zzkR absorb zzmq on top of their incoming values. zzkR is then widened by zzku
        // and left untouched until it is combined again just before being folded into zzjH.
        this.zznn.zzme = this.zznn.zzmq ^ this.zznn.zzme;
        this.zznn.zzkR = this.zznn.zzme ^ this.zznn.zzkR;
        this.zznn.zzkR = this.zznn.zzku | this.zznn.zzkR;
        // zzme is rebuilt as ((zzmq & ~zzkm) ^ zzmt) | zzkK and mixed with zzmD. It is then folded
        // into the incoming zzlg, widened by zzke, mixed with zzkT and XORed into zzkF. Afterwards
        // zzlg and zzkT are reused for the parts of zzkp and zzjZ that lie outside the new zzkF.
        this.zznn.zzme = this.zznn.zzmq & (this.zznn.zzkm ^ -1);
        this.zznn.zzme = this.zznn.zzmt ^ this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzkK | this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzmD ^ this.zznn.zzme;
        this.zznn.zzlg = this.zznn.zzme ^ this.zznn.zzlg;
        this.zznn.zzlg = this.zznn.zzlg | this.zznn.zzke;
        this.zznn.zzlg = this.zznn.zzkT ^ this.zznn.zzlg;
        this.zznn.zzkF = this.zznn.zzlg ^ this.zznn.zzkF;
        this.zznn.zzlg = this.zznn.zzkp & (this.zznn.zzkF ^ -1);
        this.zznn.zzkT = this.zznn.zzjZ & (this.zznn.zzkF ^ -1);
        // zzme gets a second, independent value: zzkm | zzmq mixed with the incoming zzlm, held
        // until it is mixed into zzmq further down. zzlm is then replaced by zzmq ^ (zzmq &
        // ~zzkm), which equals zzmq & zzkm. For example, zzmq=1110 and zzkm=0110 give 1000 and
        // then 0110.
        this.zznn.zzme = this.zznn.zzkm | this.zznn.zzmq;
        this.zznn.zzme = this.zznn.zzlm ^ this.zznn.zzme;
        this.zznn.zzlm = this.zznn.zzmq & (this.zznn.zzkm ^ -1);
        this.zznn.zzlm = this.zznn.zzmq ^ this.zznn.zzlm;
        this.zznn.zzmt = this.zznn.zzlm & (this.zznn.zzkK ^ -1);
        this.zznn.zzmt = this.zznn.zzlk ^ this.zznn.zzmt;
        // zzmh, already limited to bits outside zzku, is mixed with the zzmt built from zzlm. It
        // is then widened by zzke and mixed with zzlP before being folded into zzkH, which selects
        // the values in the long block that follows.
        this.zznn.zzmh = this.zznn.zzmt ^ this.zznn.zzmh;
        this.zznn.zzmh = this.zznn.zzmh | this.zznn.zzke;
        this.zznn.zzmh = this.zznn.zzlP ^ this.zznn.zzmh;
        this.zznn.zzkH = this.zznn.zzmh ^ this.zznn.zzkH;
        // From here the block combines zzkH with zzjF, zzjN and zzkl. Several fields (zzmt, zzlG,
        // zzmC, zzlD) are reassigned part way through, so each read takes whatever the latest
        // assignment left. zzmh is restarted here as zzjF & zzkH.
        this.zznn.zzmh = this.zznn.zzjF & this.zznn.zzkH;
        this.zznn.zzlP = this.zznn.zzjF & (this.zznn.zzkH ^ -1);
        this.zznn.zzlP &= this.zznn.zzjN;
        this.zznn.zzlP = this.zznn.zzkH ^ this.zznn.zzlP;
        this.zznn.zzlG = this.zznn.zzkH ^ this.zznn.zzlG;
        // zzlk and the next zzmt both equal zzjF & zzkH & ~zzkl. zzlk is set aside for the zzjV
        // step. zzmt goes on to be flipped by zzkH, folded into zzmE, and then reworked outside
        // zzjN.
        this.zznn.zzmt = this.zznn.zzkH & (this.zznn.zzkl ^ -1);
        this.zznn.zzlk = this.zznn.zzjF & this.zznn.zzmt;
        this.zznn.zzmt = this.zznn.zzjF & this.zznn.zzmt;
        this.zznn.zzmt = this.zznn.zzkH ^ this.zznn.zzmt;
        this.zznn.zzmE = this.zznn.zzmt ^ this.zznn.zzmE;
        this.zznn.zzmt &= this.zznn.zzjN ^ -1;
        this.zznn.zzmt = this.zznn.zzkH ^ this.zznn.zzmt;
        // zzmy works out to zzkl & ~zzkH & ~zzjF & ~zzjN, since (zzjF & m) ^ m keeps the bits of m
        // outside zzjF. zzmk is then reused as zzjN & ~(zzjF & zzmk) and mixed with zzlG.
        this.zznn.zzmk = this.zznn.zzkl & (this.zznn.zzkH ^ -1);
        this.zznn.zzmy = this.zznn.zzjF & this.zznn.zzmk;
        this.zznn.zzmy = this.zznn.zzmk ^ this.zznn.zzmy;
        this.zznn.zzmy &= this.zznn.zzjN ^ -1;
        this.zznn.zzmk = this.zznn.zzjF & this.zznn.zzmk;
        this.zznn.zzmk = this.zznn.zzjN & (this.zznn.zzmk ^ -1);
        this.zznn.zzmk = this.zznn.zzlG ^ this.zznn.zzmk;
        // zzlG now becomes zzkl | zzkH; its previous value was last read for zzmk. zzmb then
        // reduces to zzlG ^ (zzjF & ~(zzlG & ~zzkH)). For zzkl=0100, zzkH=0010 and zzjF=1111,
        // zzlG=0110, zzlG & ~zzkH=0100, zzjF & ~that=1011, and zzmb=1101.
        this.zznn.zzlG = this.zznn.zzkl | this.zznn.zzkH;
        this.zznn.zzlB = this.zznn.zzjF & (this.zznn.zzlG ^ -1);
        this.zznn.zzmh = this.zznn.zzlG ^ this.zznn.zzmh;
        this.zznn.zzmh = this.zznn.zzjN & (this.zznn.zzmh ^ -1);
        this.zznn.zzmb = this.zznn.zzlG & (this.zznn.zzkH ^ -1);
        this.zznn.zzmb = this.zznn.zzjF & (this.zznn.zzmb ^ -1);
        this.zznn.zzmb = this.zznn.zzlG ^ this.zznn.zzmb;
        // zzlG is replaced again, now by zzkl & zzkH. zzlD = zzkH & ~zzlG gives the zzkH bits
        // outside zzkl. zzls, zzlF, zzkN and zzln are built from these two, with the incoming zzmC
        // and zzln mixed in before zzmC itself is reassigned to zzkl ^ zzkH.
        this.zznn.zzlG = this.zznn.zzkl & this.zznn.zzkH;
        this.zznn.zzls = this.zznn.zzlG ^ this.zznn.zzjF;
        this.zznn.zzls = this.zznn.zzjN | this.zznn.zzls;
        this.zznn.zzlD = this.zznn.zzkH & (this.zznn.zzlG ^ -1);
        this.zznn.zzlF = this.zznn.zzjF & (this.zznn.zzlD ^ -1);
        this.zznn.zzkN = this.zznn.zzlF & this.zznn.zzjN;
        this.zznn.zzlF = this.zznn.zzjN | this.zznn.zzlF;
        this.zznn.zzlF = this.zznn.zzmC ^ this.zznn.zzlF;
        this.zznn.zzlD = this.zznn.zzjF & (this.zznn.zzlD ^ -1);
        this.zznn.zzlD = this.zznn.zzlG ^ this.zznn.zzlD;
        this.zznn.zzls = this.zznn.zzlD ^ this.zznn.zzls;
        this.zznn.zzln = this.zznn.zzlG ^ this.zznn.zzln;
        this.zznn.zzln = this.zznn.zzjN & this.zznn.zzln;
        this.zznn.zzln = this.zznn.zzmC ^ this.zznn.zzln;
        this.zznn.zzmC = this.zznn.zzkl ^ this.zznn.zzkH;
        // zzmf is zzlG ^ (zzjF & ~zzmC), with zzmC now zzkl ^ zzkH, and it completes zzmh. zzmC is
        // then flipped by zzjF and mixed into zzkN.
        this.zznn.zzmf = this.zznn.zzjF & (this.zznn.zzmC ^ -1);
        this.zznn.zzmf = this.zznn.zzlG ^ this.zznn.zzmf;
        this.zznn.zzmh = this.zznn.zzmf ^ this.zznn.zzmh;
        this.zznn.zzmC = this.zznn.zzmC ^ this.zznn.zzjF;
        this.zznn.zzkN = this.zznn.zzmC ^ this.zznn.zzkN;
        // zzmA folds in zzlm (now zzmq & zzkm), is widened by zzku, mixed with the incoming zzlE
        // and kept only outside zzke. It is then XORed with zzmo before being folded into zzjJ.
        // zzmo holds the value from the zzlP chain near the top, so that chain must run first.
        this.zznn.zzmA = this.zznn.zzlm ^ this.zznn.zzmA;
        this.zznn.zzmA = this.zznn.zzku | this.zznn.zzmA;
        this.zznn.zzmA = this.zznn.zzlE ^ this.zznn.zzmA;
        this.zznn.zzmA &= this.zznn.zzke ^ -1;
        this.zznn.zzmA = this.zznn.zzmo ^ this.zznn.zzmA;
        this.zznn.zzjJ = this.zznn.zzmA ^ this.zznn.zzjJ;
        // zzmq is still zzkC & zzjA, so zzkC & ~zzmq equals zzkC & ~zzjA. It is widened by zzkm
        // and mixed with the incoming zzmx, then used twice. Its complement within zzkK, mixed
        // with zzmD, goes into zzkL. Its part outside zzkK, mixed with zzme, goes into zzkR.
        this.zznn.zzmq = this.zznn.zzkC & (this.zznn.zzmq ^ -1);
        this.zznn.zzmq = this.zznn.zzkm | this.zznn.zzmq;
        this.zznn.zzmq = this.zznn.zzmx ^ this.zznn.zzmq;
        this.zznn.zzmx = this.zznn.zzkK & (this.zznn.zzmq ^ -1);
        this.zznn.zzmx = this.zznn.zzmD ^ this.zznn.zzmx;
        this.zznn.zzkL = this.zznn.zzmx ^ this.zznn.zzkL;
        this.zznn.zzmq &= this.zznn.zzkK ^ -1;
        this.zznn.zzmq = this.zznn.zzme ^ this.zznn.zzmq;
        this.zznn.zzkR = this.zznn.zzmq ^ this.zznn.zzkR;
        // zzkR is kept only outside zzke, mixed with zzkL and folded into zzjH. Several fields
        // then start from the same expression: zzkL, zzmx and zzmA get zzjH & zzkf; zzkR and zzmo
        // get zzjH & ~zzkf; zzmq and zzme get zzkL & ~zzjX. Each is later updated along its own
        // path, so merging any of them into one field would change the results.
        this.zznn.zzkR &= this.zznn.zzke ^ -1;
        this.zznn.zzkR = this.zznn.zzkL ^ this.zznn.zzkR;
        this.zznn.zzjH = this.zznn.zzkR ^ this.zznn.zzjH;
        this.zznn.zzkR = this.zznn.zzjH & (this.zznn.zzkf ^ -1);
        this.zznn.zzkL = this.zznn.zzjH & this.zznn.zzkf;
        this.zznn.zzmq = this.zznn.zzkL & (this.zznn.zzjX ^ -1);
        this.zznn.zzme = this.zznn.zzkL & (this.zznn.zzjX ^ -1);
        this.zznn.zzmx = this.zznn.zzjH & this.zznn.zzkf;
        // zzkf ^ (zzjH & ~zzkf) is zzkf | zzjH, because the two operands share no bits. For
        // example, zzjH=1100 and zzkf=1010 give 0100 and then 1110.
        this.zznn.zzmD = this.zznn.zzjH & (this.zznn.zzkf ^ -1);
        this.zznn.zzmD = this.zznn.zzkf ^ this.zznn.zzmD;
        this.zznn.zzmA = this.zznn.zzjH & this.zznn.zzkf;
        this.zznn.zzmo = this.zznn.zzjH & (this.zznn.zzkf ^ -1);
        // zzjI is read here with its incoming value and is only updated in the zzkJ block much
        // later. zzjI & ~zzjA is folded through the incoming zzlV, masked outside zzkK, mixed with
        // zzlQ and passed through zzmu into zzkd, which selects the next block. The same zzlE
        // later feeds zzkO on the way to zzkn.
        this.zznn.zzlE = this.zznn.zzjI & (this.zznn.zzjA ^ -1);
        this.zznn.zzlV = this.zznn.zzlE ^ this.zznn.zzlV;
        this.zznn.zzlV &= this.zznn.zzkK ^ -1;
        this.zznn.zzlV = this.zznn.zzlQ ^ this.zznn.zzlV;
        this.zznn.zzmu = this.zznn.zzlV ^ this.zznn.zzmu;
        this.zznn.zzkd = this.zznn.zzmu ^ this.zznn.zzkd;
        // Three results of the zzkH block, zzlk, zzmb and zzmy, are each ORed with zzkd and mixed
        // with a partner from that block. They are consumed once zzjV is known.
        this.zznn.zzlk = this.zznn.zzkd | this.zznn.zzlk;
        this.zznn.zzlk = this.zznn.zzlP ^ this.zznn.zzlk;
        this.zznn.zzmb = this.zznn.zzkd | this.zznn.zzmb;
        this.zznn.zzmb = this.zznn.zzlD ^ this.zznn.zzmb;
        this.zznn.zzmy = this.zznn.zzkd | this.zznn.zzmy;
        this.zznn.zzmy = this.zznn.zzls ^ this.zznn.zzmy;
        this.zznn.zzmm = this.zznn.zzkd ^ this.zznn.zzmm;
        // Starts the block driven by zzjz, zzkd and zzkB. zzlD reduces to zzjz & ~zzkd: with
        // zzjz=1010 and zzkd=0110, the OR is 1110 and clearing zzkd leaves 1000.
        this.zznn.zzls = this.zznn.zzjz | this.zznn.zzkd;
        this.zznn.zzlD = this.zznn.zzls & (this.zznn.zzkd ^ -1);
        this.zznn.zzlP = this.zznn.zzkB & (this.zznn.zzlD ^ -1);
        this.zznn.zzlP = this.zznn.zzjz ^ this.zznn.zzlP;
        this.zznn.zzmu = this.zznn.zzkB & (this.zznn.zzls ^ -1);
        this.zznn.zzmu = this.zznn.zzls ^ this.zznn.zzmu;
        this.zznn.zzlV = this.zznn.zzkB & (this.zznn.zzls ^ -1);
        // zzlQ, zzlc and zzmH (set below) hold the three bit classes zzjz & zzkd, zzjz & ~zzkd and
        // zzkd & ~zzjz. zzkN further down is their union, zzjz ^ zzkd. Each class is ANDed with
        // zzkB into several fields that are then mixed differently, and zzlc itself ends as zzkB &
        // zzjz & ~zzkd.
        this.zznn.zzlQ = this.zznn.zzjz & this.zznn.zzkd;
        this.zznn.zzlm = this.zznn.zzkB & this.zznn.zzlQ;
        this.zznn.zzlm = this.zznn.zzjz ^ this.zznn.zzlm;
        this.zznn.zzmC = this.zznn.zzkB & this.zznn.zzlQ;
        this.zznn.zzmf = this.zznn.zzkB & this.zznn.zzlQ;
        this.zznn.zzmf = this.zznn.zzkd ^ this.zznn.zzmf;
        this.zznn.zzlc = this.zznn.zzjz & (this.zznn.zzkd ^ -1);
        this.zznn.zzlV = this.zznn.zzlc ^ this.zznn.zzlV;
        this.zznn.zzlO = this.zznn.zzkB & this.zznn.zzlc;
        this.zznn.zzkY = this.zznn.zzlc ^ this.zznn.zzkB;
        this.zznn.zzli = this.zznn.zzkB & this.zznn.zzlc;
        this.zznn.zzli = this.zznn.zzkd ^ this.zznn.zzli;
        this.zznn.zzlr = this.zznn.zzkB & this.zznn.zzlc;
        this.zznn.zzmG = this.zznn.zzkB & this.zznn.zzlc;
        this.zznn.zzmG = this.zznn.zzlQ ^ this.zznn.zzmG;
        this.zznn.zzlc = this.zznn.zzkB & this.zznn.zzlc;
        // zzlG, still zzkl & zzkH, loses the zzkd bits and is mixed with zzlB from the zzkH block.
        // zzlB must be read here before the next statement overwrites it with zzkB & zzkd.
        this.zznn.zzlG &= this.zznn.zzkd ^ -1;
        this.zznn.zzlG = this.zznn.zzlB ^ this.zznn.zzlG;
        this.zznn.zzlB = this.zznn.zzkB & this.zznn.zzkd;
        this.zznn.zzlB = this.zznn.zzlQ ^ this.zznn.zzlB;
        this.zznn.zzmH = this.zznn.zzkd & (this.zznn.zzjz ^ -1);
        this.zznn.zzlO = this.zznn.zzmH ^ this.zznn.zzlO;
        this.zznn.zzmH = this.zznn.zzkB & this.zznn.zzmH;
        // The remaining zzkH-block results (zzmh, zzmE, zzlF, zzmt) are each merged with zzkd in
        // the same way, by OR or by clearing the zzkd bits, and then mixed with a partner value.
        // zzmt's partner, zzle, is read with its incoming value.
        this.zznn.zzmh = this.zznn.zzkd | this.zznn.zzmh;
        this.zznn.zzmh = this.zznn.zzmk ^ this.zznn.zzmh;
        this.zznn.zzmk = this.zznn.zzkB & this.zznn.zzkd;
        this.zznn.zzmk = this.zznn.zzjz ^ this.zznn.zzmk;
        this.zznn.zzmE &= this.zznn.zzkd ^ -1;
        this.zznn.zzmE = this.zznn.zzln ^ this.zznn.zzmE;
        this.zznn.zzlF &= this.zznn.zzkd ^ -1;
        this.zznn.zzlF = this.zznn.zzkN ^ this.zznn.zzlF;
        this.zznn.zzkN = this.zznn.zzjz ^ this.zznn.zzkd;
        this.zznn.zzln = this.zznn.zzkB & (this.zznn.zzkN ^ -1);
        this.zznn.zzmH = this.zznn.zzkN ^ this.zznn.zzmH;
        this.zznn.zzlr = this.zznn.zzkN ^ this.zznn.zzlr;
        this.zznn.zzkN = this.zznn.zzkB & (this.zznn.zzkN ^ -1);
        this.zznn.zzkN = this.zznn.zzjz ^ this.zznn.zzkN;
        this.zznn.zzmt &= this.zznn.zzkd ^ -1;
        this.zznn.zzmt = this.zznn.zzle ^ this.zznn.zzmt;
        // zzlE, still zzjI & ~zzjA, is chained through the incoming zzkO, zzlR and zzlq. The
        // result is replaced by its complement within the incoming zzkg, mixed with zzjM and
        // folded into zzkn. The four values after it all derive from zzkn and zzjX and are
        // consumed in the zzjB block near the end.
        this.zznn.zzkO = this.zznn.zzlE ^ this.zznn.zzkO;
        this.zznn.zzlR = this.zznn.zzkO ^ this.zznn.zzlR;
        this.zznn.zzlq = this.zznn.zzlR ^ this.zznn.zzlq;
        this.zznn.zzlq = this.zznn.zzkg & (this.zznn.zzlq ^ -1);
        this.zznn.zzlq = this.zznn.zzjM ^ this.zznn.zzlq;
        this.zznn.zzkn = this.zznn.zzlq ^ this.zznn.zzkn;
        this.zznn.zzlq = this.zznn.zzjX & (this.zznn.zzkn ^ -1);
        this.zznn.zzjM = this.zznn.zzjX & (this.zznn.zzkn ^ -1);
        this.zznn.zzlR = this.zznn.zzkn | this.zznn.zzjX;
        this.zznn.zzkO = this.zznn.zzkn | this.zznn.zzjX;
        // zzlE is reused: (zzjQ | zzjA) ^ zzjA equals zzjQ & ~zzjA, so zzjQ=1100 and zzjA=1010
        // give 1110 and then 0100. After masking by zzjY and mixing, it goes through zzll, taken
        // as its complement within zzkg, and the zzmr value set at the top, into zzjL.
        this.zznn.zzlE = this.zznn.zzjQ | this.zznn.zzjA;
        this.zznn.zzlE = this.zznn.zzjA ^ this.zznn.zzlE;
        this.zznn.zzlE &= this.zznn.zzjY;
        this.zznn.zzlE = this.zznn.zzmz ^ this.zznn.zzlE;
        this.zznn.zzll = this.zznn.zzlE ^ this.zznn.zzll;
        this.zznn.zzll = this.zznn.zzkg & (this.zznn.zzll ^ -1);
        this.zznn.zzll = this.zznn.zzmr ^ this.zznn.zzll;
        this.zznn.zzjL = this.zznn.zzll ^ this.zznn.zzjL;
        // zzkk is built from zzjB, read before it is updated in this call, and from zzlz, zzmi,
        // zzlb, zzkD, zzlT and zzkk. None of these is written in this method before this point, so
        // all of them carry their stored values in.
        this.zznn.zzlz &= this.zznn.zzjB ^ -1;
        this.zznn.zzlz = this.zznn.zzmi ^ this.zznn.zzlz;
        this.zznn.zzlb = this.zznn.zzlz ^ this.zznn.zzlb;
        this.zznn.zzlb = this.zznn.zzkD | this.zznn.zzlb;
        this.zznn.zzlb = this.zznn.zzlT ^ this.zznn.zzlb;
        this.zznn.zzkk = this.zznn.zzlb ^ this.zznn.zzkk;
        // Each pair shaped X = zzkk & X, then X = Y ^ X, keeps the stored X bits where zzkk is set
        // and lets Y through, flipped by them. For zzkk=1100, X=1010 and Y=0110 the steps give
        // 1000 and then 1110. The variants using X ^ -1 take the complement of X inside zzkk
        // instead.
        this.zznn.zzkP = this.zznn.zzkk & this.zznn.zzkP;
        this.zznn.zzkP = this.zznn.zzjR ^ this.zznn.zzkP;
        // zzkI and zzlZ are ORed in with the values they held on entry. Both are rewritten later
        // in this call: zzkI from the zzkJ block and zzlZ just before zzkh.
        this.zznn.zzkP = this.zznn.zzkP | this.zznn.zzkI;
        this.zznn.zzjR = this.zznn.zzkk & this.zznn.zzkW;
        this.zznn.zzjR = this.zznn.zzkM ^ this.zznn.zzjR;
        this.zznn.zzjR = this.zznn.zzlZ | this.zznn.zzjR;
        this.zznn.zzmj = this.zznn.zzkk & this.zznn.zzmj;
        this.zznn.zzmj = this.zznn.zzlp ^ this.zznn.zzmj;
        this.zznn.zzkZ = this.zznn.zzkk & (this.zznn.zzkZ ^ -1);
        this.zznn.zzkZ = this.zznn.zzlX ^ this.zznn.zzkZ;
        this.zznn.zzkV = this.zznn.zzkk & this.zznn.zzkV;
        this.zznn.zzkV = this.zznn.zzkX ^ this.zznn.zzkV;
        this.zznn.zzkV = this.zznn.zzkV | this.zznn.zzkI;
        this.zznn.zzkX = this.zznn.zzkk & (this.zznn.zzlN ^ -1);
        this.zznn.zzkX = this.zznn.zzla ^ this.zznn.zzkX;
        this.zznn.zzjR = this.zznn.zzkX ^ this.zznn.zzjR;
        this.zznn.zzkW = this.zznn.zzkk & this.zznn.zzkW;
        this.zznn.zzkW = this.zznn.zzmn ^ this.zznn.zzkW;
        this.zznn.zzkW = this.zznn.zzlZ | this.zznn.zzkW;
        this.zznn.zzlU = this.zznn.zzkk & this.zznn.zzlU;
        this.zznn.zzlU = this.zznn.zzkS ^ this.zznn.zzlU;
        this.zznn.zzlU &= this.zznn.zzkI ^ -1;
        this.zznn.zzlf = this.zznn.zzkk & (this.zznn.zzlf ^ -1);
        this.zznn.zzlf = this.zznn.zzkQ ^ this.zznn.zzlf;
        this.zznn.zzkP = this.zznn.zzlf ^ this.zznn.zzkP;
        this.zznn.zzjP = this.zznn.zzkP ^ this.zznn.zzjP;
        // zzjP, just completed from the zzkk block, now combines with zzjH, zzkf, zzjX and zzjz.
        // zzmA receives zzkf & zzjP XORed with its earlier zzjH & zzkf value and is widened by
        // zzjX. It is later finished with zzlp and mixed into zzmq.
        this.zznn.zzkP = this.zznn.zzkf & this.zznn.zzjP;
        this.zznn.zzmA = this.zznn.zzkP ^ this.zznn.zzmA;
        this.zznn.zzmA = this.zznn.zzjX | this.zznn.zzmA;
        // zzlf = zzkP ^ (zzjH & ~(zzkf & ~zzkP)). For zzkf=1110, zzjP=1100 and zzjH=1011:
        // zzkP=1100, zzkf & ~zzkP=0010, zzjH & ~0010=1001, and zzlf=0101.
        this.zznn.zzlf = this.zznn.zzkf & (this.zznn.zzkP ^ -1);
        this.zznn.zzlf = this.zznn.zzjH & (this.zznn.zzlf ^ -1);
        this.zznn.zzlf = this.zznn.zzkP ^ this.zznn.zzlf;
        this.zznn.zzkQ = this.zznn.zzjH & this.zznn.zzkP;
        this.zznn.zzkS = this.zznn.zzjH & this.zznn.zzjP;
        this.zznn.zzmn = this.zznn.zzkS & (this.zznn.zzjX ^ -1);
        this.zznn.zzmn = this.zznn.zzmD ^ this.zznn.zzmn;
        this.zznn.zzkS = this.zznn.zzjX | this.zznn.zzkS;
        this.zznn.zzkX = this.zznn.zzkf & (this.zznn.zzjP ^ -1);
        this.zznn.zzkX = this.zznn.zzkX ^ this.zznn.zzjH;
        this.zznn.zzme = this.zznn.zzkX ^ this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzme & (this.zznn.zzjz ^ -1);
        this.zznn.zzla = this.zznn.zzjP & (this.zznn.zzkf ^ -1);
        this.zznn.zzlX = this.zznn.zzjH & this.zznn.zzla;
        this.zznn.zzlX = this.zznn.zzkP ^ this.zznn.zzlX;
        this.zznn.zzlX = this.zznn.zzjX | this.zznn.zzlX;
        this.zznn.zzlX = this.zznn.zzlf ^ this.zznn.zzlX;
        // zzmx still holds zzjH & zzkf, which shares no bits with zzla = zzjP & ~zzkf, so this XOR
        // acts as an OR. The result is then split around zzjX into zzlf and a new zzmx.
        this.zznn.zzmx = this.zznn.zzla ^ this.zznn.zzmx;
        this.zznn.zzlf = this.zznn.zzmx & (this.zznn.zzjX ^ -1);
        this.zznn.zzlf = this.zznn.zzkR ^ this.zznn.zzlf;
        this.zznn.zzlf &= this.zznn.zzjz ^ -1;
        this.zznn.zzlf = this.zznn.zzmn ^ this.zznn.zzlf;
        this.zznn.zzmx = this.zznn.zzjX & (this.zznn.zzmx ^ -1);
        this.zznn.zzmx = this.zznn.zzkR ^ this.zznn.zzmx;
        this.zznn.zzmx = this.zznn.zzjz | this.zznn.zzmx;
        this.zznn.zzmn = this.zznn.zzla & (this.zznn.zzjz ^ -1);
        this.zznn.zzla = this.zznn.zzla | this.zznn.zzjX;
        // zzlp first holds (zzjP | zzkf) ^ zzjH to finish zzmA. It is then reused as (zzjP | zzkf)
        // & ~zzkf, which is zzjP & ~zzkf. zzmo, still zzjH & ~zzkf, absorbs it and is widened by
        // zzjX along two different paths.
        this.zznn.zzkP = this.zznn.zzjP | this.zznn.zzkf;
        this.zznn.zzlp = this.zznn.zzkP ^ this.zznn.zzjH;
        this.zznn.zzmA = this.zznn.zzlp ^ this.zznn.zzmA;
        this.zznn.zzlp = this.zznn.zzkP & (this.zznn.zzkf ^ -1);
        this.zznn.zzmo = this.zznn.zzlp ^ this.zznn.zzmo;
        this.zznn.zzkM = this.zznn.zzmo | this.zznn.zzjX;
        this.zznn.zzkM = this.zznn.zzkL ^ this.zznn.zzkM;
        this.zznn.zzkM &= this.zznn.zzjz ^ -1;
        this.zznn.zzmo = this.zznn.zzmo | this.zznn.zzjX;
        this.zznn.zzmo = this.zznn.zzkX ^ this.zznn.zzmo;
        this.zznn.zzmx = this.zznn.zzmo ^ this.zznn.zzmx;
        this.zznn.zzmo = this.zznn.zzjH & (this.zznn.zzkP ^ -1);
        this.zznn.zzmo = this.zznn.zzkP ^ this.zznn.zzmo;
        this.zznn.zzmo = this.zznn.zzjX & (this.zznn.zzmo ^ -1);
        this.zznn.zzmo = this.zznn.zzmD ^ this.zznn.zzmo;
        this.zznn.zzmn = this.zznn.zzmo ^ this.zznn.zzmn;
        // zzmo is restarted as zzjP ^ zzkf and used in turn for zzmD, zzkS, zzmq and zzkQ. Its
        // previous value was already folded into zzmn.
        this.zznn.zzmo = this.zznn.zzjP ^ this.zznn.zzkf;
        this.zznn.zzmD = this.zznn.zzjH & this.zznn.zzmo;
        this.zznn.zzmD = this.zznn.zzlp ^ this.zznn.zzmD;
        this.zznn.zzla = this.zznn.zzmD ^ this.zznn.zzla;
        this.zznn.zzla &= this.zznn.zzjz ^ -1;
        this.zznn.zzla = this.zznn.zzlX ^ this.zznn.zzla;
        this.zznn.zzkS = this.zznn.zzmo ^ this.zznn.zzkS;
        this.zznn.zzme = this.zznn.zzkS ^ this.zznn.zzme;
        this.zznn.zzmq = this.zznn.zzmo ^ this.zznn.zzmq;
        this.zznn.zzmq = this.zznn.zzjz | this.zznn.zzmq;
        this.zznn.zzmq = this.zznn.zzmA ^ this.zznn.zzmq;
        this.zznn.zzkQ = this.zznn.zzmo ^ this.zznn.zzkQ;
        this.zznn.zzkQ = this.zznn.zzjX & this.zznn.zzkQ;
        this.zznn.zzkQ = this.zznn.zzkR ^ this.zznn.zzkQ;
        this.zznn.zzkM = this.zznn.zzkQ ^ this.zznn.zzkM;
        // Three more stored fields, zzlK, zzlN and zzlC, are selected by zzkk in the same way.
        // zzlC is masked outside zzkI, mixed with zzkZ from the earlier zzkk step, and folded into
        // zzjV.
        this.zznn.zzlK = this.zznn.zzkk & this.zznn.zzlK;
        this.zznn.zzlK = this.zznn.zzma ^ this.zznn.zzlK;
        this.zznn.zzkW = this.zznn.zzlK ^ this.zznn.zzkW;
        this.zznn.zzlN = this.zznn.zzkk & (this.zznn.zzlN ^ -1);
        this.zznn.zzlN = this.zznn.zzmc ^ this.zznn.zzlN;
        this.zznn.zzlN = this.zznn.zzlN | this.zznn.zzlZ;
        this.zznn.zzlC = this.zznn.zzkk & (this.zznn.zzlC ^ -1);
        this.zznn.zzlC = this.zznn.zzlJ ^ this.zznn.zzlC;
        this.zznn.zzlC &= this.zznn.zzkI ^ -1;
        this.zznn.zzlC = this.zznn.zzkZ ^ this.zznn.zzlC;
        this.zznn.zzjV = this.zznn.zzlC ^ this.zznn.zzjV;
        // Four persistent fields are updated in the same shape. A prepared value is masked by
        // zzjV, either kept inside it or complemented within it, mixed with a second prepared
        // value, and XORed into zzkc, zzkg, zzky or zzkC. zzkC and zzkg were read earlier with
        // their entry values, and only those earlier reads see the old state.
        this.zznn.zzlG = this.zznn.zzjV & (this.zznn.zzlG ^ -1);
        this.zznn.zzlG = this.zznn.zzlF ^ this.zznn.zzlG;
        this.zznn.zzkc = this.zznn.zzlG ^ this.zznn.zzkc;
        this.zznn.zzlk = this.zznn.zzlk & this.zznn.zzjV;
        this.zznn.zzlk = this.zznn.zzmt ^ this.zznn.zzlk;
        this.zznn.zzkg = this.zznn.zzlk ^ this.zznn.zzkg;
        this.zznn.zzmb = this.zznn.zzjV & (this.zznn.zzmb ^ -1);
        this.zznn.zzmb = this.zznn.zzmh ^ this.zznn.zzmb;
        this.zznn.zzky = this.zznn.zzmb ^ this.zznn.zzky;
        this.zznn.zzmE = this.zznn.zzjV & (this.zznn.zzmE ^ -1);
        this.zznn.zzmE = this.zznn.zzmy ^ this.zznn.zzmE;
        this.zznn.zzkC = this.zznn.zzmE ^ this.zznn.zzkC;
        // The stored zzlM, taken as its complement within zzkk and mixed with zzml, is folded into
        // zzlN. zzkG then decides which zzlN bits reach zzkJ alongside zzkW. zzkG is only read in
        // this method.
        this.zznn.zzlM = this.zznn.zzkk & (this.zznn.zzlM ^ -1);
        this.zznn.zzlM = this.zznn.zzml ^ this.zznn.zzlM;
        this.zznn.zzlN = this.zznn.zzlM ^ this.zznn.zzlN;
        this.zznn.zzlM = this.zznn.zzkG & this.zznn.zzlN;
        this.zznn.zzlM = this.zznn.zzkW ^ this.zznn.zzlM;
        this.zznn.zzkJ = this.zznn.zzlM ^ this.zznn.zzkJ;
        // zzkJ, just finished, and zzkl, which this method only reads, now combine the
        // zzjz/zzkd/zzkB classes prepared earlier. Many terms take the form zzkl & ~(P ^ (Q &
        // ~zzkJ)). With zzkt as a further mask, the results are gathered into zzjK, zzke, zzjI,
        // zzka, zzko and zzkI.
        this.zznn.zzlM = this.zznn.zzmG & (this.zznn.zzkJ ^ -1);
        this.zznn.zzlM = this.zznn.zzkN ^ this.zznn.zzlM;
        this.zznn.zzlM = this.zznn.zzkl & (this.zznn.zzlM ^ -1);
        this.zznn.zzkN = this.zznn.zzlP & (this.zznn.zzkJ ^ -1);
        this.zznn.zzkN = this.zznn.zzmf ^ this.zznn.zzkN;
        this.zznn.zzls &= this.zznn.zzkJ ^ -1;
        this.zznn.zzls = this.zznn.zzlm ^ this.zznn.zzls;
        this.zznn.zzls = this.zznn.zzkl & (this.zznn.zzls ^ -1);
        this.zznn.zzli &= this.zznn.zzkJ ^ -1;
        this.zznn.zzli = this.zznn.zzlP ^ this.zznn.zzli;
        this.zznn.zzlm = this.zznn.zzkJ & (this.zznn.zzlO ^ -1);
        this.zznn.zzlm = this.zznn.zzlQ ^ this.zznn.zzlm;
        this.zznn.zzmu &= this.zznn.zzkJ ^ -1;
        this.zznn.zzmu = this.zznn.zzkd ^ this.zznn.zzmu;
        this.zznn.zzls = this.zznn.zzmu ^ this.zznn.zzls;
        this.zznn.zzls = this.zznn.zzkt | this.zznn.zzls;
        this.zznn.zzmu = this.zznn.zzlP & (this.zznn.zzkJ ^ -1);
        this.zznn.zzmu = this.zznn.zzmG ^ this.zznn.zzmu;
        this.zznn.zzmu = this.zznn.zzkl & this.zznn.zzmu;
        this.zznn.zzmk = this.zznn.zzkJ | this.zznn.zzmk;
        this.zznn.zzmk = this.zznn.zzkY ^ this.zznn.zzmk;
        this.zznn.zzmu = this.zznn.zzmk ^ this.zznn.zzmu;
        this.zznn.zzls = this.zznn.zzmu ^ this.zznn.zzls;
        this.zznn.zzjK = this.zznn.zzls ^ this.zznn.zzjK;
        this.zznn.zzkM &= this.zznn.zzkJ ^ -1;
        this.zznn.zzkM = this.zznn.zzmx ^ this.zznn.zzkM;
        this.zznn.zzke = this.zznn.zzkM ^ this.zznn.zzke;
        // These six values are Boolean combinations of the new zzke and zzkC, saved for the zzkm
        // block near the end. For zzke=1100 and zzkC=1010: zzkM=1110, zzls=0100, zzmu=1000,
        // zzmk=0010, zzkY=0100, zzmf=0110 and zzml=0010.
        this.zznn.zzkM = this.zznn.zzke | this.zznn.zzkC;
        this.zznn.zzls = this.zznn.zzkM & (this.zznn.zzkC ^ -1);
        this.zznn.zzmu = this.zznn.zzkC & this.zznn.zzke;
        this.zznn.zzmk = this.zznn.zzkC & (this.zznn.zzmu ^ -1);
        this.zznn.zzkY = this.zznn.zzke & (this.zznn.zzkC ^ -1);
        this.zznn.zzmf = this.zznn.zzke ^ this.zznn.zzkC;
        this.zznn.zzml = this.zznn.zzkC & (this.zznn.zzke ^ -1);
        this.zznn.zzlr &= this.zznn.zzkJ ^ -1;
        this.zznn.zzlr = this.zznn.zzlD ^ this.zznn.zzlr;
        this.zznn.zzlD = this.zznn.zzkJ | this.zznn.zzmH;
        this.zznn.zzlD = this.zznn.zzlV ^ this.zznn.zzlD;
        this.zznn.zzlD = this.zznn.zzkl & (this.zznn.zzlD ^ -1);
        this.zznn.zzlD = this.zznn.zzli ^ this.zznn.zzlD;
        this.zznn.zzlf = this.zznn.zzkJ | this.zznn.zzlf;
        this.zznn.zzlf = this.zznn.zzme ^ this.zznn.zzlf;
        this.zznn.zzlf = this.zznn.zzlf ^ this.zznn.zzlZ;
        this.zznn.zzme = this.zznn.zzkJ & (this.zznn.zzjz ^ -1);
        this.zznn.zzme = this.zznn.zzmG ^ this.zznn.zzme;
        this.zznn.zzme &= this.zznn.zzkl;
        this.zznn.zzme = this.zznn.zzlm ^ this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzkt | this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzlD ^ this.zznn.zzme;
        this.zznn.zzjI = this.zznn.zzme ^ this.zznn.zzjI;
        this.zznn.zzmC &= this.zznn.zzkJ ^ -1;
        this.zznn.zzmC = this.zznn.zzlc ^ this.zznn.zzmC;
        this.zznn.zzmC = this.zznn.zzkl & (this.zznn.zzmC ^ -1);
        this.zznn.zzmC = this.zznn.zzkN ^ this.zznn.zzmC;
        this.zznn.zzlB |= this.zznn.zzkJ;
        this.zznn.zzlB = this.zznn.zzlO ^ this.zznn.zzlB;
        this.zznn.zzlM = this.zznn.zzlB ^ this.zznn.zzlM;
        this.zznn.zzla = this.zznn.zzkJ & (this.zznn.zzla ^ -1);
        this.zznn.zzla = this.zznn.zzmx ^ this.zznn.zzla;
        this.zznn.zzka = this.zznn.zzla ^ this.zznn.zzka;
        this.zznn.zzla = this.zznn.zzjz & (this.zznn.zzkJ ^ -1);
        this.zznn.zzla = this.zznn.zzmm ^ this.zznn.zzla;
        this.zznn.zzla = this.zznn.zzkl & (this.zznn.zzla ^ -1);
        this.zznn.zzmn &= this.zznn.zzkJ ^ -1;
        this.zznn.zzmn = this.zznn.zzmq ^ this.zznn.zzmn;
        this.zznn.zzko = this.zznn.zzmn ^ this.zznn.zzko;
        // zzko, just updated, is combined with zzkg into several fields. zzmn, zzmq, zzmx, zzlO
        // and zzkN all get zzkg & zzko; zzmm and zzlB get zzkg & ~zzko. zzlB is then turned into
        // zzko ^ (zzkg & ~zzko), which is zzkg | zzko: zzkg=1100 and zzko=1010 give 0100 and then
        // 1110.
        this.zznn.zzmn = this.zznn.zzkg & this.zznn.zzko;
        this.zznn.zzmq = this.zznn.zzkg & this.zznn.zzko;
        this.zznn.zzmm = this.zznn.zzkg & (this.zznn.zzko ^ -1);
        this.zznn.zzmx = this.zznn.zzkg & this.zznn.zzko;
        this.zznn.zzlB = this.zznn.zzkg & (this.zznn.zzko ^ -1);
        this.zznn.zzlB = this.zznn.zzko ^ this.zznn.zzlB;
        this.zznn.zzlO = this.zznn.zzkg & this.zznn.zzko;
        this.zznn.zzkN = this.zznn.zzkg & this.zznn.zzko;
        this.zznn.zzlP = this.zznn.zzkJ | this.zznn.zzlP;
        this.zznn.zzlP = this.zznn.zzln ^ this.zznn.zzlP;
        this.zznn.zzla = this.zznn.zzlP ^ this.zznn.zzla;
        this.zznn.zzla &= this.zznn.zzkt ^ -1;
        this.zznn.zzla = this.zznn.zzmC ^ this.zznn.zzla;
        this.zznn.zzkI = this.zznn.zzla ^ this.zznn.zzkI;
        // Captures the new zzkI XOR the new zzke. It is narrowed by ~zzjW only after zzjW is
        // computed further down.
        this.zznn.zzla = this.zznn.zzkI ^ this.zznn.zzke;
        // zzlQ, still zzjz & zzkd, is rebuilt from zzkJ, zzmH, zzkl, zzlr, zzkt and zzlM and
        // finished with zzkG. It is not written again in this method and acts as a mask throughout
        // the zzkq block near the end.
        this.zznn.zzlQ = this.zznn.zzkJ | this.zznn.zzlQ;
        this.zznn.zzlQ = this.zznn.zzmH ^ this.zznn.zzlQ;
        this.zznn.zzlQ = this.zznn.zzkl & (this.zznn.zzlQ ^ -1);
        this.zznn.zzlQ = this.zznn.zzlr ^ this.zznn.zzlQ;
        this.zznn.zzlQ = this.zznn.zzkt | this.zznn.zzlQ;
        this.zznn.zzlQ = this.zznn.zzlM ^ this.zznn.zzlQ;
        this.zznn.zzlQ ^= this.zznn.zzkG;
        // zzlN, built from the zzkk selections, is widened by zzkG, mixed with zzkW and folded
        // into zzkz, which drives the next block.
        this.zznn.zzlN |= this.zznn.zzkG;
        this.zznn.zzlN = this.zznn.zzkW ^ this.zznn.zzlN;
        this.zznn.zzkz = this.zznn.zzlN ^ this.zznn.zzkz;
        this.zznn.zzlN = this.zznn.zzkb | this.zznn.zzkz;
        this.zznn.zzlN = this.zznn.zzkj & (this.zznn.zzlN ^ -1);
        this.zznn.zzlN = this.zznn.zzkz ^ this.zznn.zzlN;
        // The zzkz block uses zzkb, zzkj and zzkr, which are only read in this method, with zzjF
        // and zzkH as outer masks. zzkW = zzkz & ~zzkb, and zzlM = zzkz & ~zzkW simplifies to zzkz
        // & zzkb: with zzkz=1100 and zzkb=1010, zzkW=0100 and zzlM=1000.
        this.zznn.zzkW = this.zznn.zzkz & (this.zznn.zzkb ^ -1);
        this.zznn.zzlM = this.zznn.zzkz & (this.zznn.zzkW ^ -1);
        this.zznn.zzlr = this.zznn.zzkr | this.zznn.zzlM;
        this.zznn.zzmH = this.zznn.zzkj & this.zznn.zzkW;
        this.zznn.zzmH = this.zznn.zzkW ^ this.zznn.zzmH;
        this.zznn.zzmv = this.zznn.zzkW ^ this.zznn.zzmv;
        this.zznn.zzmv &= this.zznn.zzkr ^ -1;
        this.zznn.zzmv = this.zznn.zzlS ^ this.zznn.zzmv;
        this.zznn.zzmv = this.zznn.zzjF & this.zznn.zzmv;
        this.zznn.zzmC = this.zznn.zzkj & this.zznn.zzkW;
        this.zznn.zzlY = this.zznn.zzkW ^ this.zznn.zzlY;
        this.zznn.zzmv = this.zznn.zzlY ^ this.zznn.zzmv;
        this.zznn.zzmv &= this.zznn.zzkH ^ -1;
        this.zznn.zzlY = this.zznn.zzkj & (this.zznn.zzkz ^ -1);
        this.zznn.zzlx = this.zznn.zzkz ^ this.zznn.zzlx;
        this.zznn.zzlx &= this.zznn.zzkr ^ -1;
        this.zznn.zzlx = this.zznn.zzkz ^ this.zznn.zzlx;
        this.zznn.zzlx = this.zznn.zzjF & this.zznn.zzlx;
        this.zznn.zzlx = this.zznn.zzlN ^ this.zznn.zzlx;
        this.zznn.zzlx = this.zznn.zzkH | this.zznn.zzlx;
        this.zznn.zzlN = this.zznn.zzkz & (this.zznn.zzkr ^ -1);
        this.zznn.zzlN = this.zznn.zzmH ^ this.zznn.zzlN;
        this.zznn.zzlN = this.zznn.zzjF & this.zznn.zzlN;
        this.zznn.zzlN = this.zznn.zzlH ^ this.zznn.zzlN;
        this.zznn.zzlN = this.zznn.zzkH | this.zznn.zzlN;
        // zzlH starts as zzkb & ~zzkz. After zzlP and zzmC are derived from it, it is reshaped
        // into zzjF & ~((zzkb ^ (zzkj & zzlH)) & zzkr), and it is consumed into zzjC further down.
        this.zznn.zzlH = this.zznn.zzkb & (this.zznn.zzkz ^ -1);
        this.zznn.zzlP = this.zznn.zzkj & (this.zznn.zzlH ^ -1);
        this.zznn.zzlP = this.zznn.zzkz ^ this.zznn.zzlP;
        this.zznn.zzlP = this.zznn.zzkr | this.zznn.zzlP;
        this.zznn.zzlP = this.zznn.zzmC ^ this.zznn.zzlP;
        this.zznn.zzlP = this.zznn.zzjF & this.zznn.zzlP;
        this.zznn.zzmC = this.zznn.zzkj & (this.zznn.zzlH ^ -1);
        this.zznn.zzmC &= this.zznn.zzkr ^ -1;
        this.zznn.zzln = this.zznn.zzlH & (this.zznn.zzkr ^ -1);
        this.zznn.zzlH = this.zznn.zzkj & this.zznn.zzlH;
        this.zznn.zzlH = this.zznn.zzkb ^ this.zznn.zzlH;
        this.zznn.zzlH &= this.zznn.zzkr;
        this.zznn.zzlH = this.zznn.zzjF & (this.zznn.zzlH ^ -1);
        this.zznn.zzlc = this.zznn.zzkb & this.zznn.zzkz;
        this.zznn.zzme = this.zznn.zzkj & this.zznn.zzlc;
        this.zznn.zzme = this.zznn.zzkz ^ this.zznn.zzme;
        this.zznn.zzme &= this.zznn.zzkr ^ -1;
        this.zznn.zzme = this.zznn.zzmH ^ this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzjF & (this.zznn.zzme ^ -1);
        // zzlc, still zzkb & zzkz, is flipped by zzkj, kept inside zzkr, mixed with the stored
        // zzlS and masked by zzjF. zzlS is read here before being reassigned to zzkb ^ zzkz.
        this.zznn.zzlc = this.zznn.zzlc ^ this.zznn.zzkj;
        this.zznn.zzlc &= this.zznn.zzkr;
        this.zznn.zzlc = this.zznn.zzlS ^ this.zznn.zzlc;
        this.zznn.zzlc = this.zznn.zzjF & this.zznn.zzlc;
        this.zznn.zzlS = this.zznn.zzkb ^ this.zznn.zzkz;
        this.zznn.zzmH = this.zznn.zzkj & (this.zznn.zzlS ^ -1);
        this.zznn.zzmH = this.zznn.zzlM ^ this.zznn.zzmH;
        this.zznn.zzlr = this.zznn.zzmH ^ this.zznn.zzlr;
        this.zznn.zzlc = this.zznn.zzlr ^ this.zznn.zzlc;
        // zzlr and zzmH are reused for zzkb ^ zzkz ^ zzkj and for that value XOR zzkr. The second
        // is mixed into zzlH and zzlx and folded into zzjC. zzlH must already be in its
        // zzjF-masked form at this point.
        this.zznn.zzlr = this.zznn.zzlS ^ this.zznn.zzkj;
        this.zznn.zzmH = this.zznn.zzlr ^ this.zznn.zzkr;
        this.zznn.zzlH = this.zznn.zzmH ^ this.zznn.zzlH;
        this.zznn.zzlx = this.zznn.zzlH ^ this.zznn.zzlx;
        this.zznn.zzjC = this.zznn.zzlx ^ this.zznn.zzjC;
        // zzlB, which held zzkg | zzko, loses the zzjC bits, and zzlx is reused for zzjC & zzkg.
        // Both stay in the state.
        this.zznn.zzlB &= this.zznn.zzjC ^ -1;
        this.zznn.zzlx = this.zznn.zzjC & this.zznn.zzkg;
        this.zznn.zzlY = this.zznn.zzlS ^ this.zznn.zzlY;
        this.zznn.zzmC = this.zznn.zzlY ^ this.zznn.zzmC;
        this.zznn.zzme = this.zznn.zzmC ^ this.zznn.zzme;
        this.zznn.zzlN = this.zznn.zzme ^ this.zznn.zzlN;
        this.zznn.zzjE = this.zznn.zzlN ^ this.zznn.zzjE;
        // The new zjE and the zzky from the zzjV step are split into classes used by the zzkq
        // block. For zzjE=1100 and zzky=1010: zzlN=0110, zzme=1110, zzmC and zzlY are both zzjE &
        // ~zzky = 0100, zzlH=1000, and zzmH = zzky & ~zzlH = 0010.
        this.zznn.zzlN = this.zznn.zzjE ^ this.zznn.zzky;
        this.zznn.zzme = this.zznn.zzjE | this.zznn.zzky;
        this.zznn.zzmC = this.zznn.zzme & (this.zznn.zzky ^ -1);
        this.zznn.zzlY = this.zznn.zzjE & (this.zznn.zzky ^ -1);
        this.zznn.zzlH = this.zznn.zzky & this.zznn.zzjE;
        this.zznn.zzmH = this.zznn.zzky & (this.zznn.zzlH ^ -1);
        this.zznn.zzlM = this.zznn.zzkj & this.zznn.zzlS;
        this.zznn.zzlM = this.zznn.zzkW ^ this.zznn.zzlM;
        this.zznn.zzln = this.zznn.zzlM ^ this.zznn.zzln;
        this.zznn.zzlM = this.zznn.zzjF & this.zznn.zzln;
        this.zznn.zzlM = this.zznn.zzln ^ this.zznn.zzlM;
        this.zznn.zzlM = this.zznn.zzkH | this.zznn.zzlM;
        this.zznn.zzlM = this.zznn.zzlc ^ this.zznn.zzlM;
        this.zznn.zzjW = this.zznn.zzlM ^ this.zznn.zzjW;
        // zzla, set to zzkI ^ zzke before zzjW existed, is now limited to bits outside the new
        // zzjW.
        this.zznn.zzla = this.zznn.zzla & (this.zznn.zzjW ^ -1);
        this.zznn.zzlM = this.zznn.zzkj & (this.zznn.zzlS ^ -1);
        this.zznn.zzlM = this.zznn.zzlS ^ this.zznn.zzlM;
        this.zznn.zzlM = this.zznn.zzkr | this.zznn.zzlM;
        this.zznn.zzlM = this.zznn.zzlr ^ this.zznn.zzlM;
        this.zznn.zzlP = this.zznn.zzlM ^ this.zznn.zzlP;
        this.zznn.zzmv = this.zznn.zzlP ^ this.zznn.zzmv;
        this.zznn.zzjQ = this.zznn.zzmv ^ this.zznn.zzjQ;
        // zzjD takes the stored zzlW as its complement within zzkk, mixed with zzld and with zzlU
        // from the earlier zzkk step.
        this.zznn.zzlW = this.zznn.zzkk & (this.zznn.zzlW ^ -1);
        this.zznn.zzlW = this.zznn.zzld ^ this.zznn.zzlW;
        this.zznn.zzlU = this.zznn.zzlW ^ this.zznn.zzlU;
        this.zznn.zzjD = this.zznn.zzlU ^ this.zznn.zzjD;
        this.zznn.zzms = this.zznn.zzjD | this.zznn.zzms;
        this.zznn.zzms = this.zznn.zzmw ^ this.zznn.zzms;
        this.zznn.zzms = this.zznn.zzjL & (this.zznn.zzms ^ -1);
        // zzjD, zzjZ, zzkp, zzkF and zzjL drive the next block. zzmw = zzjZ & zzjD and zzlU = zzjD
        // & ~zzmw, which is zzjD & ~zzjZ. With zzjZ=1100 and zzjD=1010 these are 1000 and 0010.
        this.zznn.zzmw = this.zznn.zzjZ & this.zznn.zzjD;
        this.zznn.zzlU = this.zznn.zzjD & (this.zznn.zzmw ^ -1);
        this.zznn.zzlW = this.zznn.zzkp | this.zznn.zzlU;
        this.zznn.zzlW = this.zznn.zzmw ^ this.zznn.zzlW;
        this.zznn.zzld = this.zznn.zzkF | this.zznn.zzlW;
        this.zznn.zzmv = this.zznn.zzkF | this.zznn.zzlU;
        this.zznn.zzkU = this.zznn.zzlU ^ this.zznn.zzkU;
        this.zznn.zzlU = this.zznn.zzlU ^ this.zznn.zzkp;
        this.zznn.zzlP = this.zznn.zzkp | this.zznn.zzmw;
        this.zznn.zzlP = this.zznn.zzjD ^ this.zznn.zzlP;
        this.zznn.zzlu = this.zznn.zzmw ^ this.zznn.zzlu;
        this.zznn.zzlu = this.zznn.zzkF | this.zznn.zzlu;
        this.zznn.zzlu = this.zznn.zzlP ^ this.zznn.zzlu;
        this.zznn.zzlP = this.zznn.zzkp | this.zznn.zzmw;
        this.zznn.zzlP = this.zznn.zzmw ^ this.zznn.zzlP;
        this.zznn.zzlP = this.zznn.zzkF | this.zznn.zzlP;
        this.zznn.zzlM = this.zznn.zzkp | this.zznn.zzmw;
        // zzlw, zzmB, zzly, zzmd and zzlt enter this block with their stored values and are split
        // by zzjD. The stored zzlw is read both as zzlw & zzjD and as zzlw & ~zzjD, and the second
        // read overwrites zzlw, so the first must come before it. The same holds for zzmB.
        this.zznn.zzlr = this.zznn.zzlw & this.zznn.zzjD;
        this.zznn.zzlr = this.zznn.zzmB ^ this.zznn.zzlr;
        this.zznn.zzlr = this.zznn.zzjL & (this.zznn.zzlr ^ -1);
        this.zznn.zzlS = this.zznn.zzjD & (this.zznn.zzkp ^ -1);
        this.zznn.zzlc = this.zznn.zzkF | this.zznn.zzlS;
        this.zznn.zzlc = this.zznn.zzlU ^ this.zznn.zzlc;
        this.zznn.zzlw = this.zznn.zzlw & (this.zznn.zzjD ^ -1);
        this.zznn.zzlw = this.zznn.zzmg ^ this.zznn.zzlw;
        this.zznn.zzms = this.zznn.zzlw ^ this.zznn.zzms;
        this.zznn.zzmB = this.zznn.zzjD | this.zznn.zzmB;
        this.zznn.zzmB = this.zznn.zzlL ^ this.zznn.zzmB;
        this.zznn.zzlL = this.zznn.zzjZ & (this.zznn.zzjD ^ -1);
        this.zznn.zzly = this.zznn.zzjD | this.zznn.zzly;
        this.zznn.zzly = this.zznn.zzmp ^ this.zznn.zzly;
        this.zznn.zzlr = this.zznn.zzly ^ this.zznn.zzlr;
        // zzmd keeps only its stored bits inside zzjD and is mixed with the stored zzmg. zzmg is
        // read before the next statement reuses it as zzjZ ^ zzjD.
        this.zznn.zzmd &= this.zznn.zzjD;
        this.zznn.zzmd = this.zznn.zzmg ^ this.zznn.zzmd;
        this.zznn.zzmg = this.zznn.zzjZ ^ this.zznn.zzjD;
        this.zznn.zzlM = this.zznn.zzmg ^ this.zznn.zzlM;
        this.zznn.zzlM &= this.zznn.zzkF ^ -1;
        this.zznn.zzly = this.zznn.zzmg & (this.zznn.zzkp ^ -1);
        this.zznn.zzlw = this.zznn.zzkp | this.zznn.zzmg;
        this.zznn.zzlw = this.zznn.zzlL ^ this.zznn.zzlw;
        this.zznn.zzkT = this.zznn.zzlw ^ this.zznn.zzkT;
        this.zznn.zzlw = this.zznn.zzmg & (this.zznn.zzkp ^ -1);
        this.zznn.zzlw = this.zznn.zzjZ ^ this.zznn.zzlw;
        this.zznn.zzlt &= this.zznn.zzjD ^ -1;
        this.zznn.zzlt = this.zznn.zzmp ^ this.zznn.zzlt;
        this.zznn.zzlt = this.zznn.zzjL & this.zznn.zzlt;
        this.zznn.zzlt = this.zznn.zzmB ^ this.zznn.zzlt;
        // zzlt is used twice with opposite zzkF masks. zzkF & ~zzlt feeds zzkK, and zzlt & ~zzkF
        // feeds zzkA; each is mixed with zzms. zzkK served as a mask with its entry value until
        // now, and reads after this see the new value.
        this.zznn.zzmB = this.zznn.zzkF & (this.zznn.zzlt ^ -1);
        this.zznn.zzmB = this.zznn.zzms ^ this.zznn.zzmB;
        this.zznn.zzkK = this.zznn.zzmB ^ this.zznn.zzkK;
        this.zznn.zzlt = this.zznn.zzlt & (this.zznn.zzkF ^ -1);
        this.zznn.zzlt = this.zznn.zzms ^ this.zznn.zzlt;
        this.zznn.zzkA = this.zznn.zzlt ^ this.zznn.zzkA;
        // zzlt, zzms and zzmB all start as zzkA | zzkc. zzmB is then turned into zzkc ^ (zzkA |
        // zzkc), which is zzkA & ~zzkc: zzkA=1100 and zzkc=1010 give 1110 and then 0100.
        this.zznn.zzlt = this.zznn.zzkA | this.zznn.zzkc;
        this.zznn.zzms = this.zznn.zzkA | this.zznn.zzkc;
        this.zznn.zzmB = this.zznn.zzkA | this.zznn.zzkc;
        this.zznn.zzmB = this.zznn.zzkc ^ this.zznn.zzmB;
        this.zznn.zzmp = this.zznn.zzkc ^ this.zznn.zzkA;
        this.zznn.zzlv &= this.zznn.zzjD ^ -1;
        this.zznn.zzlv = this.zznn.zzmF ^ this.zznn.zzlv;
        this.zznn.zzlv = this.zznn.zzjL & this.zznn.zzlv;
        this.zznn.zzlv = this.zznn.zzmd ^ this.zznn.zzlv;
        this.zznn.zzmd = this.zznn.zzkF | this.zznn.zzlv;
        this.zznn.zzmd = this.zznn.zzlr ^ this.zznn.zzmd;
        this.zznn.zzki = this.zznn.zzmd ^ this.zznn.zzki;
        // The new zzki and zzjC are split into classes, some of them also masked by zzjK. For
        // zzki=1100 and zzjC=1010: zzmd=0010, zzmF = zzjC & ~zzmd = 1000, zzlL=1000, zzlU=0100,
        // zzln=1110, zzlm=0110 and zzmG=1110.
        this.zznn.zzmd = this.zznn.zzjC & (this.zznn.zzki ^ -1);
        this.zznn.zzmF = this.zznn.zzjC & (this.zznn.zzmd ^ -1);
        this.zznn.zzlL = this.zznn.zzki & this.zznn.zzjC;
        this.zznn.zzlU = this.zznn.zzki & (this.zznn.zzjC ^ -1);
        this.zznn.zzln = this.zznn.zzjC | this.zznn.zzlU;
        this.zznn.zzkW = this.zznn.zzlU & this.zznn.zzjK;
        this.zznn.zzlD = this.zznn.zzlU & this.zznn.zzjK;
        this.zznn.zzlm = this.zznn.zzki ^ this.zznn.zzjC;
        this.zznn.zzmG = this.zznn.zzki | this.zznn.zzjC;
        this.zznn.zzli = this.zznn.zzjK & (this.zznn.zzmG ^ -1);
        this.zznn.zzlV = this.zznn.zzjK & (this.zznn.zzmG ^ -1);
        this.zznn.zzmE = this.zznn.zzmG & this.zznn.zzjK;
        // The zzlv value that reached zzki through zzkF | zzlv now reaches zzkw through zzkF &
        // zzlv, and both are mixed with the same zzlr. zzlr is not rebuilt until just below, so
        // both paths see the same value.
        this.zznn.zzlv &= this.zznn.zzkF;
        this.zznn.zzlv = this.zznn.zzlr ^ this.zznn.zzlv;
        this.zznn.zzkw = this.zznn.zzlv ^ this.zznn.zzkw;
        this.zznn.zzlv = this.zznn.zzjD & (this.zznn.zzkp ^ -1);
        this.zznn.zzlv = this.zznn.zzmg ^ this.zznn.zzlv;
        this.zznn.zzlP = this.zznn.zzlv ^ this.zznn.zzlP;
        // zzlv = zzjD & ~zzjZ seeds three values, zzlr, zzmy and zzlv itself. Each takes & ~zzkp
        // and is then mixed with a different partner: zzmw, zzlv and zzmg.
        this.zznn.zzlv = this.zznn.zzjD & (this.zznn.zzjZ ^ -1);
        this.zznn.zzlr = this.zznn.zzlv & (this.zznn.zzkp ^ -1);
        this.zznn.zzlr = this.zznn.zzmw ^ this.zznn.zzlr;
        this.zznn.zzmy = this.zznn.zzlv & (this.zznn.zzkp ^ -1);
        this.zznn.zzmy = this.zznn.zzlv ^ this.zznn.zzmy;
        this.zznn.zzlM = this.zznn.zzmy ^ this.zznn.zzlM;
        this.zznn.zzlv = this.zznn.zzlv & (this.zznn.zzkp ^ -1);
        this.zznn.zzlv = this.zznn.zzmg ^ this.zznn.zzlv;
        this.zznn.zzld = this.zznn.zzlv ^ this.zznn.zzld;
        this.zznn.zzlv = this.zznn.zzjD & (this.zznn.zzkp ^ -1);
        this.zznn.zzlv = this.zznn.zzmw ^ this.zznn.zzlv;
        this.zznn.zzlv &= this.zznn.zzkF ^ -1;
        // zzmw switches meaning here, from zzjZ & zzjD to zzjD | zzjZ. The values after it (zzmg,
        // zzlS, zzmb) are built from the new meaning.
        this.zznn.zzmw = this.zznn.zzjD | this.zznn.zzjZ;
        this.zznn.zzlv = this.zznn.zzmw ^ this.zznn.zzlv;
        this.zznn.zzmg = this.zznn.zzmw & (this.zznn.zzkp ^ -1);
        this.zznn.zzmg = this.zznn.zzmw ^ this.zznn.zzmg;
        this.zznn.zzmg = this.zznn.zzkF & this.zznn.zzmg;
        this.zznn.zzmg = this.zznn.zzlS ^ this.zznn.zzmg;
        this.zznn.zzlS = this.zznn.zzkp | this.zznn.zzmw;
        this.zznn.zzlS = this.zznn.zzmw ^ this.zznn.zzlS;
        this.zznn.zzmy = this.zznn.zzkF | this.zznn.zzlS;
        this.zznn.zzmy = this.zznn.zzlW ^ this.zznn.zzmy;
        this.zznn.zzmv = this.zznn.zzlS ^ this.zznn.zzmv;
        // zzlW becomes zzlS & zzkF, where zzlS is now (zzkp | zzmw) ^ zzmw, that is zzkp & ~zzmw.
        // It is then mixed with zzmb = zzmw & ~zzjD, which, with zzmw = zzjD | zzjZ, equals zzjZ &
        // ~zzjD.
        this.zznn.zzlW = this.zznn.zzlS & this.zznn.zzkF;
        this.zznn.zzmb = this.zznn.zzmw & (this.zznn.zzjD ^ -1);
        this.zznn.zzlg = this.zznn.zzmb ^ this.zznn.zzlg;
        this.zznn.zzlW = this.zznn.zzmb ^ this.zznn.zzlW;
        this.zznn.zzmb = this.zznn.zzkF | this.zznn.zzmb;
        this.zznn.zzmb = this.zznn.zzlS ^ this.zznn.zzmb;
        this.zznn.zzly = this.zznn.zzmw ^ this.zznn.zzly;
        this.zznn.zzly = this.zznn.zzkF | this.zznn.zzly;
        this.zznn.zzly = this.zznn.zzkU ^ this.zznn.zzly;
        // zzjB is updated from the stored zzlo, taken as its complement within zzkk and mixed with
        // the stored zzlj, plus the zzkV built from zzkk above. Reads of zzjB earlier in this call
        // used its entry value.
        this.zznn.zzlo = this.zznn.zzkk & (this.zznn.zzlo ^ -1);
        this.zznn.zzlo = this.zznn.zzlj ^ this.zznn.zzlo;
        this.zznn.zzkV = this.zznn.zzlo ^ this.zznn.zzkV;
        this.zznn.zzjB = this.zznn.zzkV ^ this.zznn.zzjB;
        // zzjB ^ (zzjZ & ~zzjB) is zzjB | zzjZ, since the operands share no bits. From here zzjB
        // is split against zzkn, zzjX and zzkf into many classes, such as zzlo = zzjB & ~zzkn and
        // zzlj = zzjB ^ zzkn. These are combined with the zzlq, zzjM, zzlR and zzkO values
        // prepared when zzkn was built.
        this.zznn.zzkV = this.zznn.zzjZ & (this.zznn.zzjB ^ -1);
        this.zznn.zzkV = this.zznn.zzjB ^ this.zznn.zzkV;
        this.zznn.zzlo = this.zznn.zzjB & (this.zznn.zzkn ^ -1);
        this.zznn.zzlj = this.zznn.zzjB ^ this.zznn.zzkn;
        this.zznn.zzkU = this.zznn.zzjB & (this.zznn.zzjX ^ -1);
        this.zznn.zzmw = this.zznn.zzkU & (this.zznn.zzkn ^ -1);
        this.zznn.zzlR = this.zznn.zzkU ^ this.zznn.zzlR;
        this.zznn.zzlR = this.zznn.zzkf & (this.zznn.zzlR ^ -1);
        this.zznn.zzkU = this.zznn.zzjB & (this.zznn.zzjJ ^ -1);
        this.zznn.zzlS = this.zznn.zzkn | this.zznn.zzjB;
        this.zznn.zzmh = this.zznn.zzjX & this.zznn.zzjB;
        this.zznn.zzlk = this.zznn.zzmh & (this.zznn.zzkn ^ -1);
        this.zznn.zzmw = this.zznn.zzmh ^ this.zznn.zzmw;
        this.zznn.zzmw = this.zznn.zzkf | this.zznn.zzmw;
        this.zznn.zzlS = this.zznn.zzmh ^ this.zznn.zzlS;
        this.zznn.zzlS = this.zznn.zzlS ^ this.zznn.zzkf;
        this.zznn.zzmt = this.zznn.zzjB & (this.zznn.zzmh ^ -1);
        this.zznn.zzlG = this.zznn.zzkn | this.zznn.zzmt;
        this.zznn.zzlF = this.zznn.zzlG & (this.zznn.zzkf ^ -1);
        this.zznn.zzlG = this.zznn.zzlG | this.zznn.zzkf;
        this.zznn.zzlo = this.zznn.zzmt ^ this.zznn.zzlo;
        this.zznn.zzlC = this.zznn.zzmh & (this.zznn.zzkf ^ -1);
        this.zznn.zzkZ = this.zznn.zzjB & (this.zznn.zzkf ^ -1);
        // zzlJ takes several meanings in turn: zzjX & ~zzjB, then zzjX | zzjB, then that ORed with
        // zzkn, then that ORed with zzkf, and finally that mixed with zzjM. The statements in
        // between read each meaning before the next one replaces it.
        this.zznn.zzlJ = this.zznn.zzjX & (this.zznn.zzjB ^ -1);
        this.zznn.zzlK = this.zznn.zzlJ & (this.zznn.zzkn ^ -1);
        this.zznn.zzma = this.zznn.zzlJ & (this.zznn.zzkn ^ -1);
        this.zznn.zzma = this.zznn.zzjB ^ this.zznn.zzma;
        this.zznn.zzma = this.zznn.zzkf & this.zznn.zzma;
        this.zznn.zzma = this.zznn.zzmt ^ this.zznn.zzma;
        this.zznn.zzlq = this.zznn.zzlJ ^ this.zznn.zzlq;
        this.zznn.zzlq = this.zznn.zzlq & (this.zznn.zzkf ^ -1);
        this.zznn.zzlJ = this.zznn.zzjX | this.zznn.zzjB;
        this.zznn.zzlK = this.zznn.zzlJ ^ this.zznn.zzlK;
        this.zznn.zzkZ = this.zznn.zzlK ^ this.zznn.zzkZ;
        this.zznn.zzlK = this.zznn.zzkn | this.zznn.zzlJ;
        this.zznn.zzlK = this.zznn.zzmh ^ this.zznn.zzlK;
        this.zznn.zzlK |= this.zznn.zzkf;
        this.zznn.zzlK = this.zznn.zzlJ ^ this.zznn.zzlK;
        this.zznn.zzlJ = this.zznn.zzkn | this.zznn.zzlJ;
        this.zznn.zzlR = this.zznn.zzlJ ^ this.zznn.zzlR;
        this.zznn.zzlC = this.zznn.zzlJ ^ this.zznn.zzlC;
        this.zznn.zzlJ = this.zznn.zzlJ | this.zznn.zzkf;
        this.zznn.zzmh = this.zznn.zzjB & (this.zznn.zzkn ^ -1);
        this.zznn.zzkQ = this.zznn.zzmh & (this.zznn.zzkf ^ -1);
        this.zznn.zzkQ = this.zznn.zzlj ^ this.zznn.zzkQ;
        this.zznn.zzlj = this.zznn.zzjX ^ this.zznn.zzjB;
        this.zznn.zzkR = this.zznn.zzkn | this.zznn.zzlj;
        this.zznn.zzkR = this.zznn.zzkR | this.zznn.zzkf;
        this.zznn.zzmo = this.zznn.zzkn | this.zznn.zzlj;
        this.zznn.zzmo = this.zznn.zzjB ^ this.zznn.zzmo;
        this.zznn.zzkR = this.zznn.zzmo ^ this.zznn.zzkR;
        this.zznn.zzjM = this.zznn.zzlj ^ this.zznn.zzjM;
        this.zznn.zzlJ = this.zznn.zzjM ^ this.zznn.zzlJ;
        this.zznn.zzjM = this.zznn.zzlj & (this.zznn.zzkn ^ -1);
        this.zznn.zzjM = this.zznn.zzkf & this.zznn.zzjM;
        this.zznn.zzjM = this.zznn.zzmh ^ this.zznn.zzjM;
        this.zznn.zzkO = this.zznn.zzlj ^ this.zznn.zzkO;
        this.zznn.zzlq = this.zznn.zzkO ^ this.zznn.zzlq;
        this.zznn.zzlk = this.zznn.zzlj ^ this.zznn.zzlk;
        this.zznn.zzmw = this.zznn.zzlk ^ this.zznn.zzmw;
        this.zznn.zzlj = this.zznn.zzlj ^ this.zznn.zzkn;
        this.zznn.zzlF = this.zznn.zzlj ^ this.zznn.zzlF;
        // zzkh is built from the stored zzlI, cleared of the zzkk bits and mixed with the stored
        // zzmc. The complement of the stored zzlZ within that value, mixed with zzmj, becomes
        // zzlZ's new value. Through zzkG and zzjR the result is folded into zzkh; earlier reads of
        // zzlZ in this call used its entry value.
        this.zznn.zzlI &= this.zznn.zzkk ^ -1;
        this.zznn.zzlI = this.zznn.zzmc ^ this.zznn.zzlI;
        this.zznn.zzlZ = this.zznn.zzlI & (this.zznn.zzlZ ^ -1);
        this.zznn.zzlZ = this.zznn.zzmj ^ this.zznn.zzlZ;
        this.zznn.zzmj = this.zznn.zzkG & this.zznn.zzlZ;
        this.zznn.zzmj = this.zznn.zzjR ^ this.zznn.zzmj;
        this.zznn.zzkh = this.zznn.zzmj ^ this.zznn.zzkh;
        // zzkh now selects between values prepared in the zzjD block. zzkx, zzlh and zzlA, which
        // are only read in this method, act as outer masks, and the results reach zzku and zzjU.
        this.zznn.zzly = this.zznn.zzkh | this.zznn.zzly;
        this.zznn.zzly = this.zznn.zzlg ^ this.zznn.zzly;
        this.zznn.zzmb = this.zznn.zzmb & (this.zznn.zzkh ^ -1);
        this.zznn.zzmb = this.zznn.zzlW ^ this.zznn.zzmb;
        this.zznn.zzmb = this.zznn.zzkx & (this.zznn.zzmb ^ -1);
        this.zznn.zzlW = this.zznn.zzjZ & this.zznn.zzkh;
        this.zznn.zzlg = this.zznn.zzlW & (this.zznn.zzjJ ^ -1);
        this.zznn.zzmj = this.zznn.zzkh | this.zznn.zzjB;
        this.zznn.zzlI = this.zznn.zzmj | this.zznn.zzjJ;
        // zzmj is zzkh | zzjB, so zzmc = zzmj & ~zzjB is zzkh & ~zzjB. zzlj, zzlk and zzmc then
        // all take zzjZ & ~zzmc and go separate ways.
        this.zznn.zzmc = this.zznn.zzmj & (this.zznn.zzjB ^ -1);
        this.zznn.zzlj = this.zznn.zzjZ & (this.zznn.zzmc ^ -1);
        this.zznn.zzlk = this.zznn.zzjZ & (this.zznn.zzmc ^ -1);
        this.zznn.zzmc = this.zznn.zzjZ & (this.zznn.zzmc ^ -1);
        this.zznn.zzmc = this.zznn.zzjB ^ this.zznn.zzmc;
        this.zznn.zzmc &= this.zznn.zzjJ ^ -1;
        this.zznn.zzkO = this.zznn.zzjZ & (this.zznn.zzmj ^ -1);
        this.zznn.zzkO = this.zznn.zzjJ | this.zznn.zzkO;
        // zzmh is reused as zzjB & zzkh, and zzmA as zzjB & ~zzmh, that is zzjB & ~zzkh. zzmA
        // keeps this value until it is read near the end for zzks.
        this.zznn.zzmh = this.zznn.zzjB & this.zznn.zzkh;
        this.zznn.zzlk = this.zznn.zzmh ^ this.zznn.zzlk;
        this.zznn.zzmo = this.zznn.zzlk & (this.zznn.zzjJ ^ -1);
        this.zznn.zzmA = this.zznn.zzjB & (this.zznn.zzmh ^ -1);
        this.zznn.zzkS = this.zznn.zzjZ & this.zznn.zzmh;
        this.zznn.zzkS = this.zznn.zzmh ^ this.zznn.zzkS;
        this.zznn.zzlI = this.zznn.zzkS ^ this.zznn.zzlI;
        this.zznn.zzmv &= this.zznn.zzkh ^ -1;
        this.zznn.zzmv = this.zznn.zzlc ^ this.zznn.zzmv;
        this.zznn.zzmv = this.zznn.zzkx & (this.zznn.zzmv ^ -1);
        this.zznn.zzmv = this.zznn.zzly ^ this.zznn.zzmv;
        // zzku gets its new value here; earlier reads in this call used its entry value. zzmv is
        // then restarted as zzku & zzkM, with zzkM still zzke | zzkC.
        this.zznn.zzku = this.zznn.zzmv ^ this.zznn.zzku;
        this.zznn.zzmv = this.zznn.zzku & this.zznn.zzkM;
        this.zznn.zzlw &= this.zznn.zzkh ^ -1;
        this.zznn.zzlw = this.zznn.zzmg ^ this.zznn.zzlw;
        this.zznn.zzlw = this.zznn.zzkx & (this.zznn.zzlw ^ -1);
        // zzmg is reused as zzkh & ~zzjB, the class opposite to zzmA. zzly and zzlI both start
        // from zzjZ & zzmg before taking different partners.
        this.zznn.zzmg = this.zznn.zzkh & (this.zznn.zzjB ^ -1);
        this.zznn.zzly = this.zznn.zzjZ & this.zznn.zzmg;
        this.zznn.zzly = this.zznn.zzmh ^ this.zznn.zzly;
        this.zznn.zzlg = this.zznn.zzly ^ this.zznn.zzlg;
        this.zznn.zzlg = this.zznn.zzlh & this.zznn.zzlg;
        this.zznn.zzlg = this.zznn.zzlI ^ this.zznn.zzlg;
        this.zznn.zzlg &= this.zznn.zzlA ^ -1;
        this.zznn.zzly = this.zznn.zzlh & this.zznn.zzly;
        this.zznn.zzlI = this.zznn.zzjZ & this.zznn.zzmg;
        this.zznn.zzlI = this.zznn.zzmj ^ this.zznn.zzlI;
        this.zznn.zzlI = this.zznn.zzlI | this.zznn.zzjJ;
        this.zznn.zzlI = this.zznn.zzkV ^ this.zznn.zzlI;
        this.zznn.zzlI = this.zznn.zzlh & (this.zznn.zzlI ^ -1);
        this.zznn.zzlr = this.zznn.zzkh | this.zznn.zzlr;
        this.zznn.zzlr = this.zznn.zzlP ^ this.zznn.zzlr;
        this.zznn.zzlw = this.zznn.zzlr ^ this.zznn.zzlw;
        this.zznn.zzjU = this.zznn.zzlw ^ this.zznn.zzjU;
        this.zznn.zzlw = this.zznn.zzjE ^ this.zznn.zzjU;
        // zzlr and zzlw both become zzkc & ~(zzjE ^ zzjU), because the first statement reads zzlw
        // before the second overwrites it with the same expression. zzlP then becomes zzjE ^ (zzjU
        // & ~zzjE), which is zzjE | zzjU.
        this.zznn.zzlr = this.zznn.zzkc & (this.zznn.zzlw ^ -1);
        this.zznn.zzlw = this.zznn.zzkc & (this.zznn.zzlw ^ -1);
        this.zznn.zzlP = this.zznn.zzjU & (this.zznn.zzjE ^ -1);
        this.zznn.zzlP = this.zznn.zzjE ^ this.zznn.zzlP;
        // zzkV is built from zzjZ & ~zzkh twice, along two separate paths masked by zzlh. The two
        // results combine, together with zzmo, just before being folded into zzkm.
        this.zznn.zzkV = this.zznn.zzjZ & (this.zznn.zzkh ^ -1);
        this.zznn.zzkV = this.zznn.zzmh ^ this.zznn.zzkV;
        this.zznn.zzmo = this.zznn.zzkV ^ this.zznn.zzmo;
        this.zznn.zzmo = this.zznn.zzlh & (this.zznn.zzmo ^ -1);
        this.zznn.zzkV = this.zznn.zzjZ & (this.zznn.zzkh ^ -1);
        this.zznn.zzkV = this.zznn.zzjB ^ this.zznn.zzkV;
        this.zznn.zzkV = this.zznn.zzkV & (this.zznn.zzjJ ^ -1);
        this.zznn.zzkV = this.zznn.zzlk ^ this.zznn.zzkV;
        this.zznn.zzkV = this.zznn.zzlh & this.zznn.zzkV;
        this.zznn.zzlk = this.zznn.zzjB & (this.zznn.zzkh ^ -1);
        this.zznn.zzmh = this.zznn.zzjZ & this.zznn.zzlk;
        this.zznn.zzmh = this.zznn.zzkh ^ this.zznn.zzmh;
        this.zznn.zzmh |= this.zznn.zzjJ;
        this.zznn.zzmj = this.zznn.zzlk ^ this.zznn.zzjZ;
        this.zznn.zzlc = this.zznn.zzjJ & this.zznn.zzmj;
        this.zznn.zzlc = this.zznn.zzlW ^ this.zznn.zzlc;
        this.zznn.zzlc = this.zznn.zzlh & this.zznn.zzlc;
        this.zznn.zzlW = this.zznn.zzmj & (this.zznn.zzjJ ^ -1);
        this.zznn.zzkU = this.zznn.zzmj ^ this.zznn.zzkU;
        this.zznn.zzkV = this.zznn.zzkU ^ this.zznn.zzkV;
        this.zznn.zzkV &= this.zznn.zzlA ^ -1;
        this.zznn.zzlk = this.zznn.zzjZ & this.zznn.zzlk;
        this.zznn.zzmh = this.zznn.zzlk ^ this.zznn.zzmh;
        this.zznn.zzmh = this.zznn.zzlh & this.zznn.zzmh;
        this.zznn.zzlk = this.zznn.zzkh ^ this.zznn.zzjB;
        this.zznn.zzkU = this.zznn.zzjZ & (this.zznn.zzlk ^ -1);
        this.zznn.zzkU = this.zznn.zzmg ^ this.zznn.zzkU;
        this.zznn.zzkU = this.zznn.zzjJ & this.zznn.zzkU;
        this.zznn.zzkU = this.zznn.zzkS ^ this.zznn.zzkU;
        this.zznn.zzkU = this.zznn.zzlh & (this.zznn.zzkU ^ -1);
        this.zznn.zzlW = this.zznn.zzlk ^ this.zznn.zzlW;
        this.zznn.zzlc = this.zznn.zzlW ^ this.zznn.zzlc;
        this.zznn.zzlc = this.zznn.zzlc | this.zznn.zzlA;
        this.zznn.zzlW = this.zznn.zzlk ^ this.zznn.zzjJ;
        this.zznn.zzmo = this.zznn.zzlW ^ this.zznn.zzmo;
        this.zznn.zzkV = this.zznn.zzmo ^ this.zznn.zzkV;
        // zzkm gets its new value only here. The reads near the top of zzc and in the middle
        // blocks used its entry value and are not affected by this update.
        this.zznn.zzkm = this.zznn.zzkV ^ this.zznn.zzkm;
        // With the new zzkm, the remaining values split it against zzke, zzku, zzkK, zzkI and
        // zzjW, and against the zzke/zzkC combinations saved earlier. Most results here, such as
        // zzmv, zzkL, zzlW, zzmo, zzlb and zzmg, stay in the state rather than being folded into
        // another field in this method.
        this.zznn.zzkV = this.zznn.zzkm | this.zznn.zzke;
        this.zznn.zzkV &= this.zznn.zzku ^ -1;
        this.zznn.zzmo = this.zznn.zzke & (this.zznn.zzkm ^ -1);
        this.zznn.zzmv = this.zznn.zzmo ^ this.zznn.zzmv;
        this.zznn.zzmv = this.zznn.zzkK & (this.zznn.zzmv ^ -1);
        this.zznn.zzmo = this.zznn.zzkm | this.zznn.zzke;
        this.zznn.zzmo = this.zznn.zzkM ^ this.zznn.zzmo;
        this.zznn.zzlW = this.zznn.zzmo & this.zznn.zzku;
        this.zznn.zzmo = this.zznn.zzmo & this.zznn.zzku;
        this.zznn.zzkS = this.zznn.zzkm | this.zznn.zzke;
        this.zznn.zzkS = this.zznn.zzmu ^ this.zznn.zzkS;
        this.zznn.zzmg = this.zznn.zzku & (this.zznn.zzkS ^ -1);
        this.zznn.zzmf = this.zznn.zzkm | this.zznn.zzmf;
        this.zznn.zzmf = this.zznn.zzke ^ this.zznn.zzmf;
        // zzlX is zzkI ^ (zzkI & ~zzkm), which equals zzkI & zzkm. For example, zzkI=1100 and
        // zzkm=1010 give 0100 and then 1000.
        this.zznn.zzlX = this.zznn.zzkI & (this.zznn.zzkm ^ -1);
        this.zznn.zzlX = this.zznn.zzkI ^ this.zznn.zzlX;
        this.zznn.zzmD = this.zznn.zzlX & (this.zznn.zzke ^ -1);
        this.zznn.zzlp = this.zznn.zzlX & (this.zznn.zzjW ^ -1);
        this.zznn.zzkP = this.zznn.zzkM & (this.zznn.zzkm ^ -1);
        this.zznn.zzkP = this.zznn.zzls ^ this.zznn.zzkP;
        this.zznn.zzmo = this.zznn.zzkP ^ this.zznn.zzmo;
        this.zznn.zzmo = this.zznn.zzkK & (this.zznn.zzmo ^ -1);
        this.zznn.zzkP = this.zznn.zzkm | this.zznn.zzkI;
        this.zznn.zzkP = this.zznn.zzkI ^ this.zznn.zzkP;
        this.zznn.zzkX = this.zznn.zzkP & this.zznn.zzke;
        this.zznn.zzkP = this.zznn.zzkP & this.zznn.zzke;
        // zzkL takes zzkm | zzmk while zzmk still holds zzkC & ~zzke. zzmk receives the same
        // widening a few statements later, so this read must stay ahead of that write.
        this.zznn.zzkL = this.zznn.zzkm | this.zznn.zzmk;
        this.zznn.zzlb = this.zznn.zzku | this.zznn.zzkL;
        this.zznn.zzlb = this.zznn.zzkS ^ this.zznn.zzlb;
        this.zznn.zzmv = this.zznn.zzlb ^ this.zznn.zzmv;
        this.zznn.zzlW = this.zznn.zzkL ^ this.zznn.zzlW;
        this.zznn.zzlW = this.zznn.zzkK & (this.zznn.zzlW ^ -1);
        this.zznn.zzmk = this.zznn.zzkm | this.zznn.zzmk;
        this.zznn.zzmk = this.zznn.zzkM ^ this.zznn.zzmk;
        this.zznn.zzmg = this.zznn.zzmk ^ this.zznn.zzmg;
        this.zznn.zzkL = this.zznn.zzke & (this.zznn.zzkm ^ -1);
        this.zznn.zzkL = this.zznn.zzml ^ this.zznn.zzkL;
        this.zznn.zzkL &= this.zznn.zzku ^ -1;
        this.zznn.zzkL = this.zznn.zzmk ^ this.zznn.zzkL;
        this.zznn.zzkL = this.zznn.zzkK & this.zznn.zzkL;
        this.zznn.zzlb = this.zznn.zzkY & (this.zznn.zzkm ^ -1);
        this.zznn.zzlb = this.zznn.zzkC ^ this.zznn.zzlb;
        this.zznn.zzkV = this.zznn.zzlb ^ this.zznn.zzkV;
        this.zznn.zzmo = this.zznn.zzkV ^ this.zznn.zzmo;
        this.zznn.zzkV = this.zznn.zzkY & (this.zznn.zzkm ^ -1);
        // zzkS is reused as the bits of zzke outside zzkm | zzkI, widened by zzjW. Like zzmD and
        // zzml below, it ends ORed with zzjW.
        this.zznn.zzkS = this.zznn.zzkm | this.zznn.zzkI;
        this.zznn.zzkS = this.zznn.zzke & (this.zznn.zzkS ^ -1);
        this.zznn.zzkS = this.zznn.zzjW | this.zznn.zzkS;
        this.zznn.zzlT = this.zznn.zzkm | this.zznn.zzkM;
        this.zznn.zzkD = this.zznn.zzkm | this.zznn.zzls;
        this.zznn.zzkD = this.zznn.zzmu ^ this.zznn.zzkD;
        this.zznn.zzkD = this.zznn.zzku & (this.zznn.zzkD ^ -1);
        this.zznn.zzkD = this.zznn.zzlT ^ this.zznn.zzkD;
        this.zznn.zzkL = this.zznn.zzkD ^ this.zznn.zzkL;
        // zzkM is turned into (zzkM ^ zzkm) & zzku only after its earlier value, zzke | zzkC, has
        // been consumed by zzmo, zzkP, zzlT and zzmk above.
        this.zznn.zzkM = this.zznn.zzkM ^ this.zznn.zzkm;
        this.zznn.zzkM = this.zznn.zzkM & this.zznn.zzku;
        this.zznn.zzkD = this.zznn.zzkm | this.zznn.zzls;
        this.zznn.zzkD = this.zznn.zzls ^ this.zznn.zzkD;
        this.zznn.zzkM = this.zznn.zzkD ^ this.zznn.zzkM;
        this.zznn.zzkM = this.zznn.zzkK & this.zznn.zzkM;
        this.zznn.zzlT = this.zznn.zzkD & (this.zznn.zzku ^ -1);
        this.zznn.zzlT = this.zznn.zzmk ^ this.zznn.zzlT;
        this.zznn.zzlW = this.zznn.zzlT ^ this.zznn.zzlW;
        this.zznn.zzkY = this.zznn.zzkY & (this.zznn.zzkm ^ -1);
        this.zznn.zzkY = this.zznn.zzmu ^ this.zznn.zzkY;
        this.zznn.zzmu = this.zznn.zzku & (this.zznn.zzkY ^ -1);
        this.zznn.zzmu = this.zznn.zzmf ^ this.zznn.zzmu;
        this.zznn.zzmf = this.zznn.zzkm | this.zznn.zzkC;
        this.zznn.zzmf = this.zznn.zzku & (this.zznn.zzmf ^ -1);
        this.zznn.zzmf = this.zznn.zzlb ^ this.zznn.zzmf;
        this.zznn.zzkM = this.zznn.zzmf ^ this.zznn.zzkM;
        this.zznn.zzmf = this.zznn.zzkm | this.zznn.zzkI;
        this.zznn.zzlb = this.zznn.zzku & (this.zznn.zzkm ^ -1);
        this.zznn.zzlb = this.zznn.zzkV ^ this.zznn.zzlb;
        this.zznn.zzlb = this.zznn.zzkK & (this.zznn.zzlb ^ -1);
        this.zznn.zzlb = this.zznn.zzmu ^ this.zznn.zzlb;
        // zzmu is reassigned to zzkI ^ zzkm and feeds zzmD and zzml. Its previous value was last
        // read by zzlb just above.
        this.zznn.zzmu = this.zznn.zzkI ^ this.zznn.zzkm;
        this.zznn.zzmD = this.zznn.zzmu ^ this.zznn.zzmD;
        this.zznn.zzmD = this.zznn.zzjW | this.zznn.zzmD;
        this.zznn.zzls = this.zznn.zzls ^ this.zznn.zzkm;
        this.zznn.zzls = this.zznn.zzls & this.zznn.zzku;
        this.zznn.zzls = this.zznn.zzkD ^ this.zznn.zzls;
        this.zznn.zzls = this.zznn.zzkK & (this.zznn.zzls ^ -1);
        this.zznn.zzls = this.zznn.zzmg ^ this.zznn.zzls;
        this.zznn.zzmg = this.zznn.zzml ^ this.zznn.zzkm;
        this.zznn.zzmg = this.zznn.zzku & (this.zznn.zzmg ^ -1);
        this.zznn.zzmg = this.zznn.zzkY ^ this.zznn.zzmg;
        this.zznn.zzmg = this.zznn.zzkK & this.zznn.zzmg;
        this.zznn.zzml = this.zznn.zzml & (this.zznn.zzkm ^ -1);
        this.zznn.zzml = this.zznn.zzke ^ this.zznn.zzml;
        this.zznn.zzml = this.zznn.zzku & (this.zznn.zzml ^ -1);
        this.zznn.zzmg = this.zznn.zzml ^ this.zznn.zzmg;
        this.zznn.zzml = this.zznn.zzkI & (this.zznn.zzkm ^ -1);
        this.zznn.zzml = this.zznn.zzke | this.zznn.zzml;
        this.zznn.zzml = this.zznn.zzmu ^ this.zznn.zzml;
        this.zznn.zzml = this.zznn.zzjW | this.zznn.zzml;
        // zzkq collects the zzkh-block values zzlj, zzkO, zzmh and zzlc. zzlI is finished along
        // the way and is read again only at the end, for zzks.
        this.zznn.zzlj = this.zznn.zzlk ^ this.zznn.zzlj;
        this.zznn.zzkO = this.zznn.zzlj ^ this.zznn.zzkO;
        this.zznn.zzlI = this.zznn.zzkO ^ this.zznn.zzlI;
        this.zznn.zzkO = this.zznn.zzjJ & this.zznn.zzlk;
        this.zznn.zzkO = this.zznn.zzmj ^ this.zznn.zzkO;
        this.zznn.zzmh = this.zznn.zzkO ^ this.zznn.zzmh;
        this.zznn.zzlc = this.zznn.zzmh ^ this.zznn.zzlc;
        this.zznn.zzkq = this.zznn.zzlc ^ this.zznn.zzkq;
        // zzkq selects among the zzjE/zzky classes saved earlier (zzme, zzmC, zzlH, zzlY, zzmH,
        // zzlN), with zzlQ, zzki and zzka as further masks. The results are gathered into zzkt,
        // zzjF and zzjT, and fields such as zzme, zzmC, zzlz and zzkY are reassigned repeatedly on
        // the way.
        this.zznn.zzlc = this.zznn.zzme & (this.zznn.zzkq ^ -1);
        this.zznn.zzmh = this.zznn.zzme & (this.zznn.zzkq ^ -1);
        this.zznn.zzmh = this.zznn.zzmC ^ this.zznn.zzmh;
        this.zznn.zzkO = this.zznn.zzlQ & this.zznn.zzmh;
        this.zznn.zzmj = this.zznn.zzlH & (this.zznn.zzkq ^ -1);
        this.zznn.zzmj = this.zznn.zzlQ & this.zznn.zzmj;
        this.zznn.zzlj = this.zznn.zzlY & (this.zznn.zzkq ^ -1);
        this.zznn.zzlj = this.zznn.zzmH ^ this.zznn.zzlj;
        this.zznn.zzlj = this.zznn.zzki & (this.zznn.zzlj ^ -1);
        this.zznn.zzkY = this.zznn.zzkq | this.zznn.zzjE;
        this.zznn.zzkY = this.zznn.zzky ^ this.zznn.zzkY;
        this.zznn.zzkY = this.zznn.zzlQ & this.zznn.zzkY;
        this.zznn.zzkD = this.zznn.zzjE & (this.zznn.zzkq ^ -1);
        this.zznn.zzkD = this.zznn.zzky ^ this.zznn.zzkD;
        this.zznn.zzkV = this.zznn.zzjE & (this.zznn.zzkq ^ -1);
        this.zznn.zzkV = this.zznn.zzme ^ this.zznn.zzkV;
        this.zznn.zzkV = this.zznn.zzlQ & this.zznn.zzkV;
        this.zznn.zzlT = this.zznn.zzjE & (this.zznn.zzkq ^ -1);
        this.zznn.zzlT = this.zznn.zzmC ^ this.zznn.zzlT;
        this.zznn.zzkV = this.zznn.zzlT ^ this.zznn.zzkV;
        this.zznn.zzkV = this.zznn.zzki & (this.zznn.zzkV ^ -1);
        this.zznn.zzlT = this.zznn.zzkq | this.zznn.zzlH;
        this.zznn.zzmk = this.zznn.zzlQ & (this.zznn.zzlT ^ -1);
        this.zznn.zzlz = this.zznn.zzlY ^ this.zznn.zzkq;
        this.zznn.zzmj = this.zznn.zzlz ^ this.zznn.zzmj;
        this.zznn.zzlz = this.zznn.zzme & (this.zznn.zzkq ^ -1);
        this.zznn.zzlz = this.zznn.zzjE ^ this.zznn.zzlz;
        this.zznn.zzlz |= this.zznn.zzlQ;
        this.zznn.zzlz = this.zznn.zzkD ^ this.zznn.zzlz;
        // zzmi starts from zzlN ^ zzkq, where zzlN still holds zzjE ^ zzky. After masking by zzlQ
        // and zzki, it becomes the base of the value folded into zzjF.
        this.zznn.zzmi = this.zznn.zzlN ^ this.zznn.zzkq;
        this.zznn.zzmi = this.zznn.zzlQ & this.zznn.zzmi;
        this.zznn.zzmi = this.zznn.zzlc ^ this.zznn.zzmi;
        this.zznn.zzmi = this.zznn.zzki & (this.zznn.zzmi ^ -1);
        this.zznn.zzmi = this.zznn.zzlz ^ this.zznn.zzmi;
        this.zznn.zzlz = this.zznn.zzkq | this.zznn.zzlN;
        this.zznn.zzlz = this.zznn.zzlQ & this.zznn.zzlz;
        this.zznn.zzlz = this.zznn.zzmh ^ this.zznn.zzlz;
        this.zznn.zzlj = this.zznn.zzlz ^ this.zznn.zzlj;
        this.zznn.zzlz = this.zznn.zzjE & (this.zznn.zzkq ^ -1);
        this.zznn.zzlz = this.zznn.zzlN ^ this.zznn.zzlz;
        this.zznn.zzlz = this.zznn.zzlQ & (this.zznn.zzlz ^ -1);
        this.zznn.zzlY = this.zznn.zzlY & (this.zznn.zzkq ^ -1);
        this.zznn.zzlY = this.zznn.zzme ^ this.zznn.zzlY;
        this.zznn.zzme = this.zznn.zzkq | this.zznn.zzjE;
        this.zznn.zzme = this.zznn.zzlH ^ this.zznn.zzme;
        this.zznn.zzme |= this.zznn.zzlQ;
        this.zznn.zzme = this.zznn.zzlT ^ this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzki & this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzmj ^ this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzka & (this.zznn.zzme ^ -1);
        this.zznn.zzmC = this.zznn.zzkq | this.zznn.zzmC;
        this.zznn.zzmC = this.zznn.zzlH ^ this.zznn.zzmC;
        this.zznn.zzkO = this.zznn.zzmC ^ this.zznn.zzkO;
        this.zznn.zzmC = this.zznn.zzmH ^ this.zznn.zzkq;
        this.zznn.zzmj = this.zznn.zzlQ & this.zznn.zzmC;
        this.zznn.zzmj = this.zznn.zzkD ^ this.zznn.zzmj;
        this.zznn.zzkD = this.zznn.zzmC ^ this.zznn.zzlQ;
        this.zznn.zzkV = this.zznn.zzkD ^ this.zznn.zzkV;
        this.zznn.zzme = this.zznn.zzkV ^ this.zznn.zzme;
        this.zznn.zzme = this.zznn.zzme ^ this.zznn.zzlh;
        this.zznn.zzmC = this.zznn.zzlQ & (this.zznn.zzmC ^ -1);
        this.zznn.zzmC = this.zznn.zzlY ^ this.zznn.zzmC;
        this.zznn.zzmC = this.zznn.zzki & this.zznn.zzmC;
        this.zznn.zzmC = this.zznn.zzmH ^ this.zznn.zzmC;
        this.zznn.zzmC = this.zznn.zzka & (this.zznn.zzmC ^ -1);
        this.zznn.zzmH = this.zznn.zzjE & (this.zznn.zzkq ^ -1);
        this.zznn.zzmH = this.zznn.zzjE ^ this.zznn.zzmH;
        this.zznn.zzlz = this.zznn.zzmH ^ this.zznn.zzlz;
        this.zznn.zzlz = this.zznn.zzki & (this.zznn.zzlz ^ -1);
        this.zznn.zzlz = this.zznn.zzkO ^ this.zznn.zzlz;
        this.zznn.zzmC = this.zznn.zzlz ^ this.zznn.zzmC;
        this.zznn.zzkt = this.zznn.zzmC ^ this.zznn.zzkt;
        this.zznn.zzmC = this.zznn.zzkq | this.zznn.zzky;
        this.zznn.zzmC = this.zznn.zzlH ^ this.zznn.zzmC;
        this.zznn.zzkY = this.zznn.zzmC ^ this.zznn.zzkY;
        this.zznn.zzkY = this.zznn.zzki & (this.zznn.zzkY ^ -1);
        this.zznn.zzkY = this.zznn.zzmj ^ this.zznn.zzkY;
        this.zznn.zzkY = this.zznn.zzkY & this.zznn.zzka;
        this.zznn.zzkY = this.zznn.zzmi ^ this.zznn.zzkY;
        // zzjF is updated only here, after its many reads as a mask earlier in this call, all of
        // which used its entry value.
        this.zznn.zzjF = this.zznn.zzkY ^ this.zznn.zzjF;
        this.zznn.zzkY = this.zznn.zzkq | this.zznn.zzjE;
        this.zznn.zzmk = this.zznn.zzkY ^ this.zznn.zzmk;
        this.zznn.zzlN &= this.zznn.zzkq ^ -1;
        this.zznn.zzlN = this.zznn.zzki & this.zznn.zzlN;
        this.zznn.zzlN = this.zznn.zzmk ^ this.zznn.zzlN;
        this.zznn.zzlN = this.zznn.zzka & this.zznn.zzlN;
        this.zznn.zzlN = this.zznn.zzlj ^ this.zznn.zzlN;
        this.zznn.zzjT = this.zznn.zzlN ^ this.zznn.zzjT;
        // zzlk, still zzkh ^ zzjB, is narrowed to the zzjZ bits and mixed with zzmA, which holds
        // zzjB & ~zzkh. The result passes through zzly, widened by zzlA, and through zzlI before
        // being folded into zzks.
        this.zznn.zzlk = this.zznn.zzjZ & this.zznn.zzlk;
        this.zznn.zzlk = this.zznn.zzmA ^ this.zznn.zzlk;
        this.zznn.zzly = this.zznn.zzlk ^ this.zznn.zzly;
        this.zznn.zzly = this.zznn.zzlA | this.zznn.zzly;
        this.zznn.zzly = this.zznn.zzlI ^ this.zznn.zzly;
        this.zznn.zzks = this.zznn.zzly ^ this.zznn.zzks;
        // The last statements split the new zzks against zzkA and zzkc. With zzks=1100, zzkA=1010
        // and zzkc=0110: zzly=1110, zzlI = 0110 ^ 1110 = 1000, zzlk = (1010 | 1100) ^ 1100 = 0010,
        // and zzmA = 1100 & 0101 = 0100.
        this.zznn.zzly = this.zznn.zzks | this.zznn.zzkc;
        this.zznn.zzlI = this.zznn.zzkA | this.zznn.zzly;
        this.zznn.zzlI = this.zznn.zzkc ^ this.zznn.zzlI;
        this.zznn.zzlk = this.zznn.zzkA | this.zznn.zzks;
        this.zznn.zzlk = this.zznn.zzks ^ this.zznn.zzlk;
        this.zznn.zzmA = this.zznn.zzks & (this.zznn.zzkA ^ -1);
    }
}
