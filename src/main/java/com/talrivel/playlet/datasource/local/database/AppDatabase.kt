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
        private var instance: AppDatabase? = null
        fun getInstance(): AppDatabase {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            App.instance.getApp(),
                            AppDatabase::class.java, "Playlet-Database.db"
                        ).build()
                    }
                }
            }
            return instance!!
        }
    }

}
