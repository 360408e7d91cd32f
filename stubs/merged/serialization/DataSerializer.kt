// Stand-in for WorkManager's Data serialisation (used by dao/DbActionLambda.kt): the pairs of a work
// item's Data (none for null) as Java serialisation writes them: their count, then each key and value.
package serialization

import androidx.work.j_2
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

object DataSerializer {
    @JvmStatic
    fun toByteArray(data: j_2?): ByteArray {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { out ->
            val values = data?.values ?: emptyMap()
            out.writeInt(values.size)
            for ((key, value) in values) {
                out.writeUTF(key)
                out.writeObject(value)
            }
        }
        return bytes.toByteArray()
    }
}
