package unnamed

/** DAO of the `user` table (one row: the signed-in customer). */
interface UserDao {
    fun getUser(): UserEntity?

    fun insert(user: UserEntity)

    fun deleteAll()
}
