/*
 * Single-method contract; implementations choose the byte format and may throw IOException from
 * the stream.
 */
package encoding;

import java.io.IOException;
import java.io.OutputStream;

import report.EncodableResult;

/**
 * Writes an EncodableResult to a stream.
 */
public interface ResultSerializer {
    void encode(EncodableResult result, OutputStream out) throws IOException;
}
