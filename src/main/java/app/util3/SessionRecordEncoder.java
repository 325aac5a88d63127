package app.util3;

import android.support.v4.media.session.a_2;
import androidx.activity.e_2;
import com.yandex.mobile.ads.exo.drm.a0_2;

import app.encoding.Encoder;
import app.encoding.EncoderSink;

public final class SessionRecordEncoder implements Encoder {
    public static final SessionRecordEncoder INSTANCE = new SessionRecordEncoder();

    static {
        // Registers field numbers 1 through 3, innermost first. The numbers must keep matching the
        // nesting depth.
        a0_2.a(a_2.b(MessageType.class, e_2.b(a_2.b(MessageType.class, e_2.b(a_2.b(MessageType.class, new FieldInfo(1)), 2)), 3)));
    }

    @Override
    public final void write(Object obj, Object sink) {
        SessionRecord session = (SessionRecord) obj;
        EncoderSink encoderSink = (EncoderSink) sink;
        throw null;
    }
}
