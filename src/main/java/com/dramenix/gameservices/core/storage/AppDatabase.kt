package com.dramenix.gameservices.core.storage

import androidx.room.RoomDatabase
import unnamed.ItemDao
import unnamed.UserDao

/**
 * The app's Room database "gameservices.db": the signed-in `user` (UserEntity) and the `us_state`
 * list (UsStateEntity). Room's generated implementation is written by hand in AppDatabase_Impl
 * (no annotation processor runs); Room.databaseBuilder finds it by that name.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun itemDao(): ItemDao
}
