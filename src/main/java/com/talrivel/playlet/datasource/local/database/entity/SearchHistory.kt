package com.talrivel.playlet.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(
    indices = [
        Index(value = ["keyword"], unique = true)
    ]
)
data class SearchHistory(
    @SerializedName(value = "keyword")
    @ColumnInfo(name = "keyword")
    val keyword: String
) {
    /**
     * Kept out of the constructor, so two entries with the same keyword compare equal whatever
     * their ids.
     */
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0
}
