// Stand-ins for R8-merged Room DAOs and rows of the work database (used by dao/DbActionLambda.kt): each
// DAO's insertAdapter writes its row (a key and a value) into the DAO's own table, replacing a row of
// the same key; a null row writes nothing.
package dao

import database.DbConnection

open class KeyValueRow(@JvmField val key: String, @JvmField val value: String?)

class InsertAdapter<T : KeyValueRow>(private val table: String) {
    fun p(connection: DbConnection, row: T?) {
        if (row == null) return
        connection.prepare("CREATE TABLE IF NOT EXISTS $table (key TEXT PRIMARY KEY, value TEXT)").use { it.step() }
        connection.prepare("INSERT OR REPLACE INTO $table (key, value) VALUES (?, ?)").use {
            it.bindText(1, row.key)
            it.bindText(2, row.value)
            it.step()
        }
    }
}

class BatchRecord {
    @JvmField val insertAdapter = InsertAdapter<CacheContext>("batch")
    class CacheContext(key: String, value: String?) : KeyValueRow(key, value)
}

class RecordDao { @JvmField val insertAdapter = InsertAdapter<RecordRow>("record") }
class RecordRow(key: String, value: String?) : KeyValueRow(key, value)
class EntryDao { @JvmField val insertAdapter = InsertAdapter<EntryRow>("entry") }
class EntryRow(key: String, value: String?) : KeyValueRow(key, value)
class ItemDao { @JvmField val insertAdapter = InsertAdapter<ItemRow>("item") }
class ItemRow(key: String, value: String?) : KeyValueRow(key, value)
class ElementDao { @JvmField val insertAdapter = InsertAdapter<ElementRow>("element") }
class ElementRow(key: String, value: String?) : KeyValueRow(key, value)
class ValueDao { @JvmField val insertAdapter = InsertAdapter<ValueRow>("value_row") }
class ValueRow(key: String, value: String?) : KeyValueRow(key, value)
