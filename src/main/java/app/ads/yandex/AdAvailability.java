/*
 * Ad holders here return true only after acting on a ready ad.
 */
package app.ads.yandex;

public interface AdAvailability {
    boolean isAvailable();
}
