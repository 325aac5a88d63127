/*
 * Final subclass of l4.b_2 that adds no members and overrides nothing.
 */
package app.ads.gma;

public final class AdEventListener extends l4.b_2 {
}
