/*
 * A test builds one AppHost, which starts MembersApiServer and points the app at it. The test then
 * calls launch, then runUntil with a condition such as showsMainPage, and stop at the end. launch
 * and runUntil both go through open, which keeps the controller of every opened activity in order
 * and sets current to the newest. Started intents are picked up only in runUntil, so an activity
 * the app starts is opened only while runUntil runs.
 */
package jp.co.cydebex.members;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.cydebex.members.scene.root.MainActivity;
import membersapi.MembersApiServer;

/**
 * Plays the part of the device for a run of the app under Robolectric: it starts the API stand-in,
 * creates the manifest's content providers, opens the manifest's launcher activity, and opens each activity of the app that the app starts
 * (a CLEAR_TASK start ends the activities before it), while the main looper and its clock move on.
 */
final class AppHost {
    /**
     * Readable by tests too, for calls straight to the server.
     */
    final MembersApiServer server;
    /**
     * Controllers of every activity still open, oldest first; a CLEAR_TASK start destroys them
     * all.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * The activity opened last, which showsMainPage and mainPage inspect.
     */
    Activity current;

    /** The stand-in on a free port; the app's ApiClient, made on first use, takes its URL. */
    AppHost() {
        server = MembersApiServer.start(0);
        System.setProperty("members.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    void stop() {
        server.stop();
    }

    /** The manifest's content providers (Firebase's init provider), then its launcher activity. */
    Activity launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS);
        // A package with no providers gives null, which is treated as none. Each provider is
        // created from its manifest entry before any activity opens.
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        return open(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
    }

    private Activity open(Intent intent) {
        // Each earlier activity is paused, stopped and destroyed in that order before the new one
        // opens, and the list starts over.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : controllers) {
                controller.pause().stop().destroy();
            }
            controllers.clear();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the new activity through creation up to resumed and visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            current = controller.get();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time with a 50 ms pause for the stand-in's
     * threads, until done holds or after rounds rounds. Returns whether done holds.
     */
    boolean runUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        // round counts from 0 and stops at rounds, so rounds = 3 gives at most four idles of 100
        // ms and three pauses of 50 ms.
        for (int round = 0; ; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // Each started intent is taken off the queue. Only those naming an activity in the
            // app's own package are opened; the rest are dropped.
            while ((next = shadowOf(application).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && application.getPackageName().equals(next.getComponent().getPackageName())) {
                    open(next);
                }
            }
            // done is checked after the new activities are opened, so it sees the latest current.
            if (done.getAsBoolean()) {
                return true;
            }
            if (round == rounds) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** MainActivity with a page in its fragment container. */
    boolean showsMainPage() {
        // instanceof is checked first, so mainPage's cast is never reached for any other kind of
        // activity.
        return current instanceof MainActivity && mainPage() != null;
    }

    Fragment mainPage() {
        // The cast needs current to be a FragmentActivity. The result is null when the container
        // holds no fragment.
        return ((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
