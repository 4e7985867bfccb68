/*
 * A harness that runs the app under Robolectric closer to a device. launch creates the manifest's
 * content providers and opens the launcher activity. until then advances the main looper's clock
 * in 100 ms steps and turns each activity the app starts into a built activity on a stack of
 * controllers. open keeps that stack consistent with CLEAR_TASK and CLEAR_TOP, and current is
 * always the activity it opened last. Helpers register a member, find MainActivity's page, press
 * bottom tabs and call the MembersApiServer directly over HTTP. Each test makes one instance and
 * must call stop to release the server.
 */
package tabs;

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

import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.member.repo.MemberRepository;

import io.reactivex.disposables.Disposable;

import jp.co.cydebex.members.DeviceStart;
import jp.co.cydebex.members.MyApplication;
import jp.co.cydebex.members.R;
import jp.co.cydebex.members.scene.root.MainActivity;
import jp.co.cydebex.members.services.UserStatusService;
import membersapi.MembersApiServer;

import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A run of the app under Robolectric against the API stand-in: the manifest's providers and
 * launcher activity, then every activity of the app that the app starts, while the main looper and
 * its clock move on.
 */
public final class AppRun {
    /**
     * Public so tests can make their own requests with post.
     */
    public final MembersApiServer server;
    public Activity current;
    /**
     * The activity stack, bottom first; the last entry is the one in current.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** Whether until opens the activities the app starts; while false they wait. */
    public boolean opening = true;

    public AppRun() throws ReflectiveOperationException {
        DeviceStart.clearLastDialog();
        server = MembersApiServer.start(0);
        System.setProperty("members.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    public void stop() {
        server.stop();
    }

    public void launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS);
        // providers is null when the manifest declares none, so an empty array stands in for the
        // loop.
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            // Each provider is built from its manifest entry and created with that ProviderInfo,
            // before any activity opens.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        open(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
    }

    /**
     * Opens an activity over the current one, which stops. CLEAR_TASK ends every activity before
     * it; CLEAR_TOP ends an open activity of the same class and all above it (the launch mode is
     * standard, so that one is made again).
     */
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // from is the index from which activities are ended. With CLEAR_TASK it is 0, so
        // everything ends; otherwise it equals the size, so nothing ends.
        int from = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? 0 : controllers.size();
        // With CLEAR_TOP, from drops to the lowest index of the same class. For example, with a
        // stack of MainActivity then ModalActivity, a CLEAR_TOP MainActivity intent gives from 0,
        // ending both before a new MainActivity is built.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < controllers.size(); i++) {
                if (controllers.get(i).get().getClass() == type) {
                    from = Math.min(from, i);
                }
            }
        }
        // Ended activities are taken from the top down, each through pause, stop and destroy.
        while (controllers.size() > from) {
            ActivityController<? extends Activity> ended = controllers.remove(controllers.size() - 1);
            ended.pause().stop().destroy();
        }
        // The surviving top activity is paused and stopped before the new one resumes over it.
        if (!controllers.isEmpty()) {
            controllers.get(controllers.size() - 1).pause().stop();
        }
        // setup runs create, start and resume, so the new activity is resumed when it becomes
        // current.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        current = controller.get();
    }

    /** Runs the looper 100 ms at a time, pausing 50 ms for the stand-in (at most 15 s of the clock), until done holds. */
    public boolean until(BooleanSupplier done) throws Exception {
        // 150 rounds of 100 ms give the 15 seconds of looper clock.
        return until(done, 150);
    }

    public boolean until(BooleanSupplier done, int rounds) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        for (int round = 0; round < rounds; round++) {
            // idleFor advances the looper clock, so delayed messages due within the step run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // While opening is false, the intents stay queued so that waiting can report them.
            while (opening && (next = shadowOf(application).getNextStartedActivity()) != null) {
                // Intents for other packages are taken off the queue and dropped without opening
                // anything.
                if (next.getComponent() != null && application.getPackageName().equals(next.getComponent().getPackageName())) {
                    open(next);
                }
            }
            if (done.getAsBoolean()) {
                return true;
            }
            // The sleep is wall-clock time for background threads and the server, which the looper
            // clock does not move.
            Thread.sleep(50);
        }
        // Returns false once every round has passed; callers assert on the result.
        return false;
    }

    /** The next activity the app started, not yet opened. */
    public String waiting() {
        // peek leaves the intent queued for until to open later.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * Makes the app's account a registered member through the app's own sign-up calls (validate,
     * then genericregister), as the registration page does; the member is then logged in.
     */
    public void registerMember(String mail) throws Exception {
        MemberRepository members = instance(new TypeReference<MemberRepository>() {});
        String info = "{\"mail\":\"" + mail + "\",\"password\":\"Passw0rd!\",\"tel\":\"090-1234-5678\",\"last_name\":\"山田\","
                + "\"first_name\":\"花子\",\"zip\":\"150-0002\",\"sex\":\"F\",\"birth_year\":\"1990\",\"birth_month\":\"4\",\"birth_day\":\"15\"}";
        String[] csrf = new String[1];
        // Subscribed before validateCustomer is called so the CSRF value is captured. Disposed
        // once it arrives, so later validations do not write to it.
        Disposable validated = members.getValidateCustomerEvents().subscribe(data -> csrf[0] = data.getCsrf_value());
        members.validateCustomer(info);
        until(() -> csrf[0] != null);
        validated.dispose();
        members.registerGenericUser(info, csrf[0]);
        until(() -> instance(new TypeReference<UserStatusService>() {}).isLoggedIn());
    }

    /** The page MainActivity shows, once it shows one. */
    public Fragment page() {
        if (!(current instanceof MainActivity)) {
            return null;
        }
        // The fragment currently held in the fragment_container view, or null before one is added.
        return ((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A press on one of MainActivity's bottom tabs (0 HOME ... 4 MEMBER). */
    public void pressTab(int index) throws Exception {
        // MenuModel drops a repeat of the same item within 500 ms of the wall clock
        Thread.sleep(600);
        ((TabLayout) current.findViewById(R.id.main_tab_layout)).getTabAt(index).view.performClick();
    }

    /** A call of the stand-in as another client: form fields to a path such as customer/login; answers the body. */
    public static String post(MembersApiServer server, String path, String... fields) throws Exception {
        // fields are read as name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException. Only values are URL-encoded.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // customer/create is the one path sent as GET; every other path goes as POST.
        connection.setRequestMethod(path.equals("customer/create") ? "GET" : "POST");
        // With no fields, no body is sent.
        if (fields.length > 0) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // For a status of 300 or more the error stream is read, because getInputStream throws on
        // error statuses. This lets error bodies be returned.
        InputStream in = connection.getResponseCode() < 300 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) body.write(b);
        return body.toString("UTF-8");
    }

    /** A text field's value in a JSON answer. */
    public static String field(String json, String name) {
        // Matches only string-valued fields without escaped quotes, and returns the first match.
        // For example, field("{\"code\":\"x1\"}", "code") gives x1. The name goes into the regex
        // unquoted.
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    public static <T> T instance(TypeReference<T> type) {
        // A TypeReference keeps the full generic type for the Kodein lookup.
        return KodeinAwareKt.getDirect(MyApplication.Companion.getKodein()).Instance(TypesKt.TT(type), null);
    }
}
