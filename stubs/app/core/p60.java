// Stand-in for Google Mobile Ads internals (R8 name app.core.p60): the SDK's background executors.
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class p60 {
    public static final Executor a = Executors.newCachedThreadPool();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
