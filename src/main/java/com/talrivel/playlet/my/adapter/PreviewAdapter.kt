/*
 * Shows each string as an image in a zoomable PhotoView by parsing it to a Uri and passing that to
 * setImageURI, so each item must be a URI string.
 */
package com.talrivel.playlet.my.adapter

import android.net.Uri

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView

class PreviewAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_preview) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<PhotoView>(R.id.item_preview_cover).setImageURI(Uri.parse(item))
    }


}
