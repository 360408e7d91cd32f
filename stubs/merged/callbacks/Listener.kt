// Stand-in for a library interface merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package callbacks

import com.google.android.gms.tasks.Task

interface Listener {
    fun then(o: Any?): Task<Boolean>
}
