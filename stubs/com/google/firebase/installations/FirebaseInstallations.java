// Stand-in for Firebase Installations' FirebaseInstallations: getId() answers this app
// installation's id (a random id made once per run; nothing is registered with a backend). The
// served artifact can't run here: it needs FirebaseApp, the firebase-components runtime and
// firebase-installations-interop, which are not in this build.
package com.google.firebase.installations;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;

    private final String id;

    private FirebaseInstallations() {
        // Every bit is random here, where a real Firebase installation id fixes its first four
        // bits to 0111.
        byte[] bytes = new byte[17];
        new SecureRandom().nextBytes(bytes);
        // an installation id is 22 URL-safe base64 characters
        id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
