/*
 * A final value type that overrides equals and hashCode.
 */
package app.util3;

public final class EmptyValue {
    @Override
    public final boolean equals(Object other) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
