/*
 * Room entity and Gson model for one followed drama. Each constructor field is both a table column
 * and a JSON key of the same name. The drama's id, title, episode counts and cover are stored
 * alongside playback fields, while the generated id and two UI flags are declared in the class
 * body.
 */
package com.talrivel.playlet.datasource.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Title is unique, not dramaId, so two rows can't share a title and an insert with REPLACE
 * overwrites the row that has the same title.
 */
@Entity(
    indices = [
        Index(value = ["title"], unique = true)
    ]
)
data class FollowDrama(
    @SerializedName(value = "dramaId")
    @ColumnInfo(name = "dramaId")
    val dramaId: String,//剧Id
    @SerializedName(value = "title")
    @ColumnInfo(name = "title")
    val title: String,//剧名
    @SerializedName(value = "desc")
    @ColumnInfo(name = "desc")
    val desc: String,//描述
    @SerializedName(value = "quantityNum")
    @ColumnInfo(name = "quantityNum")
    val quantityNum: Int,//总集数
    @SerializedName(value = "coverUrl")
    @ColumnInfo(name = "coverUrl")
    val coverUrl: String,//封面地址
    @SerializedName(value = "filingsNo")
    @ColumnInfo(name = "filingsNo")
    val filingsNo: String?,//备案号
    @SerializedName(value = "current")
    @ColumnInfo(name = "current")
    val current: Int,//当前集数
    @SerializedName(value = "total")
    @ColumnInfo(name = "total")
    val total: Int,//总时长

    @SerializedName(value = "playRecord")
    @ColumnInfo(name = "playRecord")
    val playRecord: Int,
    @SerializedName(value = "videoSource")
    @ColumnInfo(name = "videoSource")
    val videoSource: Int?
) {
    /**
     * Declared outside the constructor, so it takes no part in equals, hashCode, toString or copy.
     * The value 0 before insertion lets Room assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @JvmField
    var id: Long = 0

    /**
     * Ignored fields are never stored, so rows read back from the database start with both flags
     * false.
     */
    @Ignore
    var isSelected: Boolean = false

    @Ignore
    var isChecked: Boolean = false
}
