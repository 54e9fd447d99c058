package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app-version check orders versions with SemanticVersion: numbers, not text, and no pre-release weight. */
class SemanticVersionTest {
    @Test
    fun ordersByNumberThenIgnoresPreRelease() {
        assertTrue(SemanticVersion(1, 2, 10, "") > SemanticVersion(1, 2, 9, ""))
        assertTrue(SemanticVersion(2, 0, 0, "") > SemanticVersion(1, 99, 99, ""))
        assertEquals(0, SemanticVersion(1, 0, 0, "beta").compareTo(SemanticVersion(1, 0, 0, "")))
        assertEquals(SemanticVersion(1, 0, 0, "beta"), SemanticVersion(1, 0, 0, ""))
    }
}
