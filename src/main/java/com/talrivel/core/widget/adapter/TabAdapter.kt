/*
 * Binds TabModel entries to tab cells and reports taps by position through the constructor
 * callback. Callers assign items and call notify themselves. Each bind chooses colour, text size,
 * background, tag image and indicator from isSelected. Position 0 always uses the main selected
 * colour and background rather than the second ones.
 */
package com.talrivel.core.widget.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talrivel.core.databinding.ItemTabBinding
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.widget.model.TabModel

class TabAdapter(private val onItemClick: (position: Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<TabModel> = emptyList()
    var tabPaddingX: Float = 0F
    var tabPaddingY: Float = 0F

    class TabViewHolder(
        val binding: ItemTabBinding,
        val paddingX: Float,
        val paddingY: Float
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Padding is copied into the holder when it is created, so changing tabPaddingX or
         * tabPaddingY later only affects holders created afterwards.
         */
        val holder = TabViewHolder(binding, tabPaddingX, tabPaddingY)

        // 设置点击监听器
        holder.itemView.setOnClickListener {
            val position = holder.absoluteAdapterPosition
            // Clicks on items being removed are dropped.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClick(holder.bindingAdapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as TabViewHolder
        val binding = holder.binding
        val model = items[position]

        // Padding is applied only when both values are positive. With the zeros TabView assigns,
        // this is skipped and the layout's own padding stays.
        if (holder.paddingX > 0F && holder.paddingY > 0F) {
            binding.itemTab.setPadding(
                CommonUtils.dpToPx(holder.paddingY, binding.itemTab.context),
                CommonUtils.dpToPx(holder.paddingX, binding.itemTab.context),
                CommonUtils.dpToPx(holder.paddingY, binding.itemTab.context),
                CommonUtils.dpToPx(holder.paddingX, binding.itemTab.context)
            )
        }
        // 设置通用属性
        binding.itemTabTitle.text = model.title
        val tabIndicator = binding.itemTabIndicator
        val selectedIcon = model.icon
        // Every tab, selected or not, gets the model's icon as the indicator background. The
        // indicator is shown or hidden further down.
        tabIndicator.setBackgroundResource(selectedIcon)
        //附件标签
        val tabTagRes = binding.itemTabTag
        val unselectedTagRes = model.unselecttabTagRes
        val selectedTagRes = model.selecttabTagRes
        // The tag view is visible only when both the selected and unselected tag resources are
        // positive.
        tabTagRes.isVisible = unselectedTagRes > 0 && selectedTagRes > 0
        //设置选中与未选中
        // 根据选中状态设置视图
        if (model.isSelected) {
            val secondselectedColor = model.secondselectedColor
            // 设置文本颜色
            if (secondselectedColor == 0 || position == 0)
                binding.itemTabTitle.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, model.selectedColor)
                )
            else binding.itemTabTitle.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    secondselectedColor
                )
            )
            //附件标签
            if (selectedTagRes != 0) {
                tabTagRes.setImageResource(selectedTagRes)
            }
            //背景
            if (model.tabSecondselectedBg != 0 && position != 0) {
                binding.itemTab.background =
                    ContextCompat.getDrawable(holder.itemView.context, model.tabSecondselectedBg)
            } else if (model.tabselectedBg != 0) {
                binding.itemTab.background =
                    ContextCompat.getDrawable(holder.itemView.context, model.tabselectedBg)
            }
            //标题
            binding.itemTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.selectedTextSize)
            //指示器
            tabIndicator.visibility = View.VISIBLE
            val layoutParams = tabIndicator.layoutParams
            //字体宽度
            layoutParams.width =
                CommonUtils.dpToPx(
                    (model.selectedTextSize + 3) * binding.itemTabTitle.text.length,
                    holder.itemView.context
                )
            tabIndicator.layoutParams = layoutParams
        } else {
            // 设置文本颜色
            binding.itemTabTitle.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    model.unselectedColor
                )
            )
            //附件标签
            if (unselectedTagRes != 0) {
                tabTagRes.setImageResource(unselectedTagRes)
            }
            //背景
            if (model.tabunselectedBg != 0) {
                binding.itemTab.background =
                    ContextCompat.getDrawable(holder.itemView.context, model.tabunselectedBg)
            }
            //标题
            binding.itemTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.unselectedTextSize)
            //指示器
            tabIndicator.visibility = View.GONE
        }
    }

    /**
     * The count follows items directly, so it changes only when the caller assigns a new list.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
