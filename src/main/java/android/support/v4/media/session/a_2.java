package android.support.v4.media.session;

import app.util3.FieldInfo;

/**
 * The app's own static that the shrinker moved into this package (not part of the support
 * library): part of the record encoders' descriptor chains.
 */
public final class a_2 {
    private a_2() {
    }

    /** Returns the field descriptor given as a FieldInfo of the given message type. */
    public static Object b(Class<?> messageType, Object field) {
        FieldInfo info = (FieldInfo) field;
        return new FieldInfo(info.number, messageType, info.inner);
    }
}
