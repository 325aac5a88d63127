/*
 * Three constants, DEFAULT, SIGNED and FIXED, with ordinals 0 to 2 in that order.
 */
package app.util3;

public enum Mode {
    DEFAULT,
    SIGNED,
    FIXED
}
