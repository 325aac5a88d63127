package app.core;

/**
 * Where a ServiceClient reads its data.
 */
public interface DataSource {
}
