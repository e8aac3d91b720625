/*
 * List adapter for a bottom navigation bar, with row changes found by NavDiffCallback. Each row
 * gets a BottomNavClickListener that holds this adapter and the row's holder, and it reports taps
 * through onItemClick. Binding chooses the icon and title colour from the model's selected flag.
 * One row, found by its title, shows its icon in a separate centre image view and is never tinted.
 */
package com.talrivel.core.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.core.databinding.ItemBottomNavBinding
import com.talrivel.core.widget.model.NavDiffCallback
import com.talrivel.core.widget.model.NavModel

class BottomNavAdapter : ListAdapter<NavModel, RecyclerView.ViewHolder>(NavDiffCallback()) {
    var onItemClick: ((position: Int) -> Unit)? = null
    class BottomNavViewHolder(val binding: ItemBottomNavBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBottomNavBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = BottomNavViewHolder(binding)

        // 设置点击监听器
        holder.itemView.setOnClickListener(
            BottomNavClickListener(this, holder)
        )

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as BottomNavViewHolder
        val binding = holder.binding
        val model = getItem(position)

        // 提取判断逻辑
        val isCenterItem = model.title == "选剧"

        // 视图可见性控制
        binding.itemBottomNavIcon.isGone = isCenterItem
        binding.itemBottomCenterNavIcon.isVisible = isCenterItem

        // 根据选中状态设置视图
        if (model.selected) {
            val bgRes = model.selectedIcon
            if (!isCenterItem) {
                // 非中间项：设置选中图标
                binding.itemBottomNavIcon.apply {
                    // Recycled holders may still carry the unselected tint, so it is cleared
                    // before the selected icon is shown in its own colours.
                    colorFilter = null // 清除颜色过滤器
                    setImageResource(bgRes)
                }
            } else {
                // 中间项：设置选中图标
                binding.itemBottomCenterNavIcon.setImageResource(bgRes)
            }

            // 设置文本颜色
            binding.itemBottomNavTitle.setTextColor(model.selectedColor)
        } else {
            val bgRes = model.unselectedIcon
            if (!isCenterItem) {
                // 非中间项：设置普通图标
                binding.itemBottomNavIcon.apply {
                    // Unselected normal icons are tinted with the same colour as their title.
                    setColorFilter(model.unselectedColor) // 应用未选中颜色过滤器
                    setImageResource(bgRes)
                }
            } else {
                // 中间项：设置未选中图标
                binding.itemBottomCenterNavIcon.setImageResource(bgRes)
            }

            // 设置文本颜色
            binding.itemBottomNavTitle.setTextColor(model.unselectedColor)
        }
        // 设置通用属性
        binding.itemBottomNavTitle.text = model.title
    }

}
