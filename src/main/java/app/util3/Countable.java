/*
 * Interface for objects that report a single int count.
 */
package app.util3;

public interface Countable {
    int count();
}
