package app.encoding;

/**
 * Where an Encoder writes its value.
 */
public interface EncoderSink {
}
