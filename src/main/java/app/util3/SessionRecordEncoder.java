/*
 * Singleton Encoder for SessionRecord values. The static block builds three nested MessageType
 * FieldInfo levels, numbered 1 to 3, once at class load and hands them to FieldInfo.chain,
 * discarding the result.
 */
package app.util3;

import app.encoding.Encoder;
import app.encoding.EncoderSink;

public final class SessionRecordEncoder implements Encoder {
    public static final SessionRecordEncoder INSTANCE = new SessionRecordEncoder();

    static {
        FieldInfo.chain(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, FieldInfo.nest(FieldInfo.ofType(MessageType.class, new FieldInfo(1)), 2)), 3)));
    }

    @Override
    public final void write(Object obj, Object sink) {
        SessionRecord session = (SessionRecord) obj;
        EncoderSink encoderSink = (EncoderSink) sink;
        throw null;
    }
}
