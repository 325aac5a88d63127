/*
 * Implements a Function that turns an EncodableResult into a byte array by running the shared
 * serializer from SerializerHolder into an in-memory stream. A static helper returns a read-only
 * snapshot of a HashMap.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoding.ResultSerializer;
import report.EncodableResult;
import transform.Function;

public final class ResultEncoder implements Function {
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    @Override
    public Object apply(Object objectResult) {
        // Any argument that is not an EncodableResult fails here with a ClassCastException.
        EncodableResult result = (EncodableResult) objectResult;

        ResultSerializer serializer = SerializerHolder.serializer;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            serializer.encode(result, out);
        } catch (IOException e) {
            // Writing to an in-memory stream is not expected to fail.
        }

        return out.toByteArray();
    }
}
