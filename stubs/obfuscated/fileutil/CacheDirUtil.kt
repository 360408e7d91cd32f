// Stand-in for an R8-renamed helper of the app (name kept as the code calls it): a File for a path.
package fileutil

import java.io.File

object CacheDirUtil {
    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)
}
