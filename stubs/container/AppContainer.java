// Stand-in for Firebase Storage (FirebaseStorage and its root reference): gives the references of
// the special scan mode's pictures in the bucket whose base URL the system property
// facer.storage.url gives (a server on this machine, e.g. stubs/server/ScanServer's /storage).
// Unset, a reference points nowhere and its load fails.
package container;

import settings.ScanSettings;

public final class AppContainer {

    /** The setting that names the bucket's base URL. */
    public static final String URL_PROPERTY = "facer.storage.url";

    /** The special mode's picture in the bucket; create() takes no name, so icon and example share it. */
    public static final String PICTURE_PATH = "special_mode.png";

    private static final AppContainer INSTANCE = new AppContainer();

    private final Factory factory = new Factory();

    public static AppContainer getInstance() {
        return INSTANCE;
    }

    public Factory getScanSettingsFactory() {
        return factory;
    }

    public static final class Factory {
        /** A new reference to the special mode's picture. */
        public ScanSettings create() {
            String base = System.getProperty(URL_PROPERTY);
            return new ScanSettings(base == null || base.isEmpty() ? null : base + "/" + PICTURE_PATH);
        }
    }
}
