/*
 * Singleton Encoder for EventRecord values. Its static initializer builds five nested MessageType
 * FieldInfo levels, numbered 1 to 5, once at class load, and passes them to FieldInfo.chain.
 */
package app.util3;

import app.encoding.Encoder;
import app.encoding.EncoderSink;

public final class EventRecordEncoder implements Encoder {
    public static final EventRecordEncoder INSTANCE = new EventRecordEncoder();

    static {
        FieldInfo.chain(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, new FieldInfo(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void write(Object obj, Object sink) {
        EventRecord record = (EventRecord) obj;
        EncoderSink encoderSink = (EncoderSink) sink;
        throw null;
    }
}
