// Stand-in for a library interface merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package loading

import android.net.Uri

interface Provider {
    fun parse(uri: Uri, input: stream.SourceInputStream): Any
}
