/*
 * Checks AppVersion's update rule and its compareTo through examples: components compare as
 * numbers, trailing zeros count as equal, and a version that is not plain dotted digits forces an
 * update.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The version rule behind the start's update check. */
public class AppVersionTest {

    /**
     * The rule lives on the companion object, so the test calls it there.
     */
    private final AppVersion.Companion versions = AppVersion.Companion;

    @Test
    public void updateOnlyWhenTheServerIsNewerOrEitherVersionIsMalformed() {
        // 9 < 10 as numbers, so "1.10" is newer, although it sorts first as text.
        assertTrue(versions.isUpdateAvailable("1.9", "1.10"));
        assertFalse(versions.isUpdateAvailable("1.2", "1.2.0"));
        assertFalse(versions.isUpdateAvailable("2.0.1", "2.0"));
        // "-beta" makes the current version malformed, and that alone answers true.
        assertTrue(versions.isUpdateAvailable("1.2-beta", "1.2"));
        assertTrue(versions.isUpdateAvailable("1.2", "v1"));
    }

    @Test
    public void compareToGivesTheResultOrdinal() {
        // compareTo returns a CompareResult ordinal, not a sign: OTHER when the argument is newer,
        // SELF when this version is, EQUAL, and IRREGULAR for an empty version.
        assertEquals(AppVersion.CompareResult.OTHER.ordinal(), new AppVersion("3").compareTo(new AppVersion("3.0.1")));
        assertEquals(AppVersion.CompareResult.SELF.ordinal(), new AppVersion("10.0").compareTo(new AppVersion("9.9")));
        assertEquals(AppVersion.CompareResult.EQUAL.ordinal(), new AppVersion("1.0").compareTo(new AppVersion("1")));
        assertEquals(AppVersion.CompareResult.IRREGULAR.ordinal(), new AppVersion("").compareTo(new AppVersion("1")));
    }
}
