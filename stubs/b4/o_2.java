// Stand-in for Google Mobile Ads: RequestConfiguration (R8 name b4.o_2), holding the test device ids.
package b4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class o_2 {
    public final List<String> testDeviceIds;

    public o_2(List<String> testDeviceIds) {
        this.testDeviceIds = Collections.unmodifiableList(new ArrayList<>(testDeviceIds));
    }
}
