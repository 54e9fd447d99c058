package unnamed

/** The states kept in Room (us_state). */
class ItemStore(private val itemDao: ItemDao) {
    fun saveStates(entities: List<UsStateEntity>) {
        itemDao.deleteAll()
        itemDao.insertAll(entities)
    }

    fun fetch(): List<UsState> =
        itemDao.getAll().map { UsState(it.countryId, it.localName, it.abbreviation, it.activeInApp) }
}
