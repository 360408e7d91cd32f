// Stand-in for an R8-merged Room DAO block (used by work/WorkCallable.kt, which builds kind 17): the tags
// stored for the work item with this id.
package dao

import database.DbConnection

class DaoQuery(private val id: String, @JvmField val kind: Int) : (DbConnection) -> Any? {
    override fun invoke(connection: DbConnection): Any? {
        val tags = ArrayList<String>()
        val statement = connection.prepare("SELECT tag FROM worktag WHERE work_spec_id=?")
        try {
            statement.bindText(1, id)
            while (statement.step()) tags.add(statement.getText(0))
        } finally {
            statement.close()
        }
        return tags
    }
}
