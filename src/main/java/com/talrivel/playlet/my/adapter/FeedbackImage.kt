/*
 * Pairs an image url string with a showAdd boolean flag.
 */
package com.talrivel.playlet.my.adapter

data class FeedbackImage(val url: String,val showAdd:Boolean)
