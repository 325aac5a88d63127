// Stand-in for Google Mobile Ads internals (R8 name app.core.vq1): the client's display utilities; nothing reads them.
package app.core;

public final class vq1 {
}
