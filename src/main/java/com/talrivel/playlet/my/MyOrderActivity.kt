/*
 * Lists the user's orders in pages. A payment status is picked from three tabs, and an order type
 * is picked from a pop-up filter list. The first load, a tab change, pull-to-refresh and load-more
 * each ask MyViewModel for a page using the current page, status and orderType fields. Results
 * come back through orderListAlias to MyOrderStateCollector. The click listeners, the refresh
 * listener and the collector all receive this activity itself.
 */
package com.talrivel.playlet.my

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.widget.TabView
import com.talrivel.playlet.databinding.ActivityMyOrderBinding
import com.talrivel.playlet.eventbus.OrderExitEvent
import com.talrivel.playlet.my.adapter.OrderAdapter
import com.talrivel.playlet.my.adapter.OrderFilterAdapter
import com.talrivel.playlet.my.adapter.OrderFilterModel
import com.talrivel.playlet.my.viewmodel.MyViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 订单列表页
 */
class MyOrderActivity: BaseActivity<ActivityMyOrderBinding>() {

    val viewModel: MyViewModel by viewModels()

    /**
     * Read from the MEMBER_ORDER extra in initView. When true, the list starts with orderType "2",
     * and the filter list gives its third-entry flag to 会员订单 instead of 全部.
     */
    private var memberOrder = false

    /**
     * Page number sent with each load. A tab change puts it back to 1, and load-more raises it
     * before the request.
     */
    var page = 1
    /**
     * Defaults to -1 when no "POSITION" extra is passed; only values above -1 make leaving the
     * page post an OrderExitEvent.
     */
    var position = -1
    /**
     * Status sent with each load: "" for the first tab, "0" for the second and "1" for any other
     * tab.
     */
    var status = ""
    /**
     * Order type sent with each load; it stays "" unless the page was opened as a member order
     * list.
     */
    var orderType = ""

    val filterAdapter = OrderFilterAdapter()
    val orderAdapter = OrderAdapter()

    companion object {

        /**
         * @param memberOrder 是否是会员订单
         */
        fun start(context: Context, position: Int = -1, memberOrder: Boolean = false) {
            // These extra keys must match the ones initView reads. Callers that omit position pass
            // -1, so leaving the page then posts no OrderExitEvent.
            context.startActivity(Intent(context, MyOrderActivity::class.java).also {
                it.putExtra("MEMBER_ORDER", memberOrder)
                it.putExtra("POSITION", position)
            })
        }
    }

    override fun createBinding(): ActivityMyOrderBinding {
        return ActivityMyOrderBinding.inflate(layoutInflater);
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
        }.init()
        // The status bar is made transparent above, so the top bar is padded by its height to keep
        // its content below the system icons.
        binding.orderTop.setPadding(0, getStatusBarHeight(), 0, 0)
        memberOrder = intent.getBooleanExtra("MEMBER_ORDER", false)
        position = intent.getIntExtra("POSITION", -1)
        if (memberOrder) {
            orderType = "2"
        }
        binding.orderRefresh.setColorSchemeResources(R.color.color_main)
        initListener()
        binding.orderFilterListview.itemAnimator = null
        binding.orderFilterListview.adapter = filterAdapter
        binding.orderListview.adapter = orderAdapter
        filterAdapter.setOnItemClickListener(MyOrderItemClickListener(this, 0))

        binding.orderTab.builder = TabView.TabViewBuilder().apply {
            indicatorRes = R.drawable.indicator
            normalTextColor = R.color.color_1d1d1d
            selectedTextColor = R.color.color_1d1d1d
            indicatorWidth = 25f
            normalTextSize = 16f
        }

        binding.orderTab.addTab("全部订单")

        binding.orderTab.addTab("未支付")

        binding.orderTab.addTab("已支付")

        // onTabSelected is assigned only while the tab view reports it is not yet initialized.
        // build() is called further down, after the tabs and this listener are in place.
        binding.orderTab.initialized.takeIf { !it }?.let {
            // A tab change closes the filter pop-up and reloads from page 1 with the new status
            // and the unchanged orderType.
            binding.orderTab.onTabSelected = { pos ->
                status = when (pos) {
                    0 -> "" //全部
                    1 -> "0" //未支付
                    else -> {
                        "1" //已支付
                    }
                }
                binding.orderFilterMask.visibility = View.GONE
                binding.orderFilterLayout.visibility = View.GONE
                page = 1
                viewModel.loadOrderList(page, status, orderType)
            }
        }

        binding.orderTab.build()

        binding.orderRefresh.setOnRefreshListener(MyOrderListListener(this))
        // Uses ++page, so the field already holds the new number when the request goes out; for
        // example, on page 3 the next load asks for page 4.
        orderAdapter.setOnLoadMoreListener(
            { viewModel.loadOrderList(++page, status, orderType) },
            binding.orderListview
        )
        orderAdapter.setOnItemClickListener(MyOrderItemClickListener(this, 1))
        orderAdapter.setOnItemChildClickListener(MyOrderListListener(this))

        // The third value is true for 全部 in normal use and for 会员订单 when memberOrder is set, which
        // matches the orderType chosen above.
        filterAdapter.setNewData(
            listOf(
                OrderFilterModel("全部", "", !memberOrder),
                OrderFilterModel("短剧订单", "1", false),
                OrderFilterModel("会员订单", "2", memberOrder)
            )
        )
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.orderListAlias.collect(MyOrderStateCollector(this@MyOrderActivity))
            }
        }
        // The first load uses page 1, an empty status (the first tab) and the orderType taken from
        // the extras.
        viewModel.loadOrderList(page, status, orderType)
    }

    private fun initListener() {
        binding.orderBack.setOnClickListener {
            // Same rule as the system back callback below: only a page opened with a position of 0
            // or more announces its exit.
            if (position > -1) {
                EventBus.getDefault().post(OrderExitEvent())
            }
            finish()
        }

        binding.orderFilterMask.setOnClickListener {
            binding.orderFilterMask.visibility = View.GONE
            binding.orderFilterLayout.visibility = View.GONE
        }

        binding.orderFilter.setOnClickListener {
            // The mask and the filter layout always share one visibility. A tap here shows both
            // when the layout is hidden and hides both otherwise.
            val visibility =
                if (binding.orderFilterLayout.visibility == View.GONE) View.VISIBLE else View.GONE
            binding.orderFilterMask.visibility = visibility
            binding.orderFilterLayout.visibility = visibility
        }

        // Registered with this activity as lifecycle owner, it takes over the default back action,
        // so system back follows the same exit path as the on-screen back button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (position > -1) {
                    EventBus.getDefault().post(OrderExitEvent())
                }
                finish()
            }

        })

    }

}
