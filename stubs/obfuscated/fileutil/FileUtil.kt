// Stand-in for an R8-renamed helper of the app (name kept as the code calls it): the File of a
// path (a cached file's path), null for a blank path.
package fileutil

import java.io.File

object FileUtil {
    @JvmStatic
    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    fun obtainCacheFile(path: String?): File? = getFileByPath(path)
}
