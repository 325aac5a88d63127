// Stand-in for Firebase Storage's StorageReference: the remote icon and example picture of the
// special scan mode. Nothing reads it; there is no storage to point at.
package settings;

public final class ScanSettings {
}
