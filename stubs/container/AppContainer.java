// Stand-in for Firebase Storage (FirebaseStorage and its root reference): gives the references of
// the special scan mode's pictures.
package container;

import settings.ScanSettings;

public final class AppContainer {

    private static final AppContainer INSTANCE = new AppContainer();

    private final Factory factory = new Factory();

    public static AppContainer getInstance() {
        return INSTANCE;
    }

    public Factory getScanSettingsFactory() {
        return factory;
    }

    public static final class Factory {
        /** A new reference. */
        public ScanSettings create() {
            return new ScanSettings();
        }
    }
}
