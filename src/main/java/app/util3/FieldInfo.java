package app.util3;

/**
 * One field of a record's descriptor chain: its number, the message type it belongs to (null until
 * given one) and the field nested inside it (null for the innermost, number 1).
 */
public final class FieldInfo {
    public final int number;
    public final Class<?> messageType;
    public final FieldInfo inner;

    public FieldInfo(int number) {
        this(number, null, null);
    }

    public FieldInfo(int number, Class<?> messageType, FieldInfo inner) {
        this.number = number;
        this.messageType = messageType;
        this.inner = inner;
    }
}
