/*
 * Binds each ChoiceTypeResponse to a type label drawn in the unselected style: color_9d9d9d text,
 * selected state off and no fake bold.
 */
package com.talrivel.playlet.choice.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.choice.viewmodel.ChoiceTypeResponse

class ChoiceTypeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_choice_type) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items must be ChoiceTypeResponse; any other type throws ClassCastException.
        val bean = item as ChoiceTypeResponse
        val tab = helper.getView<TextView>(R.id.tv_choice_type)
        tab.setTextColor(ContextCompat.getColor(mContext, R.color.color_9d9d9d))
        tab.text = bean.getName()
        tab.setSelected(false)
        tab.getPaint().setFakeBoldText(false)
    }
}
