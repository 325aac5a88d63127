package androidx.activity;

import app.util3.FieldInfo;

/**
 * The app's own static that the shrinker moved into this package (not part of AndroidX): part of
 * the record encoders' descriptor chains.
 */
public final class e_2 {
    private e_2() {
    }

    /** Returns a new field with the given number that wraps the given descriptor. */
    public static Object b(Object inner, int number) {
        return new FieldInfo(number, null, (FieldInfo) inner);
    }
}
