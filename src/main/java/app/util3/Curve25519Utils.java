/*
 * Bundles unrelated static helpers together with a singleton that implements ValueSupplier. The
 * X25519 path runs from generatePrivateKey to computePublicKey, which multiplies by base point 9,
 * and on to scalarMult. scalarMult also takes a peer's public key directly, and it works on
 * Field25519 limb arrays through a Montgomery ladder, an inversion chain and a final consistency
 * check. The other helpers cover one-entry maps, an Android hint lookup, capacity sizing and a
 * compare-and-set retry loop. The one piece of shared mutable state is the static EventCache,
 * created under the class lock by obtainInstance.
 */
package app.util3;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.config.ConfigRegistry;
import app.config.ConfigSnapshot;
import app.core.Curve25519Tables;
import app.core.Lock;
import app.core.SecureRandomBytes;
import app.flags.ConfigDefaults;
import app.flags.ValueSupplier;
import app.hex.HexFormatter;

public class Curve25519Utils implements ValueSupplier {
    public static final Curve25519Utils instance = new Curve25519Utils();
    /**
     * Both arrays hold 15 entries. The short names "_sno" and "_sid" each appear twice, at the
     * positions of ga_session_number/session_number and ga_session_id/session_id.
     */
    public static final String[] reservedEventNames = new String[]{"firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id"};
    public static final String[] reservedParamNames = new String[]{"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid"};
    /**
     * Null until the first obtainInstance call, which creates it while holding the class lock.
     */
    public static EventCache cache;
    public static final Lock lock = new Lock(1);

    /**
     * Builds an immutable one-entry map from the pair's first and second values. A null pair fails
     * the Kotlin parameter check with an exception before any map is built.
     */
    public static final Map singletonFromPair(Pair pair) {
        Intrinsics.checkParameterIsNotNull(pair, "pair");
        Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(pair.first, pair.second)");
        return singletonMap;
    }

    public static void setHintFromParent(View parent, EditorInfo editorInfo, InputConnection inputConnection) {
        // Nothing is done when there is no input connection or when a hint is already set, so an
        // existing hint is never overwritten.
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }
        // The walk starts at the view's parent, so the view passed in is never checked itself. It
        // stops at the first ancestor that is not a View, a null parent included.
        ViewParent ancestor = parent.getParent();
        while (ancestor instanceof View) {
            if (ancestor instanceof WithHint) {
                editorInfo.hintText = ((WithHint) ancestor).getHint();
                return;
            }
            ancestor = ancestor.getParent();
        }
    }

    /**
     * Copies the first entry in the map's iteration order into an immutable one-entry map. An
     * empty map makes next() throw NoSuchElementException.
     */
    public static final Map firstEntryAsMap(LinkedHashMap linkedHashMap) {
        Intrinsics.checkParameterIsNotNull(linkedHashMap, "<this>");
        Map.Entry entry = (Map.Entry) linkedHashMap.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * X25519 scalar multiplication. It multiplies the point with little-endian u-coordinate
     * publicKey by the clamped privateKey and returns the 32-byte u-coordinate of the result. Both
     * inputs are copied before any bit is changed, so the caller's arrays stay as they were.
     */
    public static byte[] scalarMult(byte[] privateKey, byte[] publicKey) throws InvalidKeyException {
        if (privateKey.length != 32)
            throw new InvalidKeyException("Private key must have 32 bytes.");
        long[] result = new long[11];
        byte[] scalar = Arrays.copyOf(privateKey, privateKey.length);
        // Clamping clears the low three bits, so the scalar becomes a multiple of 8. The next two
        // lines clear bit 255 and set bit 254. For example, byte 0 of 0xFF becomes 0xF8, and byte
        // 31 of 0x00 becomes 0x40.
        scalar[0] = (byte)(scalar[0] & 0xF8);
        scalar[31] = (byte)(scalar[31] & Byte.MAX_VALUE);
        scalar[31] = (byte)(scalar[31] | 0x40);
        if (publicKey.length != 32)
            throw new InvalidKeyException("Public key length is not 32-byte");
        byte[] point = Arrays.copyOf(publicKey, publicKey.length);
        // The top bit of the u-coordinate is dropped before the banned-key comparison, so two keys
        // that differ only in that bit are treated alike.
        point[31] = (byte)(point[31] & 0x7F);
        // Compares the masked point against each of the seven table entries. A match throws with
        // that entry in hex.
        for (int k = 0; k < 7; k++) {
            if (MessageDigest.isEqual(Curve25519Tables.bannedKeys[k], point))
                throw new InvalidKeyException("Banned public key: ".concat(HexFormatter.toHex(Curve25519Tables.bannedKeys[k])));
        }
        long[] u = new long[10];
        // Unpacks 32 bytes into ten limbs. Each limb reads four bytes little-endian at its offset,
        // then shifts right and masks. The mask alternates between the even-limb and odd-limb
        // value.
        for (int limb = 0; limb < 10; limb++) {
            int offset = Field25519.LIMB_OFFSETS[limb];
            u[limb] = ((point[offset] & 0xFF) | ((long)(point[offset + 1] & 0xFF) << 8) | ((long)(point[offset + 2] & 0xFF) << 16) | ((long)(point[offset + 3] & 0xFF) << 24)) >> Field25519.LIMB_SHIFTS[limb] & Field25519.LIMB_MASKS[limb & 0x1];
        }
        // The ladder starts with (x2, z2) = (1, 0), the projective point at infinity, and (x3, z3)
        // = (u, 1), the input point. The arrays have 19 slots so that they can also receive the
        // output of mulUnreduced.
        long[] x3 = new long[19];
        long[] z3 = new long[19];
        z3[0] = 1L;
        long[] x2 = new long[19];
        x2[0] = 1L;
        long[] z2 = new long[19];
        long[] nextX3 = new long[19];
        long[] nextZ3 = new long[19];
        nextZ3[0] = 1L;
        long[] nextX2 = new long[19];
        long[] nextZ2 = new long[19];
        nextZ2[0] = 1L;
        System.arraycopy(u, 0, x3, 0, 10);
        // Montgomery ladder over the scalar bits, most significant bit first
        for (int byteIndex = 0; byteIndex < 32; byteIndex++) {
            int currentByte = scalar[32 - byteIndex - 1] & 0xFF;
            for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
                int bit = currentByte >> 7 - bitIndex & 0x1;
                // When the bit is 1 the two points trade places, so the same add-and-double steps
                // run for both bit values. The swap is undone on the outputs before the step ends.
                Curve25519Tables.conditionalSwap(x2, x3, bit);
                Curve25519Tables.conditionalSwap(z2, z3, bit);
                // Keeps the old x2, because x2 becomes x2+z2 before z2 becomes x2-z2, and that
                // second step still needs the old value.
                long[] origX = Arrays.copyOf(x2, 10);
                long[] scaled = new long[19];
                long[] xx = new long[19];
                long[] zz = new long[19];
                long[] xxPrime = new long[19];
                long[] zzPrime = new long[19];
                long[] zzzPrime = new long[19];
                long[] xxxPrime = new long[19];
                Field25519.add(x2, x2, z2);
                Field25519.sub(z2, origX, z2);
                long[] origXPrime = Arrays.copyOf(x3, 10);
                Field25519.add(x3, x3, z3);
                Field25519.sub(z3, origXPrime, z3);
                // The cross products (x3+z3)(x2-z2) and (x2+z2)(x3-z3) feed the differential
                // addition of the two ladder points.
                Field25519.mulUnreduced(xxPrime, x3, z2);
                Field25519.mulUnreduced(zzPrime, x2, z3);
                Field25519.fold(xxPrime);
                Field25519.carry(xxPrime);
                Field25519.fold(zzPrime);
                Field25519.carry(zzPrime);
                long[] previousX3 = x3;
                // origXPrime is reused as scratch. It holds the old xxPrime so that the sum and
                // the difference can both be formed in place.
                System.arraycopy(xxPrime, 0, origXPrime, 0, 10);
                Field25519.add(xxPrime, xxPrime, zzPrime);
                Field25519.sub(zzPrime, origXPrime, zzPrime);
                // The new x3 is the square of the sum. The new z3 is the square of the difference
                // times u, the fixed difference between the two ladder points.
                Field25519.square(xxxPrime, xxPrime);
                Field25519.square(zzzPrime, zzPrime);
                Field25519.mulUnreduced(zzPrime, zzzPrime, u);
                Field25519.fold(zzPrime);
                Field25519.carry(zzPrime);
                System.arraycopy(xxxPrime, 0, nextX3, 0, 10);
                System.arraycopy(zzPrime, 0, nextZ3, 0, 10);
                // Doubles (x2, z2). With A2 = (x+z)^2, B2 = (x-z)^2 and E = A2 - B2, the new x is
                // A2·B2 and the new z is E·(A2 + 121665·E).
                Field25519.square(xx, x2);
                Field25519.square(zz, z2);
                Field25519.mulUnreduced(nextX2, xx, zz);
                Field25519.fold(nextX2);
                Field25519.carry(nextX2);
                Field25519.sub(zz, xx, zz);
                Arrays.fill(scaled, 10, 18, 0L);
                // 121665 is (486662 - 2) / 4, the standard doubling constant for Curve25519.
                for (int limb = 0; limb < 10; limb++)
                    scaled[limb] = zz[limb] * 121665L;
                Field25519.carry(scaled);
                Field25519.add(scaled, scaled, xx);
                Field25519.mulUnreduced(nextZ2, zz, scaled);
                Field25519.fold(nextZ2);
                Field25519.carry(nextZ2);
                // Undoes the swap from the start of the step, so (x2, z2) and (x3, z3) keep their
                // roles for the next bit.
                Curve25519Tables.conditionalSwap(nextX2, nextX3, bit);
                Curve25519Tables.conditionalSwap(nextZ2, nextZ3, bit);
                // Rotates the buffers. The freshly computed arrays become the current state, and
                // the old state arrays become the next step's output targets, so the state arrays
                // are never reallocated.
                x3 = nextX3;
                nextX3 = previousX3;
                long[] swap = z2;
                z2 = nextZ2;
                nextZ2 = swap;
                swap = x2;
                x2 = nextX2;
                nextX2 = swap;
                swap = z3;
                z3 = nextZ3;
                nextZ3 = swap;
            }
        }
        // Invert z2 through a fixed chain of squarings and multiplications
        long[] zInverse = new long[10];
        long[] zSquared = new long[10];
        long[] zPow9 = new long[10];
        long[] zPow11 = new long[10];
        long[] chain5 = new long[10];
        long[] chain10 = new long[10];
        long[] chain20 = new long[10];
        long[] chain50 = new long[10];
        long[] chain100 = new long[10];
        long[] t0 = new long[10];
        long[] t1 = new long[10];
        // Computes z2^(p-2) with p = 2^255 - 19. By Fermat's little theorem this is the inverse of
        // z2. The first steps build z^2, z^8, z^9 and z^11, then z^31 = z^(2^5-1) from z^22·z^9.
        Field25519.square(zSquared, z2);
        Field25519.square(t1, zSquared);
        Field25519.square(t0, t1);
        Field25519.mul(zPow9, t0, z2);
        Field25519.mul(zPow11, zPow9, zSquared);
        Field25519.square(t0, zPow11);
        Field25519.mul(chain5, t0, zPow9);
        Field25519.square(t0, chain5);
        Field25519.square(t1, t0);
        Field25519.square(t0, t1);
        Field25519.square(t1, t0);
        Field25519.square(t0, t1);
        // Five squarings of chain5 and a multiply by chain5 give z^(2^10-1). Each later block
        // extends the run of exponent ones in the same way.
        Field25519.mul(chain10, t0, chain5);
        Field25519.square(t0, chain10);
        Field25519.square(t1, t0);
        for (int round = 2; round < 10; round += 2) {
            Field25519.square(t0, t1);
            Field25519.square(t1, t0);
        }
        // Ten squarings then give chain20 = z^(2^20-1). The next block squares 20 times and
        // multiplies by chain20 to reach z^(2^40-1).
        Field25519.mul(chain20, t1, chain10);
        Field25519.square(t0, chain20);
        Field25519.square(t1, t0);
        for (int round = 2; round < 20; round += 2) {
            Field25519.square(t0, t1);
            Field25519.square(t1, t0);
        }
        Field25519.mul(t0, t1, chain20);
        Field25519.square(t1, t0);
        Field25519.square(t0, t1);
        for (int round = 2; round < 10; round += 2) {
            Field25519.square(t1, t0);
            Field25519.square(t0, t1);
        }
        // Ten more squarings and a multiply by chain10 give chain50 = z^(2^50-1).
        Field25519.mul(chain50, t0, chain10);
        Field25519.square(t0, chain50);
        Field25519.square(t1, t0);
        for (int round = 2; round < 50; round += 2) {
            Field25519.square(t0, t1);
            Field25519.square(t1, t0);
        }
        // chain100 = z^(2^100-1). The following blocks reach z^(2^200-1) and then z^(2^250-1) in
        // the same way.
        Field25519.mul(chain100, t1, chain50);
        Field25519.square(t1, chain100);
        Field25519.square(t0, t1);
        for (int round = 2; round < 100; round += 2) {
            Field25519.square(t1, t0);
            Field25519.square(t0, t1);
        }
        Field25519.mul(t1, t0, chain100);
        Field25519.square(t0, t1);
        Field25519.square(t1, t0);
        for (int round = 2; round < 50; round += 2) {
            Field25519.square(t0, t1);
            Field25519.square(t1, t0);
        }
        Field25519.mul(t0, t1, chain50);
        Field25519.square(t1, t0);
        Field25519.square(t0, t1);
        Field25519.square(t1, t0);
        Field25519.square(t0, t1);
        Field25519.square(t1, t0);
        // Five squarings give z^(2^255-32). Multiplying by z^11 yields z^(2^255-21) = z^(p-2).
        Field25519.mul(zInverse, t1, zPow11);
        Field25519.mul(result, x2, zInverse);
        // Verify the result against the ladder state before returning it
        long[] product = new long[10];
        long[] sum = new long[10];
        long[] left = new long[11];
        long[] right = new long[11];
        long[] scratch = new long[11];
        // Let x be the computed result and (x3, z3) the ladder's other point. The check builds
        // left = 4·((u+x+486662)·z3 + x3)·(u·x)·x3 and right = ((u·x-1)·z3 + (u+x)·x3)^2 and
        // requires equal byte encodings. 486662 is the Montgomery coefficient A of Curve25519.
        Field25519.mul(product, u, result);
        Field25519.add(sum, u, result);
        long[] montgomeryA = new long[10];
        montgomeryA[0] = 486662L;
        Field25519.add(right, sum, montgomeryA);
        Field25519.mul(right, right, z3);
        Field25519.add(right, right, x3);
        Field25519.mul(right, right, product);
        Field25519.mul(right, right, x3);
        for (int limb = 0; limb < 10; limb++)
            left[limb] = right[limb] * 4L;
        Field25519.carry(left);
        Field25519.mul(right, product, z3);
        Field25519.sub(right, right, z3);
        Field25519.mul(scratch, sum, x3);
        Field25519.add(right, right, scratch);
        Field25519.square(right, right);
        // A mismatch throws IllegalStateException naming the public key in hex, so no result is
        // returned in that case.
        if (!MessageDigest.isEqual(Field25519.toBytes(left), Field25519.toBytes(right)))
            throw new IllegalStateException("Arithmetic error in curve multiplication with the public key: ".concat(HexFormatter.toHex(publicKey)));
        return Field25519.toBytes(result);
    }

    /**
     * Returns what the shared cache holds under EventKey(name, true, 1) and creates the cache on
     * first use. Both synchronized blocks lock the same class monitor, which Java lets a thread
     * re-enter.
     */
    public static EventSource obtainInstance(String name) {
        synchronized (Curve25519Utils.class) {
            // Both required flags are always set here
            byte flags = (byte) (1 | 2);
            if (flags != 3) {
                StringBuilder stringBuilder = new StringBuilder();
                if ((flags & 0x1) == 0)
                    stringBuilder.append(" enableFirelog");
                if ((flags & 0x2) == 0)
                    stringBuilder.append(" firelogEventType");
                throw new IllegalStateException("Missing required properties:" + stringBuilder.toString());
            }
            EventKey key = new EventKey(name, true, 1);
            EventSource eventSource;
            synchronized (Curve25519Utils.class) {
                if (cache == null)
                    cache = new EventCache();
                eventSource = (EventSource) cache.get(key);
            }
            return eventSource;
        }
    }

    /**
     * Returns 32 bytes from SecureRandomBytes with bits of the first and last bytes adjusted.
     * computePublicKey and scalarMult check only the length before clamping their own copy.
     */
    public static byte[] generatePrivateKey() {
        byte[] key = SecureRandomBytes.randomBytes(32);
        key[0] = (byte)(key[0] | 0x7);
        key[31] = (byte)(key[31] & 0x3F);
        key[31] = (byte)(key[31] | 0x80);
        return key;
    }

    /**
     * Multiplies the private key by the base point u = 9, encoded little-endian as byte 0 = 9 with
     * all other bytes zero.
     */
    public static byte[] computePublicKey(byte[] privateKey) throws InvalidKeyException {
        if (privateKey.length != 32)
            throw new InvalidKeyException("Private key must have 32 bytes.");
        byte[] basePoint = new byte[32];
        basePoint[0] = (byte)9;
        return scalarMult(privateKey, basePoint);
    }

    @Override
    public Object getConfigValue() {
        List values = ConfigDefaults.values;
        return ((ConfigSnapshot) ConfigRegistry.instance.source.get()).getValue();
    }

    /**
     * Divides by the 0.75 load factor and adds one. For example, 2 becomes 3 and 12 becomes 17 (12
     * / 0.75 + 1). From 2^30 up it returns Integer.MAX_VALUE, and negative input comes back
     * unchanged.
     */
    public static final int expandCapacity(int oldCapacity) {
        if (oldCapacity < 0) {
            return oldCapacity;
        }
        if (oldCapacity < 3) {
            return oldCapacity + 1;
        } else if (oldCapacity < 1073741824) {
            return (int)((float)oldCapacity / 0.75F + 1.0F);
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Retries compareAndSet for as long as the field still holds expect by reference, treating
     * such a failure as spurious. It returns false only once a different value is seen.
     */
    public static boolean casWithRetry(AtomicReferenceFieldUpdater updater, Object obj, Object expect, Object update) {
        while (true) {
            if (updater.compareAndSet(obj, expect, update)) {
                return true;
            }
            if (updater.get(obj) == expect) {
                continue;
            }
            if (updater.get(obj) != expect) {
                return false;
            }
        }
    }
}
