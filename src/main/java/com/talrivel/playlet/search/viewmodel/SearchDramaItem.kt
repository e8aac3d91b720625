package com.talrivel.playlet.search.viewmodel

/**
 * A drama of the search page's ranking: the same record as SearchRankResponse.
 */
typealias SearchDramaItem = SearchRankResponse

/** The ranked drama (videoDrama). */
val SearchDramaItem.drama: VideoDrama get() = videoDrama

/** The drama's id in the DJX SDK (csjVideoId). */
val VideoDrama.id: Long get() = csjVideoId
