/*
 * Binds feedback image cells. Each item must be a FeedbackImage, and its url becomes the cover.
 * showAdd decides whether the cell is the add slot or a removable image.
 */
package com.talrivel.playlet.my.adapter

import android.net.Uri
import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FeedbackImageAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_feedback_image) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val image = item as FeedbackImage
        holder.getView<ImageView>(R.id.item_feedback_cover).setImageURI(Uri.parse(image.url))
        // The two setGone calls always get opposite flags, so a cell never shows both the add and
        // delete controls.
        if (image.showAdd) {
            holder.setGone(R.id.item_feedback_delete, false)
            holder.setGone(R.id.item_feedback_add, true)
        } else {
            holder.setGone(R.id.item_feedback_delete, true)
            holder.setGone(R.id.item_feedback_add, false)
        }
        // Delete taps go to the adapter's child-click listener.
        holder.addOnClickListener(R.id.item_feedback_delete)
    }

    // At most four images are shown.
    override fun getItemCount() = data.size.coerceAtMost(4)
}
