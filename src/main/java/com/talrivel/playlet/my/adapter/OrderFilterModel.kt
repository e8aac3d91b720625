/*
 * Filter option holding display text, a value string, and a mutable selection flag.
 */
package com.talrivel.playlet.my.adapter

data class OrderFilterModel(val text: String,val value: String,var isSelected: Boolean)
