/*
 * Declares a single-method hook that returns a Request given a Route and a Response, with two
 * shared instances. Instance a ignores its arguments and always returns null, and instance b is
 * OkHttp's JavaNetAuthenticator.
 */
package fb;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface b_2 {

    Request a(Route request, Response response);

    Companion Companion = new Companion(null);
    b_2 a = new Companion.a_3();
    okhttp3.Authenticator b = new okhttp3.internal.authenticator.JavaNetAuthenticator();

    final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private static final class a_3 implements b_2 {

            public a_3() {
            }

            @Override
            public Request a(Route request, Response response) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                return null;
            }
        }

    }

}
