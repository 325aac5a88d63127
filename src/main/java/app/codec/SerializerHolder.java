/*
 * Holds the shared serializer, which writes a result's toString as UTF-8 bytes.
 */
package app.codec;

import java.nio.charset.StandardCharsets;

import encoding.ResultSerializer;

final class SerializerHolder {
    static ResultSerializer serializer = (result, out) -> out.write(result.toString().getBytes(StandardCharsets.UTF_8));
}
