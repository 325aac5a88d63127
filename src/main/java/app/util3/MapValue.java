package app.util3;

/**
 * A value that an ImmutableEntry can hold.
 */
public interface MapValue {
}
