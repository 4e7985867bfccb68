/*
 * Prepares process-wide state that Robolectric tests need when they build screens directly instead
 * of going through the launcher: a default FirebaseApp, and a cleared LinkPolicy dialog field.
 */
package jp.co.cydebex.members;

import app.common.LinkPolicy;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** What a device does before the app's screens run, for tests that open screens directly. */
public final class DeviceStart {

    private DeviceStart() {
    }

    /** What the manifest's FirebaseInitProvider does at a real start; Robolectric starts no providers. */
    public static void startFirebase() {
        // initializeApp refuses a second default app, so it runs only when this application has
        // none yet.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test-api-key").setProjectId("members-test").build());
        }
    }

    /**
     * LinkPolicy (a Kotlin object) keeps its last dialog across the app runs of this JVM; one left
     * open by an earlier test, with a forced-logout listener, would log the next run out.
     */
    public static void clearLastDialog() throws ReflectiveOperationException {
        Field lastDialog = LinkPolicy.class.getDeclaredField("currentDialog");
        lastDialog.setAccessible(true);
        // The field is static on the Kotlin object, so the receiver is null; a renamed field makes
        // getDeclaredField throw.
        lastDialog.set(null, null);
    }
}
