/*
 * Singleton Encoder for DeviceRecord values. write casts its arguments to DeviceRecord and
 * EncoderSink, and the static initializer builds FieldInfo descriptors once, at class load.
 */
package app.util3;

import app.encoding.Encoder;
import app.encoding.EncoderSink;

public final class DeviceRecordEncoder implements Encoder {
    public static final DeviceRecordEncoder INSTANCE = new DeviceRecordEncoder();

    static {
        // Builds twelve nested MessageType-typed FieldInfo levels, numbered from 1 at the
        // innermost to 12 at the outermost, and passes them to FieldInfo.chain. The returned value
        // is not kept.
        FieldInfo.chain(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, new FieldInfo(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)));
    }

    @Override
    public final void write(Object obj, Object sink) {
        DeviceRecord device = (DeviceRecord) obj;
        EncoderSink encoderSink = (EncoderSink) sink;
        throw null;
    }
}
