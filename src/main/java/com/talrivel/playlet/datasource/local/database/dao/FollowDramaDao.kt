/*
 * Suspend Room access to the FollowDrama table: insert or replace one row, list every row newest
 * first, and delete a batch.
 */
package com.talrivel.playlet.datasource.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama

@Dao
interface FollowDramaDao {
    /**
     * A title already stored hits the unique index, so REPLACE removes the old row and inserts the
     * new one under a new id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(followDrama: FollowDrama)

    @Query("SELECT * FROM FollowDrama ORDER BY id DESC")
    suspend fun getAll(): List<FollowDrama>

    /**
     * Rows are matched by primary key id, and ids in the list with no row are skipped.
     */
    @Delete
    suspend fun delete(followDrama: List<FollowDrama>)

}
