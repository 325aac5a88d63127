/*
 * Untyped one-argument mapping; callers cast the input and the result themselves.
 */
package transform;

/**
 * Turns one value into another.
 */
public interface Function {
    Object apply(Object input);
}
