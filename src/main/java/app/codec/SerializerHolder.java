package app.codec;

import encoding.ResultSerializer;

/**
 * Holds the serializer that ResultEncoder.apply reads on every call.
 */
final class SerializerHolder {
    static ResultSerializer serializer;
}
