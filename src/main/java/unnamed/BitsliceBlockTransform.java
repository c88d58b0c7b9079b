/*
 * Advances a shared zzbn object in place through one long, fixed network of XOR, AND, OR and
 * AND-NOT steps over its named fields. BitsliceBlockTransform holds a single zzbn reference given
 * at construction, and each transform call rewrites many of that object's fields, so every call
 * builds on whatever earlier calls, or any other holder of the same object, left there. The steps
 * run in one straight line with no branches or loops. Many fields act in turn as short-lived
 * working values and as long-lived accumulators, and the outcome is whatever the fields hold when
 * the method returns.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbn;

/**
 * Implements ByteTransform by handing all work to the zzbn object; an instance keeps no other
 * data, so two instances built on the same zzbn see each other's updates.
 */
public final class BitsliceBlockTransform implements ByteTransform {
  /**
   * Final reference, so an instance always works on the object passed to its constructor, while
   * that object's fields change on every transform call.
   */
  private final zzbn state;

  public BitsliceBlockTransform(zzbn state) {
    this.state = state;
  }

  /**
   * Runs the whole network once. Bitwise operators act on each bit position independently, so
   * every bit position of the fields carries its own copy of the same Boolean circuit; for
   * example, with x = 0b1100 and y = 0b1010, x & ~y yields 0b0100 for all positions at once. No
   * step may be moved: most fields are overwritten several times, and each later step reads
   * whichever value was stored last.
   */
  @Override
  public final void transform(byte[] input, byte[] output) {
    // ce takes in bq and then z before bS absorbs it, so bS changes by the XOR of the old ce, bq
    // and z.
    state.ce = state.bq ^ state.ce;
    state.ce = state.ce ^ state.z;
    state.bS = state.ce ^ state.bS;
    // br is masked by z and mixed with bU, and it has to read bU before bU is overwritten in the
    // next step.
    state.br = state.z & state.br;
    state.br = state.bU ^ state.br;
    // bU is reused as b XOR ad; from here on it no longer holds the value that was mixed into br.
    state.bU = state.b ^ state.ad;
    state.ce = state.bU ^ state.N;
    // These two steps reduce to N & ~bU, because the OR sets every bit of bU and the XOR then
    // clears those bits again. With N = 0b1100 and bU = 0b1010: 0b1110 ^ 0b1010 = 0b0100.
    state.bq = state.N | state.bU;
    state.bq = state.bU ^ state.bq;
    state.av = state.bq ^ state.av;
    // N | bU is computed again because bq was just overwritten; this time al masks it before it
    // reaches bP.
    state.bq = state.N | state.bU;
    state.bq = state.bq & ~state.al;
    state.bq = state.bZ ^ state.bq;
    state.bP = state.bq ^ state.bP;
    // A new chain in bq starts from b & ~N, is mixed with ad, then is alternately ORed and XORed
    // with al, bI, V and av; the final bq is kept for the later bI update.
    state.bq = state.b & ~state.N;
    state.bq = state.ad ^ state.bq;
    state.bq = state.al | state.bq;
    state.bq = state.bI ^ state.bq;
    state.bq = state.V | state.bq;
    state.bq = state.av ^ state.bq;
    // av is reused as a working value once its old content has gone into bq; this chain ends in aV
    // and then in A.
    state.av = state.b ^ state.r;
    state.av = state.av & state.z;
    state.av = state.bR ^ state.av;
    state.av = state.al & ~state.av;
    state.av = state.br ^ state.av;
    state.aV = state.av ^ state.aV;
    // A accumulates aV by XOR, so its new value depends on its previous one; the next two steps
    // already read the updated A.
    state.A = state.aV ^ state.A;
    state.aV = state.A & ~state.Q;
    state.av = state.Q | state.A;
    // bR = ad & b is a shared product that feeds bI, bF and aN, and later bR's own redefinition.
    state.bR = state.ad & state.b;
    state.bI = state.bR & state.al;
    state.bI = state.bL ^ state.bI;
    state.bI = state.bI & ~state.V;
    state.bF = state.bR ^ state.bF;
    state.as = state.bF ^ state.as;
    state.as = state.V | state.as;
    state.bF = state.bR & ~state.N;
    state.bF = state.bU ^ state.bF;
    state.bF = state.al | state.bF;
    state.bF = state.ce ^ state.bF;
    // aH takes bF, is ORed with F and mixed with au before ag absorbs it; au is read here before
    // being rewritten as A & ~ag.
    state.aH = state.bF ^ state.aH;
    state.aH = state.aH | state.F;
    state.aH = state.au ^ state.aH;
    state.ag = state.aH ^ state.ag;
    state.aH = state.Q & ~state.ag;
    state.au = state.A & ~state.ag;
    state.bF = state.N | state.bR;
    state.bF = state.aN ^ state.bF;
    // aN = bR & ~N followed by aN = bR ^ aN reduces to bR & N, since the XOR removes exactly the
    // bits the AND-NOT kept.
    state.aN = state.bR & ~state.N;
    state.aN = state.bR ^ state.aN;
    state.bU = state.aN & ~state.al;
    state.bU = state.aL ^ state.bU;
    state.bI = state.bU ^ state.bI;
    state.bI = state.bI | state.F;
    state.bI = state.bq ^ state.bI;
    // ai accumulates the result; the block that follows builds many products of ai with g, M and
    // o, which later enter E-dependent steps.
    state.ai = state.bI ^ state.ai;
    state.bI = state.g & state.ai;
    state.bq = state.g & ~state.ai;
    state.bq = state.bq & state.o;
    state.bq = state.ai ^ state.bq;
    state.bh = state.ai ^ state.bh;
    // bU becomes ai & ~M, and aL then keeps g & bU while bU goes on to be mixed with ai and feed
    // cf.
    state.bU = state.ai & ~state.M;
    state.aL = state.g & state.bU;
    state.bU = state.g & state.bU;
    state.bU = state.ai ^ state.bU;
    state.cf = state.bU ^ state.cf;
    state.bU = state.bU & ~state.o;
    state.bU = state.ai ^ state.bU;
    state.bL = state.M & ~state.ai;
    state.bZ = state.g & state.bL;
    state.bZ = state.bL ^ state.bZ;
    state.bZ = state.bZ & ~state.o;
    state.bL = state.g & state.bL;
    state.bL = state.o & ~state.bL;
    state.bL = state.bh ^ state.bL;
    // bh is redefined several times in this block, first as M | ai and later as M & ai; each
    // reader uses the value stored last, so inserting steps here would change what those readers
    // see.
    state.bh = state.M | state.ai;
    state.bc = state.g & ~state.bh;
    state.bI = state.bh ^ state.bI;
    state.bI = state.o & ~state.bI;
    // With bh = M | ai, bh & ~ai equals M & ~ai; bC then becomes bh ^ (g & ~that).
    state.bC = state.bh & ~state.ai;
    state.bC = state.g & ~state.bC;
    state.bC = state.bh ^ state.bC;
    state.bh = state.M & state.ai;
    state.aT = state.bh ^ state.g;
    state.aT = state.o | state.aT;
    // With bh = M & ai, ai & ~bh reduces to ai & ~M.
    state.be = state.ai & ~state.bh;
    state.bg = state.g & ~state.be;
    state.ao = state.bg & state.o;
    state.bg = state.o | state.bg;
    state.bg = state.cd ^ state.bg;
    state.be = state.g & ~state.be;
    state.be = state.bh ^ state.be;
    state.aT = state.be ^ state.aT;
    state.aO = state.bh ^ state.aO;
    state.aO = state.o & state.aO;
    state.aO = state.cd ^ state.aO;
    // cd is reset to M ^ ai only after bg and aO have consumed its old value.
    state.cd = state.M ^ state.ai;
    state.bG = state.g & ~state.cd;
    state.bG = state.bh ^ state.bG;
    state.bI = state.bG ^ state.bI;
    state.cd = state.cd ^ state.g;
    state.ao = state.cd ^ state.ao;
    state.cb = state.aN ^ state.cb;
    state.cb = state.V | state.cb;
    state.cb = state.bf ^ state.cb;
    state.cb = state.cb & ~state.F;
    state.cb = state.bP ^ state.cb;
    // k accumulates cb, the end of a chain that started from aN and was shaped by V and F.
    state.k = state.cb ^ state.k;
    // bR still holds ad & b here, so ad & ~bR gives ad & ~b for the next steps.
    state.bR = state.ad & ~state.bR;
    state.bR = state.N | state.bR;
    state.bR = state.bY ^ state.bR;
    state.bY = state.al & ~state.bR;
    state.bY = state.ce ^ state.bY;
    state.am = state.bY ^ state.am;
    state.bR = state.bR & ~state.al;
    state.bR = state.bF ^ state.bR;
    state.as = state.bR ^ state.as;
    state.as = state.as & ~state.F;
    state.as = state.am ^ state.as;
    // i absorbs the as chain; the steps that follow take several products of the new i with G.
    state.i = state.as ^ state.i;
    // Several fields start from the same i & G or i & ~G product; each copy is later read or
    // changed on its own, so they cannot stand in for one another.
    state.as = state.i & ~state.G;
    state.am = state.i & state.G;
    state.bR = state.am & ~state.y;
    state.bF = state.am & ~state.y;
    state.bY = state.i & state.G;
    // (i & ~G) ^ G equals i | G, because the two terms share no bits.
    state.ce = state.i & ~state.G;
    state.ce = state.G ^ state.ce;
    state.cb = state.i & state.G;
    state.bP = state.i & ~state.G;
    state.bf = state.j & ~state.b;
    state.bw = state.bf ^ state.bw;
    state.bw = state.bw & ~state.al;
    state.bw = state.br ^ state.bw;
    state.bV = state.bw ^ state.bV;
    // E absorbs bV; from here a and ac combine with E in many ways, building the products that are
    // used once ak is known.
    state.E = state.bV ^ state.E;
    state.aL = state.E | state.aL;
    state.aL = state.bq ^ state.aL;
    state.bC = state.E | state.bC;
    state.bC = state.be ^ state.bC;
    state.bZ = state.E | state.bZ;
    state.bZ = state.aT ^ state.bZ;
    state.bN = state.E ^ state.bN;
    // aT = a | E, so be = aT & ~E equals a & ~E.
    state.aT = state.a | state.E;
    state.be = state.aT & ~state.E;
    state.bq = state.ac & ~state.be;
    state.bq = state.a ^ state.bq;
    // (ac & ~aT) ^ aT equals ac | aT, because the two terms are disjoint.
    state.bV = state.ac & ~state.aT;
    state.bV = state.aT ^ state.bV;
    state.bw = state.ac & ~state.aT;
    state.br = state.a & state.E;
    state.aN = state.ac & state.br;
    state.aN = state.a ^ state.aN;
    state.cd = state.ac & state.br;
    state.bG = state.ac & state.br;
    state.bG = state.E ^ state.bG;
    // aD = a & ~E is captured first; bp, aJ, aS and ch all take ac & aD, and az takes aD ^ ac,
    // before aD itself is narrowed to that same product.
    state.aD = state.a & ~state.E;
    state.bw = state.aD ^ state.bw;
    state.bp = state.ac & state.aD;
    state.az = state.aD ^ state.ac;
    state.aJ = state.ac & state.aD;
    state.aJ = state.E ^ state.aJ;
    state.aS = state.ac & state.aD;
    state.ch = state.ac & state.aD;
    state.ch = state.br ^ state.ch;
    state.aD = state.ac & state.aD;
    state.bh = state.bh & ~state.E;
    state.bh = state.bc ^ state.bh;
    state.bc = state.ac & state.E;
    state.bc = state.br ^ state.bc;
    state.ci = state.E & ~state.a;
    state.bp = state.ci ^ state.bp;
    state.ci = state.ac & state.ci;
    state.bI = state.E | state.bI;
    state.bI = state.bL ^ state.bI;
    state.bL = state.ac & state.E;
    state.bL = state.a ^ state.bL;
    state.cf = state.cf & ~state.E;
    state.cf = state.aO ^ state.cf;
    state.bg = state.bg & ~state.E;
    state.bg = state.ao ^ state.bg;
    // ao = a ^ E is read by aO, ci and aS before it is narrowed to ac & ~ao and mixed back with a.
    state.ao = state.a ^ state.E;
    state.aO = state.ac & ~state.ao;
    state.ci = state.ao ^ state.ci;
    state.aS = state.ao ^ state.aS;
    state.ao = state.ac & ~state.ao;
    state.ao = state.a ^ state.ao;
    state.bU = state.bU & ~state.E;
    state.bU = state.aF ^ state.bU;
    // ap, bs and aR chain bf into O, with H masking the chain before n is mixed in; O's new value
    // is used right away in four products with y.
    state.ap = state.bf ^ state.ap;
    state.bs = state.ap ^ state.bs;
    state.aR = state.bs ^ state.aR;
    state.aR = state.H & ~state.aR;
    state.aR = state.n ^ state.aR;
    state.O = state.aR ^ state.O;
    // aR and n receive the same y & ~O, and bs and ap the same O | y; each copy is later mixed
    // with different terms.
    state.aR = state.y & ~state.O;
    state.n = state.y & ~state.O;
    state.bs = state.O | state.y;
    state.ap = state.O | state.y;
    // (r | b) ^ b equals r & ~b: with r = 0b0110 and b = 0b0011, 0b0111 ^ 0b0011 = 0b0100.
    state.bf = state.r | state.b;
    state.bf = state.b ^ state.bf;
    state.bf = state.bf & state.z;
    state.bf = state.ca ^ state.bf;
    state.aM = state.bf ^ state.aM;
    state.aM = state.H & ~state.aM;
    state.aM = state.bS ^ state.aM;
    state.m = state.aM ^ state.m;
    // ba is masked by ~c and chained into L; L then gates more than a dozen fields below, so its
    // new value must be in place before those steps run.
    state.ba = state.ba & ~state.c;
    state.ba = state.bJ ^ state.ba;
    state.aC = state.ba ^ state.aC;
    state.aC = state.ae | state.aC;
    state.aC = state.bu ^ state.aC;
    state.L = state.aC ^ state.L;
    // In each of the following pairs, L or its complement is ANDed with a field, a partner is
    // XORed in, and aj or bA may mask or OR the result; these chains feed q, w, ak, aa, e, c and
    // bA.
    state.aq = state.L & state.aq;
    state.aq = state.s ^ state.aq;
    state.aq = state.aq | state.aj;
    state.s = state.L & state.ax;
    state.s = state.an ^ state.s;
    state.s = state.bA | state.s;
    state.bK = state.L & state.bK;
    state.bK = state.aQ ^ state.bK;
    state.aA = state.L & ~state.aA;
    state.aA = state.by ^ state.aA;
    state.aw = state.L & state.aw;
    state.aw = state.ay ^ state.aw;
    state.aw = state.aw | state.aj;
    state.ay = state.L & ~state.bo;
    state.ay = state.aB ^ state.ay;
    state.s = state.ay ^ state.s;
    state.ax = state.L & state.ax;
    state.ax = state.bO ^ state.ax;
    state.ax = state.bA | state.ax;
    state.bv = state.L & state.bv;
    state.bv = state.at ^ state.bv;
    state.bv = state.bv & ~state.aj;
    state.aG = state.L & ~state.aG;
    state.aG = state.ar ^ state.aG;
    state.aq = state.aG ^ state.aq;
    // q absorbs aq; the block after it builds products of q, G, i, y and a.
    state.q = state.aq ^ state.q;
    state.aq = state.G & state.q;
    state.cb = state.aq ^ state.cb;
    state.cb = state.y | state.cb;
    state.aG = state.G & ~state.aq;
    state.aG = state.i & ~state.aG;
    state.aG = state.aq ^ state.aG;
    state.ar = state.i & state.aq;
    state.at = state.i & state.q;
    state.bO = state.at & ~state.y;
    state.bO = state.ce ^ state.bO;
    state.at = state.y | state.at;
    state.ay = state.G & ~state.q;
    state.ay = state.ay ^ state.i;
    state.bF = state.ay ^ state.bF;
    state.bF = state.bF & ~state.a;
    state.aB = state.q & ~state.G;
    state.by = state.i & state.aB;
    state.by = state.aq ^ state.by;
    state.by = state.y | state.by;
    state.by = state.aG ^ state.by;
    state.bY = state.aB ^ state.bY;
    state.aG = state.bY & ~state.y;
    state.aG = state.as ^ state.aG;
    state.aG = state.aG & ~state.a;
    state.aG = state.bO ^ state.aG;
    state.bY = state.y & ~state.bY;
    state.bY = state.as ^ state.bY;
    state.bY = state.a | state.bY;
    state.bO = state.aB & ~state.a;
    state.aB = state.aB | state.y;
    // aq is reused for q | G. aQ is first aq ^ i, which goes into cb, and then aq & ~G, which
    // equals q & ~G.
    state.aq = state.q | state.G;
    state.aQ = state.aq ^ state.i;
    state.cb = state.aQ ^ state.cb;
    state.aQ = state.aq & ~state.G;
    state.bP = state.aQ ^ state.bP;
    state.an = state.bP | state.y;
    state.an = state.am ^ state.an;
    state.an = state.an & ~state.a;
    state.bP = state.bP | state.y;
    state.bP = state.ay ^ state.bP;
    state.bY = state.bP ^ state.bY;
    // (i & ~aq) ^ aq equals i | aq, since the two terms share no bits; y is then masked by its
    // complement.
    state.bP = state.i & ~state.aq;
    state.bP = state.aq ^ state.bP;
    state.bP = state.y & ~state.bP;
    state.bP = state.ce ^ state.bP;
    state.bO = state.bP ^ state.bO;
    // bP becomes q ^ G here, replacing the value that bO has just consumed.
    state.bP = state.q ^ state.G;
    state.ce = state.i & state.bP;
    state.ce = state.aQ ^ state.ce;
    state.aB = state.ce ^ state.aB;
    state.aB = state.aB & ~state.a;
    state.aB = state.by ^ state.aB;
    state.at = state.bP ^ state.at;
    state.bF = state.at ^ state.bF;
    state.bR = state.bP ^ state.bR;
    state.bR = state.a | state.bR;
    state.bR = state.cb ^ state.bR;
    state.ar = state.bP ^ state.ar;
    state.ar = state.y & state.ar;
    state.ar = state.as ^ state.ar;
    state.an = state.ar ^ state.an;
    state.bl = state.L & state.bl;
    state.bl = state.bB ^ state.bl;
    state.ax = state.bl ^ state.ax;
    state.bo = state.L & ~state.bo;
    state.bo = state.bD ^ state.bo;
    state.bo = state.bo | state.bA;
    state.bd = state.L & ~state.bd;
    state.bd = state.bk ^ state.bd;
    state.bd = state.bd & ~state.aj;
    state.bd = state.aA ^ state.bd;
    // w absorbs bd and then gates four updates: D, H, Z and ad each take a w-masked term mixed
    // with a value prepared earlier from E.
    state.w = state.bd ^ state.w;
    state.bh = state.w & ~state.bh;
    state.bh = state.bg ^ state.bh;
    state.D = state.bh ^ state.D;
    state.aL = state.aL & state.w;
    state.aL = state.bU ^ state.aL;
    state.H = state.aL ^ state.H;
    state.bC = state.w & ~state.bC;
    state.bC = state.bI ^ state.bC;
    state.Z = state.bC ^ state.Z;
    state.cf = state.w & ~state.cf;
    state.cf = state.bZ ^ state.cf;
    state.ad = state.cf ^ state.ad;
    // bn builds bo, which together with ah and ax sets ak; ak then masks the a, ac and E products
    // prepared earlier.
    state.bn = state.L & ~state.bn;
    state.bn = state.bM ^ state.bn;
    state.bo = state.bn ^ state.bo;
    state.bn = state.ah & state.bo;
    state.bn = state.ax ^ state.bn;
    state.ak = state.bn ^ state.ak;
    state.bn = state.ch & ~state.ak;
    state.bn = state.ao ^ state.bn;
    state.bn = state.M & ~state.bn;
    state.ao = state.bq & ~state.ak;
    state.ao = state.bG ^ state.ao;
    // aT still holds a | E, and aN is still a ^ (ac & br), because aN is rewritten only after this
    // step reads it.
    state.aT = state.aT & ~state.ak;
    state.aT = state.aN ^ state.aT;
    state.aT = state.M & ~state.aT;
    state.aJ = state.aJ & ~state.ak;
    state.aJ = state.bq ^ state.aJ;
    state.aN = state.ak & ~state.bp;
    state.aN = state.br ^ state.aN;
    state.bV = state.bV & ~state.ak;
    state.bV = state.E ^ state.bV;
    state.aT = state.bV ^ state.aT;
    state.aT = state.U | state.aT;
    state.bV = state.bq & ~state.ak;
    state.bV = state.ch ^ state.bV;
    state.bV = state.M & state.bV;
    state.bL = state.ak | state.bL;
    state.bL = state.az ^ state.bL;
    state.bV = state.bL ^ state.bV;
    state.aT = state.bV ^ state.aT;
    // l accumulates aT, which combines ak-dependent terms masked by M and by U.
    state.l = state.aT ^ state.l;
    state.an = state.an & ~state.ak;
    state.an = state.bY ^ state.an;
    // F absorbs an; the next seven steps tabulate F and ad combinations (OR, AND, AND-NOT both
    // ways, XOR) that the N-dependent block reads later.
    state.F = state.an ^ state.F;
    state.an = state.F | state.ad;
    // With an = F | ad, an & ~ad equals F & ~ad, and ad & ~(ad & F) equals ad & ~F, so aT and az
    // hold one value while bL and bM hold the other.
    state.aT = state.an & ~state.ad;
    state.bV = state.ad & state.F;
    state.bL = state.ad & ~state.bV;
    state.az = state.F & ~state.ad;
    state.bG = state.F ^ state.ad;
    state.bM = state.ad & ~state.F;
    state.aS = state.aS & ~state.ak;
    state.aS = state.be ^ state.aS;
    state.be = state.ak | state.ci;
    state.be = state.bw ^ state.be;
    state.be = state.M & ~state.be;
    state.be = state.aJ ^ state.be;
    state.aG = state.ak | state.aG;
    state.aG = state.bF ^ state.aG;
    state.aG = state.aG ^ state.bA;
    state.bF = state.ak & ~state.a;
    state.bF = state.ch ^ state.bF;
    state.bF = state.M & state.bF;
    state.bF = state.aN ^ state.bF;
    state.bF = state.U | state.bF;
    state.bF = state.be ^ state.bF;
    // j absorbs bF, built from ch, aN, M, U and be.
    state.j = state.bF ^ state.j;
    state.cd = state.cd & ~state.ak;
    state.cd = state.aD ^ state.cd;
    state.cd = state.M & ~state.cd;
    state.cd = state.ao ^ state.cd;
    state.bc = state.ak | state.bc;
    state.bc = state.bp ^ state.bc;
    state.bn = state.bc ^ state.bn;
    state.aB = state.ak & ~state.aB;
    state.aB = state.bY ^ state.aB;
    // B absorbs aB, which was masked by ak and mixed with bY.
    state.B = state.aB ^ state.B;
    state.aB = state.a & ~state.ak;
    state.aB = state.bN ^ state.aB;
    state.aB = state.M & ~state.aB;
    state.bO = state.bO & ~state.ak;
    state.bO = state.bR ^ state.bO;
    // P absorbs bO; several fields then receive H & P, and bc becomes (H & ~P) ^ P, which equals H
    // | P.
    state.P = state.bO ^ state.P;
    state.bO = state.H & state.P;
    state.bR = state.H & state.P;
    state.bN = state.H & ~state.P;
    state.bY = state.H & state.P;
    state.bc = state.H & ~state.P;
    state.bc = state.P ^ state.bc;
    state.bp = state.H & state.P;
    state.ao = state.H & state.P;
    state.bq = state.ak | state.bq;
    state.bq = state.aO ^ state.bq;
    state.aB = state.bq ^ state.aB;
    state.aB = state.aB & ~state.U;
    state.aB = state.cd ^ state.aB;
    // aj absorbs aB; aB is then reset to aj ^ F and is masked by ~x only once x has been updated.
    state.aj = state.aB ^ state.aj;
    state.aB = state.aj ^ state.F;
    state.br = state.ak | state.br;
    state.br = state.ci ^ state.br;
    state.br = state.M & ~state.br;
    state.br = state.aS ^ state.br;
    state.br = state.U | state.br;
    state.br = state.bn ^ state.br;
    // br ends as a chain through ci, M, aS, U and bn, XORed with ah; the R-dependent block later
    // reads it as a gate.
    state.br = state.br ^ state.ah;
    state.bo = state.bo | state.ah;
    state.bo = state.ax ^ state.bo;
    // aa absorbs bo; the block below derives many aa, C, K and S products, many of them masked by
    // g and some then by ai.
    state.aa = state.bo ^ state.aa;
    state.bo = state.C | state.aa;
    state.bo = state.K & ~state.bo;
    state.bo = state.aa ^ state.bo;
    state.ax = state.aa & ~state.C;
    state.bn = state.aa & ~state.ax;
    state.aS = state.S | state.bn;
    state.ci = state.K & state.ax;
    state.ci = state.ax ^ state.ci;
    state.bW = state.ax ^ state.bW;
    state.bW = state.bW & ~state.S;
    state.bW = state.bt ^ state.bW;
    state.bW = state.g & state.bW;
    state.cd = state.K & state.ax;
    state.bz = state.ax ^ state.bz;
    state.bW = state.bz ^ state.bW;
    state.bW = state.bW & ~state.ai;
    // bz is set to K & ~aa only after its previous value has been mixed into bW.
    state.bz = state.K & ~state.aa;
    state.aY = state.aa ^ state.aY;
    state.aY = state.aY & ~state.S;
    state.aY = state.aa ^ state.aY;
    state.aY = state.g & state.aY;
    state.aY = state.bo ^ state.aY;
    state.aY = state.ai | state.aY;
    state.bo = state.aa & ~state.S;
    state.bo = state.ci ^ state.bo;
    state.bo = state.g & state.bo;
    state.bo = state.bi ^ state.bo;
    state.bo = state.ai | state.bo;
    // bi = C & ~aa is read by bq, cd and aO before it is narrowed to K & bi.
    state.bi = state.C & ~state.aa;
    state.bq = state.K & ~state.bi;
    state.bq = state.aa ^ state.bq;
    state.bq = state.S | state.bq;
    state.bq = state.cd ^ state.bq;
    state.bq = state.g & state.bq;
    state.cd = state.K & ~state.bi;
    state.cd = state.cd & ~state.S;
    state.aO = state.bi & ~state.S;
    state.bi = state.K & state.bi;
    state.bi = state.C ^ state.bi;
    state.bi = state.bi & state.S;
    state.bi = state.g & ~state.bi;
    state.aD = state.C & state.aa;
    state.bF = state.K & state.aD;
    state.bF = state.aa ^ state.bF;
    state.bF = state.bF & ~state.S;
    state.bF = state.ci ^ state.bF;
    state.bF = state.g & ~state.bF;
    state.aD = state.aD ^ state.K;
    state.aD = state.aD & state.S;
    state.aD = state.bt ^ state.aD;
    state.aD = state.g & state.aD;
    // bt is reused as C ^ aa after bW and aD have read its earlier value.
    state.bt = state.C ^ state.aa;
    state.ci = state.K & ~state.bt;
    state.ci = state.bn ^ state.ci;
    state.aS = state.ci ^ state.aS;
    state.aD = state.aS ^ state.aD;
    state.aS = state.bt ^ state.K;
    state.ci = state.aS ^ state.S;
    state.bi = state.ci ^ state.bi;
    state.aY = state.bi ^ state.aY;
    // d absorbs aY; bc and aY then read the new d.
    state.d = state.aY ^ state.d;
    state.bc = state.bc & ~state.d;
    state.aY = state.d & state.H;
    state.bz = state.bt ^ state.bz;
    state.cd = state.bz ^ state.cd;
    state.bF = state.cd ^ state.bF;
    state.bo = state.bF ^ state.bo;
    // f absorbs bo, and the next steps tabulate f and Z: cd = (f | Z) & ~Z equals f & ~Z, and ci =
    // Z & ~(Z & f) equals Z & ~f.
    state.f = state.bo ^ state.f;
    state.bo = state.f ^ state.Z;
    state.bF = state.f | state.Z;
    state.cd = state.bF & ~state.Z;
    state.bz = state.f & ~state.Z;
    state.bi = state.Z & state.f;
    state.ci = state.Z & ~state.bi;
    state.bn = state.K & state.bt;
    state.bn = state.ax ^ state.bn;
    state.aO = state.bn ^ state.aO;
    state.bn = state.g & state.aO;
    state.bn = state.aO ^ state.bn;
    state.bn = state.ai | state.bn;
    state.bn = state.aD ^ state.bn;
    // x absorbs bn; aB, still aj ^ F at this point, is then masked by ~x.
    state.x = state.bn ^ state.x;
    state.aB = state.aB & ~state.x;
    state.bn = state.K & ~state.bt;
    state.bn = state.bt ^ state.bn;
    state.bn = state.S | state.bn;
    state.bn = state.aS ^ state.bn;
    state.bq = state.bn ^ state.bq;
    state.bW = state.bq ^ state.bW;
    // r absorbs bW; the steps near the start of the method that read r saw its previous value.
    state.r = state.bW ^ state.r;
    state.bx = state.L & ~state.bx;
    state.bx = state.aE ^ state.bx;
    state.bv = state.bx ^ state.bv;
    // e absorbs bv; the block after it builds e, A, Q and ag products, and some expressions are
    // computed again because the field that held them was overwritten in between.
    state.e = state.bv ^ state.e;
    state.bT = state.e | state.bT;
    state.bT = state.bX ^ state.bT;
    state.bT = state.m & ~state.bT;
    // bX = A & e, so bv = e & ~bX equals e & ~A.
    state.bX = state.A & state.e;
    state.bv = state.e & ~state.bX;
    state.bx = state.Q | state.bv;
    state.bx = state.bX ^ state.bx;
    state.aE = state.ag | state.bx;
    state.bW = state.ag | state.bv;
    state.av = state.bv ^ state.av;
    state.bv = state.bv ^ state.Q;
    state.bq = state.Q | state.bX;
    state.bq = state.e ^ state.bq;
    state.aV = state.bX ^ state.aV;
    state.aV = state.ag | state.aV;
    state.aV = state.bq ^ state.aV;
    // (Q | bX) ^ bX equals Q & ~bX; Q | bX is computed again because its earlier copy was mixed
    // with e and absorbed into aV.
    state.bq = state.Q | state.bX;
    state.bq = state.bX ^ state.bq;
    state.bq = state.ag | state.bq;
    state.bn = state.Q | state.bX;
    state.aS = state.aX & state.e;
    state.aS = state.cc ^ state.aS;
    state.aS = state.m & ~state.aS;
    state.bt = state.e & ~state.Q;
    state.aD = state.ag | state.bt;
    state.aD = state.bv ^ state.aD;
    state.aX = state.aX & ~state.e;
    state.aX = state.bH ^ state.aX;
    state.bT = state.aX ^ state.bT;
    state.cc = state.e | state.cc;
    state.cc = state.bm ^ state.cc;
    state.bm = state.A & ~state.e;
    state.aZ = state.e | state.aZ;
    state.aZ = state.bQ ^ state.aZ;
    state.aS = state.aZ ^ state.aS;
    state.bE = state.bE & state.e;
    state.bE = state.bH ^ state.bE;
    state.bH = state.A ^ state.e;
    state.bn = state.bH ^ state.bn;
    state.bn = state.bn & ~state.ag;
    state.aZ = state.bH & ~state.Q;
    state.aX = state.Q | state.bH;
    state.aX = state.bm ^ state.aX;
    state.au = state.aX ^ state.au;
    state.aX = state.bH & ~state.Q;
    state.aX = state.A ^ state.aX;
    state.aU = state.aU & ~state.e;
    state.aU = state.bQ ^ state.aU;
    state.aU = state.m & state.aU;
    state.aU = state.cc ^ state.aU;
    state.cc = state.ag & ~state.aU;
    state.cc = state.bT ^ state.cc;
    // al takes bT ^ (ag & ~aU) and ab takes bT ^ (aU & ~ag), mirrored masks of the same two
    // values.
    state.al = state.cc ^ state.al;
    state.aU = state.aU & ~state.ag;
    state.aU = state.bT ^ state.aU;
    state.ab = state.aU ^ state.ab;
    // aU, bT and cc all take ab | D; cc then becomes (ab | D) ^ D, which equals ab & ~D.
    state.aU = state.ab | state.D;
    state.bT = state.ab | state.D;
    state.cc = state.ab | state.D;
    state.cc = state.D ^ state.cc;
    state.bQ = state.D ^ state.ab;
    state.aW = state.aW & ~state.e;
    state.aW = state.cg ^ state.aW;
    state.aW = state.m & state.aW;
    state.aW = state.bE ^ state.aW;
    state.bE = state.ag | state.aW;
    state.bE = state.aS ^ state.bE;
    // J absorbs bE; bE = d & ~J, and cg = d & ~bE then equals d & J, and the following steps add
    // further J, d and l combinations.
    state.J = state.bE ^ state.J;
    state.bE = state.d & ~state.J;
    state.cg = state.d & ~state.bE;
    state.bm = state.J & state.d;
    state.bv = state.J & ~state.d;
    state.aO = state.d | state.bv;
    state.ax = state.bv & state.l;
    state.be = state.bv & state.l;
    state.aN = state.J ^ state.d;
    state.ch = state.J | state.d;
    state.aJ = state.l & ~state.ch;
    state.bw = state.l & ~state.ch;
    state.cf = state.ch & state.l;
    state.aW = state.aW & state.ag;
    state.aW = state.aS ^ state.aW;
    // X absorbs aW, built from the same aS and ag as J but with aW masked by ag instead of ORed
    // with it.
    state.X = state.aW ^ state.X;
    state.aW = state.e & ~state.Q;
    state.aW = state.bH ^ state.aW;
    state.bq = state.aW ^ state.bq;
    state.aW = state.e & ~state.A;
    state.aS = state.aW & ~state.Q;
    state.aS = state.bX ^ state.aS;
    // (aW & ~Q) ^ aW equals aW & Q.
    state.bZ = state.aW & ~state.Q;
    state.bZ = state.aW ^ state.bZ;
    state.bn = state.bZ ^ state.bn;
    state.aW = state.aW & ~state.Q;
    state.aW = state.bH ^ state.aW;
    state.aE = state.aW ^ state.aE;
    state.aW = state.e & ~state.Q;
    state.aW = state.bX ^ state.aW;
    state.aW = state.aW & ~state.ag;
    state.bX = state.e | state.A;
    state.aW = state.bX ^ state.aW;
    // (bX & ~Q) ^ bX equals bX & Q: with bX = 0b1110 and Q = 0b0101, 0b1010 ^ 0b1110 = 0b0100.
    state.bH = state.bX & ~state.Q;
    state.bH = state.bX ^ state.bH;
    state.bH = state.ag & state.bH;
    state.bH = state.bt ^ state.bH;
    state.bt = state.Q | state.bX;
    state.bt = state.bX ^ state.bt;
    state.bZ = state.ag | state.bt;
    state.bZ = state.bx ^ state.bZ;
    state.bW = state.bt ^ state.bW;
    state.bx = state.bt & state.ag;
    state.bC = state.bX & ~state.e;
    state.aH = state.bC ^ state.aH;
    state.bx = state.bC ^ state.bx;
    state.bC = state.ag | state.bC;
    state.bC = state.bt ^ state.bC;
    state.aZ = state.bX ^ state.aZ;
    state.aZ = state.ag | state.aZ;
    state.aZ = state.av ^ state.aZ;
    state.aP = state.L & ~state.aP;
    state.aP = state.aK ^ state.aP;
    state.aw = state.aP ^ state.aw;
    // c absorbs aw; the following block derives c, O, y and G products.
    state.c = state.aw ^ state.c;
    state.aw = state.A & ~state.c;
    state.aw = state.c ^ state.aw;
    state.aP = state.c & ~state.O;
    state.aK = state.c ^ state.O;
    state.av = state.c & ~state.y;
    state.bX = state.av & ~state.O;
    state.bs = state.av ^ state.bs;
    state.bs = state.G & ~state.bs;
    state.av = state.c & ~state.k;
    state.bt = state.O | state.c;
    state.bI = state.y & state.c;
    state.aL = state.bI & ~state.O;
    state.bX = state.bI ^ state.bX;
    state.bX = state.G | state.bX;
    // bt held O | c and bI holds y & c here; both are XORed together and then with G.
    state.bt = state.bI ^ state.bt;
    state.bt = state.bt ^ state.G;
    state.bU = state.c & ~state.bI;
    state.bh = state.O | state.bU;
    state.bg = state.bh & ~state.G;
    state.bh = state.bh | state.G;
    state.aP = state.bU ^ state.aP;
    state.bd = state.bI & ~state.G;
    state.aA = state.c & ~state.G;
    // bk = y & ~c is shared by bl, bB and aR; since bk has no bits in common with c, (bk & ~O) ^ c
    // equals c | (bk & ~O).
    state.bk = state.y & ~state.c;
    state.bl = state.bk & ~state.O;
    state.bB = state.bk & ~state.O;
    state.bB = state.c ^ state.bB;
    state.bB = state.G & state.bB;
    state.bB = state.bU ^ state.bB;
    state.aR = state.bk ^ state.aR;
    state.aR = state.aR & ~state.G;
    state.bk = state.y | state.c;
    state.bl = state.bk ^ state.bl;
    state.aA = state.bl ^ state.aA;
    state.bl = state.O | state.bk;
    state.bl = state.bI ^ state.bl;
    state.bl = state.bl | state.G;
    state.bl = state.bk ^ state.bl;
    state.bk = state.O | state.bk;
    state.bs = state.bk ^ state.bs;
    state.bd = state.bk ^ state.bd;
    state.bk = state.bk | state.G;
    state.bI = state.c & ~state.O;
    state.ar = state.bI & ~state.G;
    state.ar = state.aK ^ state.ar;
    state.aK = state.y ^ state.c;
    state.as = state.O | state.aK;
    state.as = state.as | state.G;
    state.bP = state.O | state.aK;
    state.bP = state.c ^ state.bP;
    state.as = state.bP ^ state.as;
    state.n = state.aK ^ state.n;
    state.bk = state.n ^ state.bk;
    state.n = state.aK & ~state.O;
    state.n = state.G & state.n;
    state.n = state.bI ^ state.n;
    state.ap = state.aK ^ state.ap;
    state.aR = state.ap ^ state.aR;
    state.aL = state.aK ^ state.aL;
    state.bX = state.aL ^ state.bX;
    state.aK = state.aK ^ state.O;
    state.bg = state.aK ^ state.bg;
    // bj is masked by ~L and mixed with bD; bA = bj & ~bA reads the bA set earlier from L, and the
    // result flows through bK into I.
    state.bj = state.bj & ~state.L;
    state.bj = state.bD ^ state.bj;
    state.bA = state.bj & ~state.bA;
    state.bA = state.bK ^ state.bA;
    state.bK = state.ah & state.bA;
    state.bK = state.s ^ state.bK;
    state.I = state.bK ^ state.I;
    state.aZ = state.I | state.aZ;
    state.aZ = state.aH ^ state.aZ;
    state.bC = state.bC & ~state.I;
    state.bC = state.bx ^ state.bC;
    state.bC = state.Y & ~state.bC;
    state.bx = state.A & state.I;
    state.aH = state.bx & ~state.k;
    // bK = I | c, so bD = bK & ~c equals I & ~c; aK, aL and bD all then take A & ~bD.
    state.bK = state.I | state.c;
    state.bj = state.bK | state.k;
    state.bD = state.bK & ~state.c;
    state.aK = state.A & ~state.bD;
    state.aL = state.A & ~state.bD;
    state.bD = state.A & ~state.bD;
    state.bD = state.c ^ state.bD;
    state.bD = state.bD & ~state.k;
    state.ap = state.A & ~state.bK;
    state.ap = state.k | state.ap;
    state.bI = state.c & state.I;
    state.aL = state.bI ^ state.aL;
    state.bP = state.aL & ~state.k;
    state.cb = state.c & ~state.bI;
    state.at = state.A & state.bI;
    state.at = state.bI ^ state.at;
    state.bj = state.at ^ state.bj;
    state.bW = state.bW & ~state.I;
    state.bW = state.aD ^ state.bW;
    state.bW = state.Y & ~state.bW;
    state.bW = state.aZ ^ state.bW;
    // V absorbs bW, which combined aZ with Y-masked terms; the next step reads the new V together
    // with an.
    state.V = state.bW ^ state.V;
    state.bW = state.V & state.an;
    state.aX = state.aX & ~state.I;
    state.aX = state.bH ^ state.aX;
    state.aX = state.Y & ~state.aX;
    state.bH = state.I & ~state.c;
    state.aZ = state.A & state.bH;
    state.aZ = state.bI ^ state.aZ;
    state.aH = state.aZ ^ state.aH;
    state.aH = state.aI & state.aH;
    state.aH = state.bj ^ state.aH;
    state.aH = state.aH & ~state.bb;
    state.aZ = state.aI & state.aZ;
    state.bj = state.A & state.bH;
    state.bj = state.bK ^ state.bj;
    state.bj = state.bj | state.k;
    state.bj = state.aw ^ state.bj;
    state.bj = state.aI & ~state.bj;
    state.aS = state.I | state.aS;
    state.aS = state.bq ^ state.aS;
    state.aX = state.aS ^ state.aX;
    // v absorbs aX; aS and aX both take D & ~(f ^ v).
    state.v = state.aX ^ state.v;
    state.aX = state.f ^ state.v;
    state.aS = state.D & ~state.aX;
    state.aX = state.D & ~state.aX;
    // (v & ~f) ^ f equals v | f, since the two terms share no bits.
    state.bq = state.v & ~state.f;
    state.bq = state.f ^ state.bq;
    state.aw = state.A & ~state.I;
    state.aw = state.bI ^ state.aw;
    state.bP = state.aw ^ state.bP;
    state.bP = state.aI & ~state.bP;
    state.aw = state.A & ~state.I;
    state.aw = state.c ^ state.aw;
    state.aw = state.aw & ~state.k;
    state.aw = state.aL ^ state.aw;
    state.aw = state.aI & state.aw;
    state.aL = state.c & ~state.I;
    state.bI = state.A & state.aL;
    state.bI = state.I ^ state.bI;
    state.bI = state.bI | state.k;
    state.bK = state.aL ^ state.A;
    state.aD = state.k & state.bK;
    state.aD = state.bx ^ state.aD;
    state.aD = state.aI & state.aD;
    state.bx = state.bK & ~state.k;
    state.av = state.bK ^ state.av;
    state.aw = state.av ^ state.aw;
    state.aw = state.aw & ~state.bb;
    state.aL = state.A & state.aL;
    state.bI = state.aL ^ state.bI;
    state.bI = state.aI & state.bI;
    // aL is reused as I ^ c; A & ~aL, k and aI then shape av.
    state.aL = state.I ^ state.c;
    state.av = state.A & ~state.aL;
    state.av = state.bH ^ state.av;
    state.av = state.k & state.av;
    state.av = state.at ^ state.av;
    state.av = state.aI & ~state.av;
    state.bx = state.aL ^ state.bx;
    state.aD = state.bx ^ state.aD;
    state.aD = state.aD | state.bb;
    state.bx = state.aL ^ state.k;
    state.bP = state.bx ^ state.bP;
    state.aw = state.bP ^ state.aw;
    // N absorbs aw; the block below pairs N with F, aj, ad, an and aT, masking with V, al and x.
    state.N = state.aw ^ state.N;
    state.aw = state.N | state.F;
    state.aw = state.aw & ~state.V;
    state.bP = state.F & ~state.N;
    state.bW = state.bP ^ state.bW;
    state.bW = state.al & ~state.bW;
    state.bP = state.N | state.F;
    state.bP = state.an ^ state.bP;
    state.bx = state.bP & state.V;
    state.bP = state.bP & state.V;
    state.at = state.N | state.F;
    state.at = state.bV ^ state.at;
    state.bH = state.V & ~state.at;
    state.bG = state.N | state.bG;
    state.bG = state.F ^ state.bG;
    // (aj & ~N) ^ aj equals aj & N.
    state.by = state.aj & ~state.N;
    state.by = state.aj ^ state.by;
    state.ce = state.by & ~state.F;
    state.aQ = state.by & ~state.x;
    state.aq = state.an & ~state.N;
    state.aq = state.aT ^ state.aq;
    state.bP = state.aq ^ state.bP;
    state.bP = state.al & ~state.bP;
    // (N | aj) ^ aj equals N & ~aj; ay and aq both then take that value masked by F.
    state.aq = state.N | state.aj;
    state.aq = state.aj ^ state.aq;
    state.ay = state.aq & state.F;
    state.aq = state.aq & state.F;
    state.am = state.N | state.bL;
    state.aC = state.V | state.am;
    state.aC = state.at ^ state.aC;
    state.bW = state.aC ^ state.bW;
    state.bx = state.am ^ state.bx;
    state.bx = state.al & ~state.bx;
    state.bL = state.N | state.bL;
    state.bL = state.an ^ state.bL;
    state.bH = state.bL ^ state.bH;
    state.am = state.F & ~state.N;
    state.am = state.bM ^ state.am;
    state.am = state.am & ~state.V;
    state.am = state.bL ^ state.am;
    state.am = state.al & state.am;
    state.aC = state.az & ~state.N;
    state.aC = state.ad ^ state.aC;
    state.aw = state.aC ^ state.aw;
    state.bP = state.aw ^ state.bP;
    state.aw = state.az & ~state.N;
    state.at = state.N | state.aj;
    state.at = state.F & ~state.at;
    state.at = state.x | state.at;
    state.bu = state.N | state.an;
    state.ae = state.N | state.aT;
    state.ae = state.bV ^ state.ae;
    state.ae = state.V & ~state.ae;
    state.ae = state.bu ^ state.ae;
    state.am = state.ae ^ state.am;
    // an still holds F | ad from before N was updated, so this is (F | ad) ^ N masked by V.
    state.an = state.an ^ state.N;
    state.an = state.an & state.V;
    // (N | aT) ^ aT equals N & ~aT, and aT still holds F & ~ad here.
    state.ae = state.N | state.aT;
    state.ae = state.aT ^ state.ae;
    state.an = state.ae ^ state.an;
    state.an = state.al & state.an;
    state.bu = state.ae & ~state.V;
    state.bu = state.bL ^ state.bu;
    state.bx = state.bu ^ state.bx;
    state.az = state.az & ~state.N;
    state.az = state.bV ^ state.az;
    state.bV = state.V & ~state.az;
    state.bV = state.bG ^ state.bV;
    state.bG = state.N | state.ad;
    state.bG = state.V & ~state.bG;
    state.bG = state.aC ^ state.bG;
    state.an = state.bG ^ state.an;
    state.bG = state.N | state.aj;
    state.aC = state.V & ~state.N;
    state.aC = state.aw ^ state.aC;
    state.aC = state.al & ~state.aC;
    state.aC = state.bV ^ state.aC;
    state.bV = state.aj ^ state.N;
    state.ce = state.bV ^ state.ce;
    state.ce = state.x | state.ce;
    state.aT = state.aT ^ state.N;
    state.aT = state.aT & state.V;
    state.aT = state.ae ^ state.aT;
    state.aT = state.al & ~state.aT;
    state.aT = state.bH ^ state.aT;
    state.bH = state.bM ^ state.N;
    state.bH = state.V & ~state.bH;
    state.bH = state.az ^ state.bH;
    state.bH = state.al & state.bH;
    state.bM = state.bM & ~state.N;
    state.bM = state.F ^ state.bM;
    state.bM = state.V & ~state.bM;
    state.bH = state.bM ^ state.bH;
    state.bM = state.aj & ~state.N;
    state.bM = state.F | state.bM;
    state.bM = state.bV ^ state.bM;
    state.bM = state.x | state.bM;
    // aK and ap fold back into bj; aL still equals I ^ c, so ap = k & aL mixes k into that value.
    state.aK = state.aL ^ state.aK;
    state.ap = state.aK ^ state.ap;
    state.bj = state.ap ^ state.bj;
    state.ap = state.k & state.aL;
    state.ap = state.bK ^ state.ap;
    state.bI = state.ap ^ state.bI;
    state.aD = state.bI ^ state.aD;
    // R absorbs aD; the block after it crosses R with f, Z, bi, bo, bz, ci and cd, gated by br, J
    // and B, and produces the updates to U, g and u.
    state.R = state.aD ^ state.R;
    state.aD = state.bF & ~state.R;
    state.bI = state.bF & ~state.R;
    state.bI = state.cd ^ state.bI;
    state.ap = state.br & state.bI;
    state.bK = state.bi & ~state.R;
    state.bK = state.br & state.bK;
    state.aK = state.bz & ~state.R;
    state.aK = state.ci ^ state.aK;
    state.aK = state.J & ~state.aK;
    // az = (R | f) ^ Z is then masked by br; az is rebuilt several times below.
    state.az = state.R | state.f;
    state.az = state.Z ^ state.az;
    state.az = state.br & state.az;
    state.ae = state.f & ~state.R;
    state.ae = state.Z ^ state.ae;
    state.aw = state.f & ~state.R;
    state.aw = state.bF ^ state.aw;
    state.aw = state.br & state.aw;
    state.bu = state.f & ~state.R;
    state.bu = state.cd ^ state.bu;
    state.aw = state.bu ^ state.aw;
    state.aw = state.J & ~state.aw;
    state.bu = state.R | state.bi;
    state.bL = state.br & ~state.bu;
    state.ba = state.bz ^ state.R;
    state.bK = state.ba ^ state.bK;
    state.ba = state.bF & ~state.R;
    state.ba = state.f ^ state.ba;
    state.ba = state.ba | state.br;
    state.ba = state.ae ^ state.ba;
    state.bJ = state.bo ^ state.R;
    state.bJ = state.br & state.bJ;
    state.bJ = state.aD ^ state.bJ;
    state.bJ = state.J & ~state.bJ;
    state.bJ = state.ba ^ state.bJ;
    state.ba = state.R | state.bo;
    state.ba = state.br & state.ba;
    state.ba = state.bI ^ state.ba;
    state.aK = state.ba ^ state.aK;
    state.ba = state.f & ~state.R;
    state.ba = state.bo ^ state.ba;
    state.ba = state.br & ~state.ba;
    state.bz = state.bz & ~state.R;
    state.bz = state.bF ^ state.bz;
    state.bF = state.R | state.f;
    state.bF = state.bi ^ state.bF;
    state.bF = state.bF | state.br;
    state.bF = state.bu ^ state.bF;
    state.bF = state.J & state.bF;
    state.bF = state.bK ^ state.bF;
    // bF is masked by ~B before aw is mixed in.
    state.bF = state.B & ~state.bF;
    state.cd = state.R | state.cd;
    state.cd = state.bi ^ state.cd;
    state.ap = state.cd ^ state.ap;
    state.cd = state.ci ^ state.R;
    state.bK = state.br & state.cd;
    state.bK = state.ae ^ state.bK;
    state.ae = state.cd ^ state.br;
    state.aw = state.ae ^ state.aw;
    state.bF = state.aw ^ state.bF;
    state.bF = state.bF ^ state.aI;
    state.cd = state.br & ~state.cd;
    state.cd = state.bz ^ state.cd;
    state.cd = state.J & state.cd;
    state.cd = state.ci ^ state.cd;
    state.cd = state.B & ~state.cd;
    state.ci = state.f & ~state.R;
    state.ci = state.f ^ state.ci;
    state.ba = state.ci ^ state.ba;
    state.ba = state.J & ~state.ba;
    state.ba = state.ap ^ state.ba;
    state.cd = state.ba ^ state.cd;
    // U absorbs cd, which combined ba with a B-masked term.
    state.U = state.cd ^ state.U;
    state.cd = state.R | state.Z;
    state.cd = state.bi ^ state.cd;
    state.az = state.cd ^ state.az;
    state.az = state.J & ~state.az;
    state.az = state.bK ^ state.az;
    state.az = state.az & state.B;
    state.az = state.bJ ^ state.az;
    // g absorbs az; every step earlier in this call that read g used its previous value.
    state.g = state.az ^ state.g;
    state.az = state.R | state.f;
    state.bL = state.az ^ state.bL;
    state.bo = state.bo & ~state.R;
    state.bo = state.J & state.bo;
    state.bo = state.bL ^ state.bo;
    state.bo = state.B & state.bo;
    state.bo = state.aK ^ state.bo;
    // u absorbs bo, the last of the R-dependent chains, masked by B and mixed with aK.
    state.u = state.bo ^ state.u;
    // aL = A & (I ^ c) is mixed with cb, which was set to c & ~(c & I), that is c & ~I, and flows
    // through aZ into T.
    state.aL = state.A & state.aL;
    state.aL = state.cb ^ state.aL;
    state.aZ = state.aL ^ state.aZ;
    state.aZ = state.bb | state.aZ;
    state.aZ = state.bj ^ state.aZ;
    // T absorbs aZ; the last steps combine T with ab and D, where bj = (ab | T | D) ^ D equals (ab
    // | T) & ~D.
    state.T = state.aZ ^ state.T;
    state.aZ = state.T | state.D;
    state.bj = state.ab | state.aZ;
    state.bj = state.D ^ state.bj;
    // (ab | T) ^ T equals ab & ~T, and cb = T & ~ab is its mirror image.
    state.aL = state.ab | state.T;
    state.aL = state.T ^ state.aL;
    state.cb = state.T & ~state.ab;
  }

}
