/*
 * Initialization listener for the setting manager; completion does nothing.
 */
package app.ads.yandex;

public final class InitListener implements g4.b_2 {
    @Override
    public final void onInitializationComplete() {
    }
}
