// Stand-in for an R8-renamed helper of the app (name kept as the code calls it): the File of a
// cached file's path.
package fileutil

import java.io.File

object FileUtil {
    fun obtainCacheFile(path: String?): File? = CacheDirUtil.getFileByPath(path)
}
