/*
 * Binds each OrderList.Order into an item_my_order row. First orderType picks the cover, the
 * labels and the prices, then orderState picks the status text and color, and the rest fills in
 * the order id, the time and the divider. Type 2 reads the first member plan, and any other type
 * reads the first drama if videoDramas is set, else the first episode. Taps on the copy button and
 * on the status label are registered as child clicks for the adapter's listener.
 */
package com.talrivel.playlet.my.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.my.model.OrderList

class OrderAdapter : BaseQuickAdapter<OrderList.Order, BaseViewHolder>(R.layout.item_my_order) {

    override fun convert(helper: BaseViewHolder, item: OrderList.Order) {
        val cover = helper.getView<ImageView>(R.id.item_order_cover)
        when (item.orderType) {
            // Type 2 uses a fixed cover drawable, shows the member text and the episode, hides the
            // drama label, and reads the name and prices from members[0], so members must be
            // non-empty or this throws.
            2 -> {
                cover.setImageResource(R.drawable.cover_order_member)
                helper.setGone(R.id.item_order_member_text, true)
                helper.setGone(R.id.item_order_drama, false)
                helper.setGone(R.id.item_order_episode, true)
                helper.setText(R.id.item_order_episode, item.goodsJsonObj.members[0].name)
                helper.setText(R.id.item_order_price, item.goodsJsonObj.members[0].price)
                val old = helper.getView<TextView>(R.id.item_order_old_price)
                old.text = "¥${item.goodsJsonObj.members[0].oldPrice}"
                // Assigning the flags replaces any earlier paint flags, so anti-aliasing is set
                // again next to strike-through.
                old.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }

            else -> {
                // A null drama list means the first episode supplies the cover, the title and the
                // source drama name. A null list or null field falls back to an empty string, but
                // an empty list still throws on get(0).
                if (item.goodsJsonObj.videoDramas==null) {
                    CommonUtils.loadImage(cover, item.goodsJsonObj.videoEpisodes?.get(0)?.imgUrl ?: "")
                    helper.setGone(R.id.item_order_member_text, false)
                    helper.setGone(R.id.item_order_episode, true)
                    helper.setGone(R.id.item_order_drama, true)
                    helper.setText(R.id.item_order_episode, item.goodsJsonObj.videoEpisodes?.get(0)?.name ?: "")
                    helper.setText(R.id.item_order_drama, "来自短剧《${item.goodsJsonObj.videoEpisodes?.get(0)?.videoDrama?.name ?: ""}》")
                    helper.setText(R.id.item_order_price, item.money)
                    val old = helper.getView<TextView>(R.id.item_order_old_price)
                    // Here the struck-through old price repeats item.money, the same value shown
                    // as the current price.
                    old.text = "¥${item.money}"
                    old.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                } else {
                    // When dramas are present, the first drama supplies both the cover and the
                    // name, and the drama label wraps that name in 《》.
                    CommonUtils.loadImage(cover, item.goodsJsonObj.videoDramas[0].imgUrl)
                    helper.setGone(R.id.item_order_member_text, false)
                    helper.setGone(R.id.item_order_episode, false)
                    helper.setGone(R.id.item_order_drama, true)
                    helper.setText(R.id.item_order_episode, item.goodsJsonObj.videoDramas[0].name)
                    helper.setText(R.id.item_order_drama, "全集开通《${item.goodsJsonObj.videoDramas[0].name}》")
                    helper.setText(R.id.item_order_price, item.money)
                    val old = helper.getView<TextView>(R.id.item_order_old_price)
                    old.text = "¥${item.money}"
                    old.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }
            }

        }

        helper.setText(R.id.item_order_number, item.orderId)
        // 0 gives a continue-payment label in red and 1 a paid label in the main color. Any other
        // value, unknown ones included, gives a cancelled label in red.
        when (item.orderState) {
            0 -> {
                helper.setText(R.id.item_order_state, "继续支付")
                helper.setTextColor(R.id.item_order_state, ContextCompat.getColor(mContext, R.color.color_e60000))
            }
            1 -> {
                helper.setText(R.id.item_order_state, "已支付")
                helper.setTextColor(R.id.item_order_state, ContextCompat.getColor(mContext, R.color.color_main))
            }
            else -> {
                helper.setText(R.id.item_order_state, "已取消")
                helper.setTextColor(R.id.item_order_state, ContextCompat.getColor(mContext, R.color.color_e60000))
            }
        }
        helper.setText(R.id.item_order_time, item.createTime)
        // Both registrations send taps to the adapter's item-child click listener instead of the
        // row click.
        helper.addOnClickListener(R.id.item_order_number_copy)
        helper.addOnClickListener(R.id.item_order_state)
        // The divider is hidden only on the first row, at position 0.
        helper.setGone(R.id.item_order_line,helper.adapterPosition != 0)

    }


}
