/*
 * Supplies the layout and the loading, failed and end child ids that the adapter library's
 * load-more footer switches between for recommendation lists.
 */
package com.talrivel.playlet.widget

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.loadmore.LoadMoreView

/*
* 适用于推荐列表
* */
class RecommendLoadMoreView : LoadMoreView() {

    override fun getLayoutId(): Int {
        return R.layout.recommend_load_more
    }

    override fun getLoadingViewId(): Int {
        return R.id.recommend_load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.recommend_load_more_load_fail_view
    }

    override fun getLoadEndViewId(): Int {
        return R.id.recommend_load_more_load_end_view
    }
}
