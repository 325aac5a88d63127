/*
 * Arithmetic modulo 2^255 - 19 on arrays of ten long limbs. add and sub work limb by limb. mul
 * multiplies into 19 limbs, folds the top nine back with the factor 19, then carries. toBytes
 * brings any limbs to the canonical 32-byte little-endian form. mul and toBytes work on private
 * arrays, so their inputs stay untouched until mul copies its result out.
 */
package app.util3;

/**
 * The field arithmetic of Curve25519Utils.
 *
 * <p>Field elements mod 2^255 - 19 are ten signed limbs of alternately 26 and 25 bits; limb i
 * weighs 2^ceil(25.5 * i). Products are kept unreduced in 19 limbs until they are folded back.
 */
public final class Field25519 {
    /**
     * Ten limbs cover 5 * 26 + 5 * 25 = 255 bits. Limb i starts at bit ceil(25.5 * i), so limb 3
     * starts at bit 77 = 9 * 8 + 5, which matches offset 9 and shift 5 in the tables below.
     */
    private static final int LIMBS = 10;

    /** Byte offset of each limb inside a 32-byte little-endian number. */
    public static final int[] LIMB_OFFSETS = {0, 3, 6, 9, 12, 16, 19, 22, 25, 28};
    /** Bit shift of each limb after reading four bytes from its offset. */
    public static final int[] LIMB_SHIFTS = {0, 2, 3, 5, 6, 0, 1, 3, 4, 6};
    /** Limb masks, indexed by limb parity: 26 bits for even limbs, 25 bits for odd ones. */
    public static final int[] LIMB_MASKS = {0x3ffffff, 0x1ffffff};

    private Field25519() {
    }

    /** out = a + b, limb by limb, without carrying. */
    public static void add(long[] out, long[] a, long[] b) {
        for (int i = 0; i < LIMBS; i++) {
            out[i] = a[i] + b[i];
        }
    }

    /** out = a - b, limb by limb, without carrying. */
    public static void sub(long[] out, long[] a, long[] b) {
        for (int i = 0; i < LIMBS; i++) {
            out[i] = a[i] - b[i];
        }
    }

    /**
     * out19 = a * b as 19 unreduced limbs. Where both limbs are odd their weights overshoot the
     * product's limb by one bit, so that term counts twice.
     */
    public static void mulUnreduced(long[] out19, long[] a, long[] b) {
        long[] sums = new long[2 * LIMBS - 1];
        for (int i = 0; i < LIMBS; i++) {
            for (int j = 0; j < LIMBS; j++) {
                long term = a[i] * b[j];
                // Worked case: limbs 1 and 1 each weigh 2^26, so their product weighs 2^52, while
                // limb 2 weighs 2^51; doubling the term makes up the extra bit. With inputs up to
                // 2^26 in magnitude, each sum stays under 2^56.4, and fold's factor 19 keeps it
                // below 2^61.
                sums[i + j] += ((i & j & 1) == 1) ? 2 * term : term;
            }
        }
        System.arraycopy(sums, 0, out19, 0, sums.length);
    }

    /** Folds limbs 10..18 into 0..8: limb i + 10 weighs 2^255 times limb i, and 2^255 = 19. */
    public static void fold(long[] a) {
        for (int i = 2 * LIMBS - 2; i >= LIMBS; i--) {
            // Limb 18 lands in limb 8 and limb 10 in limb 0; every target lies below 10, so fold
            // never feeds its own input.
            a[i - LIMBS] += 19 * a[i];
            a[i] = 0;
        }
    }

    /**
     * Carries every limb into its neighbour so that each fits its width again (sign kept); the
     * carry out of the top limb comes back into limb 0 times 19. Needs at least 11 slots.
     */
    public static void carry(long[] a) {
        a[LIMBS] = 0;
        for (int i = 0; i < LIMBS; i++) {
            int bits = (i & 1) == 0 ? 26 : 25;
            // Division truncates toward zero, so the remainder keeps a[i]'s sign: -5 * 2^26 - 3
            // leaves -3 and carries -5.
            long carry = a[i] / (1L << bits);
            a[i] -= carry << bits;
            a[i + 1] += carry;
        }
        a[0] += 19 * a[LIMBS];
        a[LIMBS] = 0;
        // The folded carry can push limb 0 past 26 bits once more; this last carry goes into limb
        // 1, which is not carried again.
        long carry = a[0] / (1L << 26);
        a[0] -= carry << 26;
        a[1] += carry;
    }

    /** out = a^2, reduced. */
    public static void square(long[] out, long[] a) {
        mul(out, a, a);
    }

    /** out = a * b, reduced; out may be a or b. */
    public static void mul(long[] out, long[] a, long[] b) {
        // A private product array lets out alias a or b, because both inputs are read in full
        // before the final copy.
        long[] product = new long[2 * LIMBS - 1];
        mulUnreduced(product, a, b);
        fold(product);
        carry(product);
        System.arraycopy(product, 0, out, 0, LIMBS);
    }

    /** The unique representative in [0, 2^255 - 19) of the limbs, as 32 little-endian bytes. */
    public static byte[] toBytes(long[] limbs) {
        long[] a = new long[LIMBS];
        System.arraycopy(limbs, 0, a, 0, LIMBS);
        // Two rounds of flooring carries leave every limb within its width and non-negative.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < LIMBS; i++) {
                int bits = (i & 1) == 0 ? 26 : 25;
                long carry = a[i] >> bits;
                a[i] -= carry << bits;
                if (i < LIMBS - 1) {
                    a[i + 1] += carry;
                } else {
                    // Limb 9's carry weighs 2^255, which is 19 modulo p, so it re-enters limb 0
                    // multiplied by 19.
                    a[0] += 19 * carry;
                }
            }
        }
        // The value is now below 2^255 < 2p, so one conditional subtraction of p finishes it.
        long allHigh = 1;
        for (int i = 1; i < LIMBS; i++) {
            long max = LIMB_MASKS[i & 1];
            allHigh &= (a[i] == max) ? 1 : 0;
        }
        // subtract is -1 (all bits set) only when every upper limb sits at its mask and limb 0 is
        // at least 0x3ffffed, the limb-0 value of p. That means the value is at least p. Otherwise
        // subtract is 0, and the masked subtractions below change nothing.
        long subtract = -(allHigh & ((a[0] >= 0x3ffffed) ? 1 : 0));
        a[0] -= subtract & 0x3ffffed;
        for (int i = 1; i < LIMBS; i++) {
            a[i] -= subtract & LIMB_MASKS[i & 1];
        }
        byte[] out = new byte[32];
        long buffer = 0;
        int buffered = 0;
        int pos = 0;
        for (int i = 0; i < LIMBS; i++) {
            buffer |= a[i] << buffered;
            buffered += (i & 1) == 0 ? 26 : 25;
            while (buffered >= 8) {
                out[pos++] = (byte) buffer;
                buffer >>>= 8;
                buffered -= 8;
            }
        }
        // 255 bits fill 31 whole bytes; the remaining 7 bits go into byte 31, whose top bit is
        // therefore zero.
        out[pos] = (byte) buffer;
        return out;
    }
}
