package build.compat

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

/**
 * Helper that performs compatibility checks based on SDK level, development cycle codenames
 * and SDK extension versions.
 */
object BuildCompat {

    /**
     * SDK extension version for Android R (API level 30), or `0` below API level 30.
     */
    @JvmField
    val ANDROID_R: Int

    /**
     * SDK extension version for Android S (API level 31), or `0` below API level 30.
     */
    @JvmField
    val ANDROID_S: Int

    /**
     * SDK extension version for Android T (API level 33), or `0` below API level 30.
     */
    @JvmField
    val ANDROID_TIRAMISU: Int

    /**
     * AdServices SDK extension version, or `0` below API level 30.
     *
     * For example
     * <pre>
     * if (BuildCompat.AD_SERVICES_EXT >= 2) {
     * // Do something only on devices where the AdServices extension is >= 2
     * }
     * </pre>
     */
    @JvmField
    val AD_SERVICES_EXT: Int

    /**
     * All four values use the same API 30 gate, so the S and Tiramisu versions are also read on
     * API 30 and 31 devices. Below API 30, each value is 0.
     */
    init {
        val version = Build.VERSION.SDK_INT
        ANDROID_R = if (version >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(Build.VERSION_CODES.R) else 0
        ANDROID_S = if (version >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(Build.VERSION_CODES.S) else 0
        ANDROID_TIRAMISU = if (version >= Build.VERSION_CODES.R)
            ExtensionVersionReader.getExtensionVersion(Build.VERSION_CODES.TIRAMISU) else 0
        AD_SERVICES_EXT = if (version >= Build.VERSION_CODES.R)
            ExtensionVersionReader.getExtensionVersion(SdkExtensions.AD_SERVICES) else 0
    }

    /**
     * Checks if `buildCodename` is a pre-release codename that is at least as high as the
     * specified codename. Both values are compared case-insensitively in lexicographic order.
     * <p>
     * Always returns <code>false</code> when `buildCodename` is `REL`.
     *
     * @param codename The pre-release codename to compare against, such as `R` or `S`.
     * @param buildCodename The codename of the running build.
     * @return `true` if `buildCodename` is not `REL` and is equal to or later than
     * `codename`
     */
    @JvmStatic
    fun isCodenameAtLeast(codename: String, buildCodename: String): Boolean {
        // This is plain string order, not version order: "S" against "R" is true, "Tiramisu"
        // against "S" is true, and "Baklava" against "VanillaIceCream" is false.
        return if ("REL" == buildCodename) {
            // Release builds never count as a pre-release codename.
            false
        } else buildCodename.uppercase(Locale.ROOT).compareTo(codename.uppercase(Locale.ROOT)) >= 0
    }

    /**
     * Checks if the app is running on an Android 15 (API level 35) SDK release or on an
     * API level 34 pre-release build whose codename is at least `VanillaIceCream`.
     *
     * @return `true` if the device is running 15 or later, `false` otherwise.
     */
    @JvmStatic
    fun isAtLeastAndroid15(): Boolean {
        // API 35 and up returns true for any codename. API 34 depends on the codename check, so an
        // API 34 release build ("REL") returns false.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && isCodenameAtLeast("VanillaIceCream", Build.VERSION.CODENAME)))
    }
}
