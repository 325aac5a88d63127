// Stand-in for Google Mobile Ads internals (R8 name app.core.s60): the client singleton holding its utilities in `b`.
package app.core;

public final class s60 {
    public static final vq1 b = new vq1();
}
