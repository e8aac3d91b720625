package com.talrivel.playlet.search.viewmodel

/**
 * A suggested search keyword (search box banner, "猜你想搜"): the same record as SearchRecommendList.
 */
typealias SearchRecommendItem = SearchRecommendList

/** The keyword, as the search box banner reads it. */
fun SearchRecommendList.getKeyWord(): String = keyWord
