/*
 * Checks BuildCompat.isCodenameAtLeast as a case-insensitive text comparison with a "REL" codename
 * giving false, and isAtLeastAndroid15 on Robolectric's default SDK and on SDK 34.
 */
package build.compat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BuildCompatTest {
    @Test
    fun codenamesCompareAsCaseInsensitiveTextAndReleaseBuildsNever() {
        // The first argument is the wanted codename and the second is the build's. The result is
        // true when the second sorts at or after the first, ignoring case, so Baklava counts as
        // before VanillaIceCream, and "REL" gives false even though it sorts after "R".
        assertEquals(
            listOf(true, true, true, false, false),
            listOf(
                BuildCompat.isCodenameAtLeast("R", "S"),
                BuildCompat.isCodenameAtLeast("tiramisu", "Tiramisu"),
                BuildCompat.isCodenameAtLeast("S", "Tiramisu"),
                BuildCompat.isCodenameAtLeast("VanillaIceCream", "Baklava"),
                BuildCompat.isCodenameAtLeast("R", "REL"),
            )
        )
    }

    @Test
    fun android15IsApi35() {
        assertEquals(true, BuildCompat.isAtLeastAndroid15())
    }

    @Test
    @Config(sdk = [34])
    fun api34ReleaseIsNotAndroid15() {
        assertEquals(false, BuildCompat.isAtLeastAndroid15())
    }
}
