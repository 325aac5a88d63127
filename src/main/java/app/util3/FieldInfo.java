/*
 * Immutable links of a nested field-descriptor chain. nest wraps a descriptor in a new outer field
 * that has no message type, ofType copies a field with its type set, and chain walks the inner
 * links to list and check the whole chain. Every call builds new objects, so shared inner fields
 * are never altered.
 */
package app.util3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** Returns the field descriptor given as a FieldInfo of the given message type. */
    public static Object ofType(Class<?> messageType, Object field) {
        FieldInfo info = (FieldInfo) field;
        return new FieldInfo(info.number, messageType, info.inner);
    }

    /** Returns a new field with the given number that wraps the given descriptor. */
    public static Object nest(Object inner, int number) {
        return new FieldInfo(number, null, (FieldInfo) inner);
    }

    /**
     * Returns the fields of the chain innermost first. Every field must carry its message type,
     * and the numbers must run 1, 2, 3... with the nesting depth.
     */
    public static List<FieldInfo> chain(Object chain) {
        List<FieldInfo> fields = new ArrayList<>();
        // Inserting at index 0 reverses the outer-to-inner walk, so the list ends with the
        // outermost field; a null chain gives an empty list.
        for (FieldInfo field = (FieldInfo) chain; field != null; field = field.inner) {
            fields.add(0, field);
        }
        for (int i = 0; i < fields.size(); i++) {
            FieldInfo field = fields.get(i);
            // Example: an untyped FieldInfo(1) fails at depth 1 with "and no message type", and a
            // typed chain numbered 1 then 3 fails at depth 2.
            if (field.messageType == null || field.number != i + 1) {
                throw new IllegalArgumentException("Field at depth " + (i + 1) + " has number "
                        + field.number + (field.messageType == null ? " and no message type" : ""));
            }
        }
        return Collections.unmodifiableList(fields);
    }
}
