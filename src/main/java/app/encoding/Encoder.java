package app.encoding;

/**
 * Writes one value to a sink.
 */
public interface Encoder {
    void write(Object value, Object sink);
}
