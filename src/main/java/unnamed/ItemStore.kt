package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The states kept in Room (us_state); read and written off the main thread. */
class ItemStore(private val itemDao: ItemDao) {
    suspend fun saveStates(entities: List<UsStateEntity>) = withContext(Dispatchers.IO) {
        itemDao.deleteAll()
        itemDao.insertAll(entities)
    }

    suspend fun fetch(): List<UsState> = withContext(Dispatchers.IO) {
        itemDao.getAll().map { UsState(it.countryId, it.localName, it.abbreviation, it.activeInApp) }
    }
}
