package com.talrivel.playlet.eventbus

/**
 * 青少年模式参数
 */
data class TeenagerData(val isTeenager: Boolean = false, val teenagerPws: String = "")
