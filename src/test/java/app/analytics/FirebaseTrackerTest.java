package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.ktx.Firebase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** FirebaseTracker on the served FirebaseAnalytics through the ktx stand-in (stubs/lib). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseTrackerTest {

    @Before
    public void setUp() {
        // The default app outlives one test in the sandbox, so it is made once.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1")
                    .setApiKey("test-api-key")
                    .setProjectId("members-test")
                    .build());
        }
    }

    @Test
    public void analyticsIsTheDefaultAppsFirebaseAnalytics() {
        assertSame(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()), AnalyticsKt.getAnalytics(Firebase.INSTANCE));
    }

    @Test
    public void parametersBuilderCollectsTheScreenViewParameters() {
        ParametersBuilder builder = new ParametersBuilder();
        builder.param("screen_name", ScreenName.Home.getScreenName());
        builder.param("screen_class", "HomeTabFragment");
        Bundle bundle = builder.getBundle();
        assertEquals("ホーム画面", bundle.getString("screen_name"));
        assertEquals("HomeTabFragment", bundle.getString("screen_class"));
    }

    @Test
    public void trackerLogsWithoutThrowing() {
        FirebaseTracker tracker = new FirebaseTracker();
        tracker.setUserId("user-1");
        tracker.logScreenView(ScreenName.Home, "HomeTabFragment");
    }
}
