// Stand-in for protobuf-lite's MessageLiteOrBuilder (shaded): a marker.
package app.core;

public interface sb2 {
}
