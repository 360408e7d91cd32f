// Stand-in for an R8-renamed helper of the app (name kept as the code calls it): a File for a
// path, and the hex digits.
package cachedir;

import java.io.File;

public final class CacheDirUtil {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    public static File getFileByPath(String path) {
        return fileutil.CacheDirUtil.INSTANCE.getFileByPath(path);
    }
}
