// Stand-in for Google Mobile Ads internals (R8 name app.core.uy): the mediation adapter creator; the stand-in mediates nothing.
package app.core;

public final class uy {
}
