package fb;

public interface b_2 {

    d0_2 a(h0_2 request, f0_2 response);

    Companion Companion = new Companion(null);
    /**
     * Shared instance whose a ignores the request and always returns null.
     */
    b_2 a = new Companion.a_3();
    b_2 b = new okhttp3.internal.authenticator.JavaNetAuthenticator(null, 1, null);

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
            public d0_2 a(h0_2 request, f0_2 response) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
                return null;
            }
        }

    }

}
