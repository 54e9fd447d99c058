package unnamed

/** DAO of the `us_state` table. */
interface ItemDao {
    fun getAll(): List<UsStateEntity>

    fun insertAll(states: List<UsStateEntity>)

    fun deleteAll()
}
