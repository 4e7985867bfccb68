/*
 * Points the app's API base URL at a local socket that accepts connections but never writes, and
 * checks that the CSRF token call ends in a timeout error. A daemon thread accepts each connection
 * and keeps it open, so the client's read blocks until OkHttp's read timeout. The test subscribes
 * to SessionController's error stream before making the call. It then pumps the main looper until
 * an error arrives.
 */
package jp.co.cydebex.members.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.member.repo.SessionController;
import app.model.ErrorData;
import app.strings.ErrorMessages;

import io.reactivex.disposables.Disposable;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.cydebex.members.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.robolectric.RobolectricTestRunner;

/** A server that takes the request and never answers: the call's timeout callback gets it. */
@RunWith(RobolectricTestRunner.class)
public class ApiTimeoutTest {
    private ServerSocket silent;
    private final List<Socket> held = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, with a backlog of 50, bound to loopback only.
        silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    // Keeping each accepted socket open means the client gets neither data nor a
                    // closed connection, only silence.
                    held.add(silent.accept());
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        // A daemon thread blocked in accept does not keep the JVM alive after the tests.
        accept.setDaemon(true);
        accept.start();
        System.setProperty("members.api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server socket makes the blocked accept throw, which ends the thread's loop.
        silent.close();
        for (Socket socket : held) {
            socket.close();
        }
    }

    @Test
    public void aReadTimeoutReachesTheTimeoutCallback() throws Exception {
        SessionController session = KodeinAwareKt.getDirect(MyApplication.Companion.getKodein())
                .Instance(TypesKt.TT(new TypeReference<SessionController>() {}), null);
        ErrorMessages messages = KodeinAwareKt.getDirect(MyApplication.Companion.getKodein())
                .Instance(TypesKt.TT(new TypeReference<ErrorMessages>() {}), null);
        List<ErrorData> errors = new ArrayList<>();
        Disposable subscription = session.getErrorObservable().subscribe(errors::add);
        session.fetchCsrfToken(() -> kotlin.Unit.INSTANCE);
        // OkHttp's read timeout is 10 s; wait up to 20 s of real time for the answer.
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            Thread.sleep(100);
            // Each round also moves the main looper's clock, so callbacks posted to it run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        subscription.dispose();
        // If no error arrived within the 200 rounds, get(0) throws instead of the assertion
        // failing.
        assertEquals(ErrorData.FACTORY.createTimeout("getCsrfToken", messages.getNetworkError()), errors.get(0));
    }
}
