/*
 * Diffs nav entries: items match when their selected flags agree; contents match when all
 * data-class fields are equal.
 */
package com.talrivel.core.widget.model

import androidx.recyclerview.widget.DiffUtil

class NavDiffCallback:DiffUtil.ItemCallback<NavModel>(){
    override fun areItemsTheSame(oldItem: NavModel, newItem: NavModel): Boolean {
        return oldItem.selected == newItem.selected
    }

    override fun areContentsTheSame(oldItem: NavModel, newItem: NavModel): Boolean {
        return (oldItem == newItem)
    }
}
