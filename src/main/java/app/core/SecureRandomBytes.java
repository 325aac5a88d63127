package app.core;

import java.security.SecureRandom;

/**
 * Fresh random bytes from one SecureRandom per thread.
 */
public final class SecureRandomBytes {
    private static final ThreadLocal<SecureRandom> RANDOM = new ThreadLocal<SecureRandom>() {
        @Override
        protected SecureRandom initialValue() {
            return new SecureRandom();
        }
    };

    private SecureRandomBytes() {
    }

    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        RANDOM.get().nextBytes(bytes);
        return bytes;
    }
}
