// Stand-in for Firebase Storage's StorageReference: a reference to the special scan mode's picture
// (its icon and example) in the storage bucket whose base URL the setting facer.storage.url gives.
// Glide loads it through com.firebase.ui.storage.images.FirebaseImageLoader, which the app
// registers at start.
package settings;

public final class ScanSettings {

    /** Where the picture is: the bucket's base URL and the object's path; null when no bucket is set. */
    public final String url;

    public ScanSettings(String url) {
        this.url = url;
    }
}
