package app.core;

/**
 * A Supplier that a component hands out as one of its own providers.
 */
public interface SupplierContract extends Supplier {
}
