package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/** The system (job) id given to a piece of background work. */
class SystemIdRecord(@JvmField val workSpecId: String?, @JvmField val systemId: Int)

/** Inserts a SystemIdInfo row, replacing one with the same work spec id (kind 2). */
class SystemIdInsertAdapter(db: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<SystemIdRecord>(db) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)"

    override fun bind(statement: SupportSQLiteStatement?, entity: SystemIdRecord) {
        statement ?: return
        if (entity.workSpecId == null) statement.bindNull(1) else statement.bindString(1, entity.workSpecId)
        statement.bindLong(2, 0)
        statement.bindLong(3, entity.systemId.toLong())
    }
}

/** Deletes the SystemIdInfo rows of one work spec id (kind 0). */
class DeleteSystemIdStatement(db: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(db) {
    override fun createQuery(): String = "DELETE FROM SystemIdInfo where work_spec_id=?"
}
