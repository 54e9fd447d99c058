/*
 * Supplies AppDatabase with its open helper, its invalidation tracker, table clearing and its two
 * DAOs. createOpenHelper wraps a version-1 delegate in a RoomOpenHelper. The delegate creates the
 * `user` and `us_state` tables, and on open it hands the database to RoomDatabase and starts
 * invalidation tracking. The DAO implementations are inner classes that share two helpers: readAll
 * maps every cursor row and closes the cursor, and write binds argument rows to one compiled
 * statement inside a single transaction. Each DAO is created lazily and then reused.
 */
package com.dramenix.gameservices.core.storage

import android.database.Cursor
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import unnamed.ItemDao
import unnamed.UserDao
import unnamed.UserEntity
import unnamed.UsStateEntity

/**
 * What Room's processor would generate for [AppDatabase] (Room 2.5 shape), written by hand. The
 * queries are the ones the first commit's DAO code runs (DaoQueryFunction); inserts are bound.
 */
@Suppress("ClassName")
class AppDatabase_Impl : AppDatabase() {
    /**
     * Cached DAO instance, volatile so the double-checked lookup in userDao() sees an instance
     * another thread stored.
     */
    @Volatile private var userDao: UserDao? = null
    @Volatile private var itemDao: ItemDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 1 delegate; IDENTITY_HASH is passed as both the identity hash and the legacy
        // hash that RoomOpenHelper checks against the stored one.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            // IF NOT EXISTS keeps this from failing when a table is already present.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_USER)
                db.execSQL(CREATE_US_STATE)
            }

            // Room calls this when it falls back to a destructive migration, after which the
            // tables are created again.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `user`")
                db.execSQL("DROP TABLE IF EXISTS `us_state`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            // mDatabase must be set before the tracker starts, so that RoomDatabase's queries and
            // transactions use this connection.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            // Validation always passes, so columns that differ from CREATE_USER or CREATE_US_STATE
            // are not detected on open.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Both tables are tracked; the empty maps mean no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), "user", "us_state")

    /**
     * Both deletes run in one transaction; if either throws, endTransaction runs without the
     * success mark and both are rolled back.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `user`")
            db.execSQL("DELETE FROM `us_state`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /**
     * The first null check avoids the lock; the check inside synchronized stops two racing threads
     * from each creating a DAO.
     */
    override fun userDao(): UserDao = userDao ?: synchronized(this) {
        userDao ?: UserDaoImpl().also { userDao = it }
    }

    override fun itemDao(): ItemDao = itemDao ?: synchronized(this) {
        itemDao ?: ItemDaoImpl().also { itemDao = it }
    }

    private inner class UserDaoImpl : UserDao {
        /**
         * LIMIT 1 gives at most one row, and firstOrNull returns null for an empty table. Only
         * zipCode is checked for null because it is the only nullable column. INTEGER columns
         * other than id are narrowed to Int.
         */
        override fun getUser(): UserEntity? = readAll(query("SELECT * FROM user LIMIT 1", null)) { cursor ->
            val id = cursor.getColumnIndexOrThrow("id")
            val customerId = cursor.getColumnIndexOrThrow("customerId")
            val statusId = cursor.getColumnIndexOrThrow("customerStatusId")
            val email = cursor.getColumnIndexOrThrow("email")
            val phone = cursor.getColumnIndexOrThrow("phoneNumber")
            val first = cursor.getColumnIndexOrThrow("firstName")
            val last = cursor.getColumnIndexOrThrow("lastName")
            val birthday = cursor.getColumnIndexOrThrow("birthday")
            val zip = cursor.getColumnIndexOrThrow("zipCode")
            val serial = cursor.getColumnIndexOrThrow("serialId")
            val segment = cursor.getColumnIndexOrThrow("segmentId")
            UserEntity(
                cursor.getLong(id), cursor.getLong(customerId).toInt(), cursor.getLong(statusId).toInt(),
                cursor.getString(email), cursor.getString(phone), cursor.getString(first), cursor.getString(last),
                cursor.getString(birthday), if (cursor.isNull(zip)) null else cursor.getString(zip),
                cursor.getLong(serial).toInt(), cursor.getLong(segment).toInt(),
            )
        }.firstOrNull()

        /**
         * INSERT OR REPLACE overwrites any row with the same id. Values are passed as a single
         * argument row in column order.
         */
        override fun insert(user: UserEntity) = write(
            "INSERT OR REPLACE INTO `user` (`id`,`customerId`,`customerStatusId`,`email`,`phoneNumber`,`firstName`," +
                "`lastName`,`birthday`,`zipCode`,`serialId`,`segmentId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
            listOf(
                listOf(user.id, user.customerId, user.customerStatusId, user.email, user.phoneNumber, user.firstName,
                    user.lastName, user.birthday, user.zipCode, user.serialId, user.segmentId),
            ),
        )

        /**
         * One empty argument row makes the DELETE run once; an empty outer list would run nothing.
         */
        override fun deleteAll() = write("DELETE FROM user", listOf(emptyList()))
    }

    private inner class ItemDaoImpl : ItemDao {
        override fun getAll(): List<UsStateEntity> =
            readAll(query("SELECT * FROM us_state ORDER BY localName ASC", null)) { cursor ->
                UsStateEntity(
                    cursor.getString(cursor.getColumnIndexOrThrow("localName")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("countryId")).toInt(),
                    cursor.getLong(cursor.getColumnIndexOrThrow("activeInApp")).toInt(),
                    cursor.getString(cursor.getColumnIndexOrThrow("abbreviation")),
                )
            }

        /**
         * Each state is one argument row; a repeated countryId replaces the earlier row. An empty
         * list commits an empty transaction.
         */
        override fun insertAll(states: List<UsStateEntity>) = write(
            "INSERT OR REPLACE INTO `us_state` (`countryId`,`localName`,`abbreviation`,`activeInApp`) VALUES (?,?,?,?)",
            states.map { listOf(it.countryId, it.localName, it.abbreviation, it.activeInApp) },
        )

        override fun deleteAll() = write("DELETE FROM us_state", listOf(emptyList()))
    }

    /**
     * use closes the cursor even when the row mapper throws.
     */
    private fun <T> readAll(cursor: Cursor, row: (Cursor) -> T): List<T> = cursor.use {
        val rows = ArrayList<T>()
        while (it.moveToNext()) rows.add(row(it))
        rows
    }

    /** Runs [sql] once per argument row, in one transaction. */
    private fun write(sql: String, rows: List<List<Any?>>) {
        // Room's check that this blocking write is not called from a suspending transaction's
        // context.
        assertNotSuspendingTransaction()
        // Compiled once and reused for every row.
        val statement = compileStatement(sql)
        beginTransaction()
        try {
            for (args in rows) {
                // Cleared so that a row never keeps bindings left over from the row before it.
                statement.clearBindings()
                args.forEachIndexed { i, value ->
                    when (value) {
                        // SQLite parameters are 1-based, so list index 0 binds to the first `?`.
                        // Values other than null, Long and Int are bound as text via toString.
                        null -> statement.bindNull(i + 1)
                        is Long -> statement.bindLong(i + 1, value)
                        is Int -> statement.bindLong(i + 1, value.toLong())
                        else -> statement.bindString(i + 1, value.toString())
                    }
                }
                statement.executeUpdateDelete()
            }
            // Reached only if every row succeeded; any exception skips it, so endTransaction rolls
            // back all rows.
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    private companion object {
        const val IDENTITY_HASH = "gameservices-1"
        const val CREATE_USER = "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, " +
            "`customerStatusId` INTEGER NOT NULL, `email` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, " +
            "`firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `birthday` TEXT NOT NULL, `zipCode` TEXT, " +
            "`serialId` INTEGER NOT NULL, `segmentId` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        /**
         * countryId is the primary key, so the table holds one row per country.
         */
        const val CREATE_US_STATE = "CREATE TABLE IF NOT EXISTS `us_state` (`countryId` INTEGER NOT NULL, " +
            "`localName` TEXT NOT NULL, `abbreviation` TEXT NOT NULL, `activeInApp` INTEGER NOT NULL, PRIMARY KEY(`countryId`))"
    }
}
