package app.util3;

/**
 * A session record that SessionRecordEncoder writes.
 */
public interface SessionRecord {
}
