/*
 * Binds search-result dramas to item_search_result rows and tints the current keyword inside each
 * title with the main color. The keyword field is read on every convert, so the caller sets it
 * before rows bind, and a change reaches only rows bound afterward. Each row also gets a fresh
 * ResultTagAdapter for its tags.
 */
package com.talrivel.playlet.search.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.choice.viewmodel.DramaList
import com.talrivel.playlet.utils.RegexEscaper
import java.util.regex.Pattern

class ResultAdapter :
    BaseQuickAdapter<DramaList, BaseViewHolder>(R.layout.item_search_result) {
    @JvmField
    var keyword: String = ""

    override fun convert(holder: BaseViewHolder, item: DramaList) {
        CommonUtils.loadImage(
            holder.getView<ImageView>(R.id.item_search_result_cover),
            item.imgUrl ?: ""
        )
        // Highlight every occurrence of the search keyword in the title
        val color = ContextCompat.getColor(mContext, R.color.color_main)
        val name = item.name
        val title = SpannableString(name)
        val keywordPattern = RegexEscaper.escape(keyword)
        // Both strings pass through RegexEscaper.escape before comparing; matching is skipped when
        // the processed keyword is empty or absent from the processed name.
        if (RegexEscaper.escape(name).contains(keywordPattern) && !TextUtils.isEmpty(keywordPattern)) {
            try {
                // The pattern comes from the escaped keyword, but matching runs over the original
                // title. Any exception from compiling or matching is swallowed, and the title is
                // then shown without highlight.
                val matcher = Pattern.compile(keywordPattern).matcher(title)
                // find() walks non-overlapping matches from left to right, and each match gets its
                // own span, so a title that contains the keyword twice gets two coloured ranges.
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    title.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } catch (e: Exception) {
            }
        }
        holder.setText(R.id.item_search_result_title, title)
        holder.setText(R.id.item_search_result_subtitle, item.info)
        holder.setText(
            R.id.item_search_result_hot,
            CommonUtils.formatCount(item.heatNum) + "热度"
        )
        // As in RankAdapter, a fresh tag adapter per bind keeps recycled rows from showing stale
        // tags.
        holder.getView<RecyclerView>(R.id.item_search_result_tags).adapter =
            ResultTagAdapter().apply {
                setNewData(item.tagList)
            }
    }
}
