// Stand-in for a library class merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package loader

import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class ApkLibraryEntry {
    var zipFile: ZipFile? = null
    var zipEntry: ZipEntry? = null
}
