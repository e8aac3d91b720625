/*
 * Binds DramaEpisodeDivide items as text rows: a selected item gets the main text color and a
 * visible indicator, and any other item gets black text with the indicator hidden.
 */
package com.talrivel.playlet.playdetail.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.dramadetail.model.DramaEpisodeDivide

class DialogEpisodeDivideAdapter : BaseQuickAdapter<DramaEpisodeDivide, BaseViewHolder>(R.layout.item_drama_dialog_divide) {


    override fun convert(helper: BaseViewHolder, item: DramaEpisodeDivide) {
        val divide = item as DramaEpisodeDivide
        val textView = helper.getView<TextView>(R.id.item_drama_dialog_divide_text)
        textView.text = divide.text
        if (divide.isSelected) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_main))
            // setVisible hides with INVISIBLE rather than GONE, so the indicator keeps its space
            // and the text does not shift when selection changes.
            helper.setVisible(R.id.item_drama_dialog_divide_indicator,true)
        }else{
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_black))
            helper.setVisible(R.id.item_drama_dialog_divide_indicator,false)
        }
    }
}
