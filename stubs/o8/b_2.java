// Stand-in for Firebase Remote Config's activate step (after a successful fetch).
package o8;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class b_2 implements SuccessContinuation<Void, Boolean> {

    private final FirebaseRemoteConfig config;

    public b_2(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        return config.activate();
    }
}
