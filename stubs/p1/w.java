// Stand-in for Unity Ads SCAR: SignalsStorage (R8 name p1.w), the QueryInfo metadata by placement id.
package p1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class w {
    public final Map<String, q9.b_2> d = new ConcurrentHashMap<>();
}
