package androidx.lifecycle;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.util2.ImageFiles;

/**
 * The app's own statics that the shrinker moved into this package (not part of AndroidX): the field
 * arithmetic of Curve25519Utils, and two readers of a server's response stream.
 *
 * <p>Field elements mod 2^255 - 19 are ten signed limbs of alternately 26 and 25 bits; limb i
 * weighs 2^ceil(25.5 * i). Products are kept unreduced in 19 limbs until they are folded back.
 */
public final class s0_2 {
    private static final int LIMBS = 10;

    /** Byte offset of each limb inside a 32-byte little-endian number. */
    public static final int[] l = {0, 3, 6, 9, 12, 16, 19, 22, 25, 28};
    /** Bit shift of each limb after reading four bytes from its offset. */
    public static final int[] m = {0, 2, 3, 5, 6, 0, 1, 3, 4, 6};
    /** Limb masks, indexed by limb parity: 26 bits for even limbs, 25 bits for odd ones. */
    public static final int[] n = {0x3ffffff, 0x1ffffff};

    private s0_2() {
    }

    /** out = a + b, limb by limb, without carrying. */
    public static void L(long[] out, long[] a, long[] b) {
        for (int i = 0; i < LIMBS; i++) {
            out[i] = a[i] + b[i];
        }
    }

    /** out = a - b, limb by limb, without carrying. */
    public static void J(long[] out, long[] a, long[] b) {
        for (int i = 0; i < LIMBS; i++) {
            out[i] = a[i] - b[i];
        }
    }

    /**
     * out19 = a * b as 19 unreduced limbs. Where both limbs are odd their weights overshoot the
     * product's limb by one bit, so that term counts twice.
     */
    public static void w(long[] out19, long[] a, long[] b) {
        long[] sums = new long[2 * LIMBS - 1];
        for (int i = 0; i < LIMBS; i++) {
            for (int j = 0; j < LIMBS; j++) {
                long term = a[i] * b[j];
                sums[i + j] += ((i & j & 1) == 1) ? 2 * term : term;
            }
        }
        System.arraycopy(sums, 0, out19, 0, sums.length);
    }

    /** Folds limbs 10..18 into 0..8: limb i + 10 weighs 2^255 times limb i, and 2^255 = 19. */
    public static void E(long[] a) {
        for (int i = 2 * LIMBS - 2; i >= LIMBS; i--) {
            a[i - LIMBS] += 19 * a[i];
            a[i] = 0;
        }
    }

    /**
     * Carries every limb into its neighbour so that each fits its width again (sign kept); the
     * carry out of the top limb comes back into limb 0 times 19. Needs at least 11 slots.
     */
    public static void C(long[] a) {
        a[LIMBS] = 0;
        for (int i = 0; i < LIMBS; i++) {
            int bits = (i & 1) == 0 ? 26 : 25;
            long carry = a[i] / (1L << bits);
            a[i] -= carry << bits;
            a[i + 1] += carry;
        }
        a[0] += 19 * a[LIMBS];
        a[LIMBS] = 0;
        long carry = a[0] / (1L << 26);
        a[0] -= carry << 26;
        a[1] += carry;
    }

    /** out = a^2, reduced. */
    public static void I(long[] out, long[] a) {
        q(out, a, a);
    }

    /** out = a * b, reduced; out may be a or b. */
    public static void q(long[] out, long[] a, long[] b) {
        long[] product = new long[2 * LIMBS - 1];
        w(product, a, b);
        E(product);
        C(product);
        System.arraycopy(product, 0, out, 0, LIMBS);
    }

    /** The unique representative in [0, 2^255 - 19) of the limbs, as 32 little-endian bytes. */
    public static byte[] M(long[] limbs) {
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
                    a[0] += 19 * carry;
                }
            }
        }
        // The value is now below 2^255 < 2p, so one conditional subtraction of p finishes it.
        long allHigh = 1;
        for (int i = 1; i < LIMBS; i++) {
            long max = (i & 1) == 0 ? 0x3ffffff : 0x1ffffff;
            allHigh &= (a[i] == max) ? 1 : 0;
        }
        long subtract = -(allHigh & ((a[0] >= 0x3ffffed) ? 1 : 0));
        a[0] -= subtract & 0x3ffffed;
        for (int i = 1; i < LIMBS; i++) {
            a[i] -= subtract & ((i & 1) == 0 ? 0x3ffffff : 0x1ffffff);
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
        out[pos] = (byte) buffer;
        return out;
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String i(InputStream stream) throws IOException {
        return new String(readAll(stream), StandardCharsets.UTF_8);
    }

    /**
     * Saves a picture from the stream to a new temporary image file and returns its shareable Uri;
     * null when the bytes are not a picture or the file cannot be written.
     */
    public static Uri g(Context context, InputStream stream) {
        try {
            byte[] bytes = readAll(stream);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            // The signature check keeps a decoder that guesses a size for any bytes from taking
            // an error text for a picture.
            if (!hasPictureSignature(bytes) || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            File file = ImageFiles.createTempImageFile();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return ImageFiles.getFileUri(context, file);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** JPEG, PNG, GIF, BMP or WebP, by their first bytes. */
    private static boolean hasPictureSignature(byte[] b) {
        return startsWith(b, 0xFF, 0xD8, 0xFF)
                || startsWith(b, 0x89, 'P', 'N', 'G')
                || startsWith(b, 'G', 'I', 'F', '8')
                || startsWith(b, 'B', 'M')
                || (startsWith(b, 'R', 'I', 'F', 'F') && b.length >= 12
                        && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P');
    }

    private static boolean startsWith(byte[] bytes, int... prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if ((bytes[i] & 0xFF) != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int count;
        while ((count = stream.read(chunk)) != -1) {
            out.write(chunk, 0, count);
        }
        return out.toByteArray();
    }
}
