package app.util3;

/**
 * A device record that DeviceRecordEncoder writes.
 */
public interface DeviceRecord {
}
