package com.talrivel.playlet.search.viewmodel

/**
 * A suggested search keyword (search box banner, "猜你想搜"): the same record as SearchRecommendList.
 */
typealias SearchRecommendItem = SearchRecommendList
