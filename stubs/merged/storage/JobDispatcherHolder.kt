// Stand-in for a merged library's preference-backed queue (dispatch kind 18): the queued values, the
// preferences and key they are saved under, and the separator that follows each value.
package storage

import android.content.SharedPreferences
import java.util.ArrayDeque

class JobDispatcherHolder(
    @JvmField val preferences: SharedPreferences,
    @JvmField val key: String,
    @JvmField val separator: String,
) {
    @JvmField val queue = ArrayDeque<String>()
}
