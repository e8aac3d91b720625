package com.talrivel.playlet.utils.csj

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener

/**
 * 推荐流里剧集详情的监听，沿用SDK的默认处理
 */
class DramaDetailListener : IDJXDramaListener()
