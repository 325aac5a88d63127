// Stand-in for Firebase Remote Config's fetch step: fetches unless the last fetch is younger than
// the minimum interval.
package p8;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.a_2;

import configstore.ConfigSnapshot;

public class f_2 implements Continuation<ConfigSnapshot, Task<Void>> {

    private final a_2 fetchHandler;
    private final long minimumFetchInterval;

    public f_2(a_2 fetchHandler, long minimumFetchInterval) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchInterval = minimumFetchInterval;
    }

    @Override
    public Task<Void> then(Task<ConfigSnapshot> cached) {
        return fetchHandler.fetchIfExpired(minimumFetchInterval);
    }
}
