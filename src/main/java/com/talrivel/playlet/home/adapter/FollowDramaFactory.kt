package com.talrivel.playlet.home.adapter

import com.talrivel.playlet.datasource.local.database.entity.FollowDrama

/**
 * A row from one of the server's collects: lastSetId is the episodes out so far, lastSetNumber and
 * sets the drama's episode count, playRecord the episode watched up to.
 */
fun FollowDrama(
    dramaId: String, dramaName: String, dramaIntroduction: String, lastSetNumber: Int, lastSetId: Int,
    videoSource: Int, img: String, recordNumber: String, sets: Int, playRecord: Int
) = FollowDrama(dramaId, dramaName, dramaIntroduction, sets, img, recordNumber, lastSetId, lastSetNumber, playRecord, videoSource)
