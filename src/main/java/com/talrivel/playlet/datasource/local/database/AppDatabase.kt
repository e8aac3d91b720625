/*
 * Room database for search history and followed dramas, reached through getInstance. getInstance
 * builds one shared instance lazily and builds it again when App.instance is no longer the
 * application it was opened for.
 */
package com.talrivel.playlet.datasource.local.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talrivel.playlet.App
import com.talrivel.playlet.datasource.local.database.dao.FollowDramaDao
import com.talrivel.playlet.datasource.local.database.dao.SearchHistoryDao
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory

@Database(entities = [SearchHistory::class, FollowDrama::class],
    version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getSearchHistoryDao(): SearchHistoryDao

    abstract fun getFollowDramaDao(): FollowDramaDao

    companion object Provider {
        private var database: AppDatabase? = null
        // The application the database was opened for; a new application opens it again.
        private var boundApp: App? = null

        fun getInstance(): AppDatabase {
            // The check runs once outside the lock so the usual call skips synchronisation, and
            // again inside so two threads racing here build only one database.
            if (database == null || boundApp !== App.instance) {
                synchronized(this) {
                    if (database == null || boundApp !== App.instance) {
                        // The database opened for the earlier application is closed before its
                        // replacement is built, so its connections are released.
                        database?.close()
                        boundApp = App.instance
                        // Room creates or opens Playlet-Database.db at schema version 1, and no
                        // migrations are registered.
                        database = Room.databaseBuilder(
                            App.instance,
                            AppDatabase::class.java, "Playlet-Database.db"
                        ).build()
                    }
                }
            }
            return database!!
        }
    }

}
