/*
 * Compares dotted numeric version strings segment by segment and decides whether a server version
 * calls for an update. The constructor splits the string on dots into parts. compareTo first
 * checks both strings against versionPattern, then walks the longer part list, reading a missing
 * segment as 0. It encodes the outcome as a CompareResult ordinal, which
 * Companion.isUpdateAvailable turns into a boolean.
 */
package app.common;

import kotlin.text.Regex;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppVersion implements Comparable<AppVersion> {

    /**
     * The ordinals are the values compareTo returns: OTHER 0 (other is higher), SELF 1 (self is
     * higher), EQUAL 2 and IRREGULAR 3, so reordering the constants changes what compareTo
     * returns.
     */
    public enum CompareResult {
        OTHER,
        SELF,
        EQUAL,
        IRREGULAR
    }

    public static final Companion Companion = new Companion(null);

    private final String version;

    private List<String> parts;

    /**
     * Matches one or more digits followed by optional dot-digit groups, so "1.", "" or "1.2a" fail
     * and make compareTo report IRREGULAR.
     */
    private final String versionPattern = "^[0-9]+(\\.[0-9]+)*$";

    public AppVersion(String version) {
        Intrinsics.checkParameterIsNotNull(version, "version");
        this.version = version;
        this.parts = new Regex("\\.").split(version, 0);
    }


    // Returns the ordinal of a CompareResult; IRREGULAR when either version is not purely numeric.
    @Override
    public int compareTo(AppVersion other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        int selfFilled;
        int otherFilled;
        CompareResult result = CompareResult.IRREGULAR;

        if ((new Regex(versionPattern).matches(this.version)
                 && new Regex(versionPattern).matches(other.version)))
        {
            result = CompareResult.EQUAL;
            int max = Math.max(parts.size(), other.parts.size());
            for (int i = 0; i < max; ++i) {
                // Missing segments read as 0, so "1.0" equals "1". "1.2" against "1.10" stops at
                // i=1 with 2 < 10 and gives OTHER. A segment beyond int range makes parseInt throw
                // NumberFormatException.
                selfFilled = (i < parts.size()) ? Integer.parseInt(parts.get(i)) : 0;
                otherFilled = (i < other.parts.size()) ? Integer.parseInt(other.parts.get(i)) : 0;
                if (selfFilled < otherFilled) {
                    result = CompareResult.OTHER;
                    break;
                } else if (selfFilled > otherFilled) {
                    result = CompareResult.SELF;
                    break;
                }
            }
        }

        return result.ordinal();
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns true when the server version is higher or when either string is irregular, so
         * malformed input always reports an update.
         */
        public final boolean isUpdateAvailable(String localVer, String serverVer) {
            Intrinsics.checkParameterIsNotNull(localVer, "localVer");
            Intrinsics.checkParameterIsNotNull(serverVer, "serverVer");

            int compareResult = new AppVersion(localVer).compareTo(new AppVersion(serverVer));

            return (compareResult == CompareResult.OTHER.ordinal())
                    || (compareResult == CompareResult.IRREGULAR.ordinal());
        }
    }

}
