/*
 * Handles two kinds of click on the search content screen, chosen by mode: mode 0 asks the
 * fragment's view model for another page of recommendations, and any other mode opens a
 * confirmation dialog whose positive button runs SearchContentFragment.ClearSearchAction.
 */
package com.talrivel.playlet.search.fragment

import android.view.View
import com.talrivel.core.base.ConfirmDialog

class SearchClickListener(private val fragment: SearchContentFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment.viewModel.changeRecommend(fragment.pageIndex)
            }

            else -> {
                ConfirmDialog(fragment.childFragmentManager).also {
                    it.title = "确定删除吗？"
                    it.message = "清除后此前所有记录都会消失哦～"
                    it.positiveText = "确定"
                    it.positiveCallback = SearchContentFragment.ClearSearchAction(fragment)
                    it.negativeText = "取消"
                    // Cancel has no callback, so declining starts no clearing.
                    it.negativeCallback = null
                    it.showDialog()
                }
            }

        }
    }
}
