/*
 * Enumerates protocol identifiers, each carrying the lowercase token string returned by toString.
 * Companion.a parses a token back to its constant by comparing the input against each constant's
 * token with exact, case-sensitive equality. It throws IOException for anything unrecognised.
 */
package fb;

import java.io.IOException;

public enum c0_2 {


    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    SPDY_3("spdy/3.1"),
    HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    QUIC("quic");

    /**
     * Holds the token that toString returns and that Companion.a matches against.
     */
    private final String n;

    c0_2(String n) {
        this.n = n;
    }

    @Override
    public String toString() {
        return n;
    }

    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Tokens must match exactly: "h2" gives HTTP_2, while "H2" or "http/2" throws IOException.
         * Checking H2_PRIOR_KNOWLEDGE before HTTP_2 does not change any result, since the two
         * tokens differ.
         */
        public final c0_2 a(String protocol) throws IOException {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(protocol, "protocol");
            final c0_2 result;

            if (kotlin.jvm.internal.Intrinsics.areEqual(protocol, HTTP_1_0.toString())) {
                result = HTTP_1_0;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(protocol, HTTP_1_1.toString())) {
                result = HTTP_1_1;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(protocol, H2_PRIOR_KNOWLEDGE.toString())) {
                result = H2_PRIOR_KNOWLEDGE;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(protocol, HTTP_2.toString())) {
                result = HTTP_2;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(protocol, SPDY_3.toString())) {
                result = SPDY_3;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(protocol, QUIC.toString())) {
                result = QUIC;
            } else {
                throw new IOException("Unexpected protocol: " + protocol);
            }

            return result;
        }
    }

    public static final Companion Companion = new Companion(null);
}
