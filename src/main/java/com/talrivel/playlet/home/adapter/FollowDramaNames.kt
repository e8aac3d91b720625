package com.talrivel.playlet.home.adapter

import com.talrivel.playlet.datasource.local.database.entity.FollowDrama

// The follow page's names for FollowDrama's fields.

/** Edit mode: the row shows its selection mark. */
var FollowDrama.editing: Boolean
    get() = isChecked
    set(value) {
        isChecked = value
    }

var FollowDrama.isEditMode: Boolean
    get() = isChecked
    set(value) {
        isChecked = value
    }

var FollowDrama.selected: Boolean
    get() = isSelected
    set(value) {
        isSelected = value
    }

val FollowDrama.cover get() = coverUrl
val FollowDrama.updatedCount get() = current
val FollowDrama.maxCount get() = total
val FollowDrama.totalCount get() = quantityNum
val FollowDrama.watchedEpisode get() = playRecord
val FollowDrama.playType get() = videoSource
val FollowDrama.info get() = desc
val FollowDrama.extra get() = filingsNo

/**
 * A row from one of the server's collects: lastSetId is the episodes out so far, lastSetNumber and
 * sets the drama's episode count, playRecord the episode watched up to.
 */
fun FollowDrama(
    dramaId: String, dramaName: String, dramaIntroduction: String, lastSetNumber: Int, lastSetId: Int,
    videoSource: Int, img: String, recordNumber: String, sets: Int, playRecord: Int
) = FollowDrama(dramaId, dramaName, dramaIntroduction, sets, img, recordNumber, lastSetId, lastSetNumber, playRecord, videoSource)
