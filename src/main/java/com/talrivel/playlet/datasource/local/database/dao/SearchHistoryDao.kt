/*
 * Suspend Room access to the SearchHistory table: insert or replace, list newest first, delete one
 * row, or clear the table.
 */
package com.talrivel.playlet.datasource.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory

@Dao
interface SearchHistoryDao {
    /**
     * A keyword that is already stored hits the unique index, so REPLACE drops the old row and
     * inserts a new one with a higher id, which moves it to the top of getAll.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(searchHistory: SearchHistory)

    @Query("SELECT * FROM SearchHistory ORDER BY id DESC")
    suspend fun getAll(): List<SearchHistory>

    @Delete
    suspend fun delete(searchHistory: SearchHistory): Int

    @Query("DELETE FROM SearchHistory")
    suspend fun deleteAll()
}
