/*
 * Opens the play-detail screen when a recommended drama is clicked, using the drama id and episode
 * index captured at construction rather than the clicked drama's own fields.
 */
package com.talrivel.playlet.home.fragment

import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity

class RecommendDramaClickListener(
    private val fragment: RecommendFragment,
    private val params: Map<String, Any>,
) : (DJXDrama) -> Unit {

    override fun invoke(djxDrama: DJXDrama) {
        // Nothing opens once the fragment has no context.
        fragment.context?.let {
            // A missing drama_id becomes 0; index must be present and read as an integer.
            CSJPlayDetailActivity.IntentLauncher.launch(
                it,
                (params["drama_id"]?.toString() ?: "0").toLong(), (params["index"]?.toString() ?: "").toInt(),
                djxDrama.total - 10, 0, true
            )
        }
    }
}
