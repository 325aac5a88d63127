/*
 * Marker type only; the private constructor prevents any instance.
 */
package app.util3;

/**
 * The message type that a record encoder's field descriptors belong to.
 */
public final class MessageType {
    private MessageType() {
    }
}
