package app.util3;

/**
 * A event record that EventRecordEncoder writes.
 */
public interface EventRecord {
}
