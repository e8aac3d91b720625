/*
 * Robolectric tests of MyOrderActivity over orders created on the test server through
 * PayTestKit.order. They cover status tabs, the type filter, paging, pull to refresh, copying an
 * order number, continuing a payment and opening a paid drama. setUp signs in for every test.
 * Lists load asynchronously, so shown() waits for the expected row count with the refresh spinner
 * stopped before anything is asserted.
 */
package com.talrivel.playlet.pay

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.WuLongJuChang.playlet.R
import com.alipay.sdk.app.PayTask
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.my.MyOrderActivity
import com.talrivel.playlet.pay.PayTestKit.click
import com.talrivel.playlet.pay.PayTestKit.dialog
import com.talrivel.playlet.pay.PayTestKit.order
import com.talrivel.playlet.pay.PayTestKit.orders
import com.talrivel.playlet.pay.PayTestKit.text
import com.talrivel.playlet.pay.dialog.PayEpisodeDialog
import com.talrivel.playlet.playdetail.PlayDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 4: my orders. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MyOrderTest {

    /**
     * Goods for episode 4 of drama 101.
     */
    private val episode = """{"video_episode":[{"episodeId":"101004"}]}"""
    /**
     * Goods for the week member plan.
     */
    private val member = """{"member":[{"memberId":"1"}]}"""

    @Before
    fun setUp() {
        TestSupport.prepareHost()
        TestSupport.signIn()
    }

    @After
    fun tearDown() = PayTask.answerForTest(null, null)

    private fun orderList(rows: Int): MyOrderActivity {
        val activity = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
        shown(activity, rows)
        return activity
    }

    private fun shown(activity: MyOrderActivity, rows: Int) = TestSupport.waitUntil {
        // Both checks are needed, because the size can already match while a refresh is still
        // running and about to replace the data.
        activity.orderAdapter.data.size == rows && !activity.binding.orderRefresh.isRefreshing
    }

    /** The item at position of a list (or its view id), scrolled into view. */
    private fun item(list: RecyclerView, position: Int, id: Int = 0): View {
        // scrollToPosition only requests a layout; the holder exists after the next layout pass,
        // hence the wait.
        list.scrollToPosition(position)
        TestSupport.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        // An id of 0 means the whole row view.
        return list.findViewHolderForAdapterPosition(position)!!.itemView.let { if (id == 0) it else it.findViewById(id) }
    }

    private fun row(activity: MyOrderActivity, position: Int, id: Int = 0) = item(activity.binding.orderListview, position, id)

    @Test
    fun statusTabsTypeFilterPagingRefreshAndCopy() {
        // This makes 12 orders in all, with the member order created last and the only paid one.
        repeat(11) { order(episode) }
        val paid = order(member)
        TestSupport.server.markPaid(paid)
        // The first page holds 10 rows.
        val activity = orderList(10)
        // Scrolling to the last row asks for the next page, which brings the total to 12.
        activity.binding.orderListview.scrollToPosition(activity.orderAdapter.itemCount - 1)
        shown(activity, 12)

        item(activity.binding.orderTab, 2).performClick()
        // Tab 2 lists only the paid member order.
        shown(activity, 1)
        assertEquals(paid, activity.orderAdapter.data[0].orderId)
        activity.binding.orderFilter.performClick()
        item(activity.binding.orderFilterListview, 1).performClick()
        // Filter option 1 on top of that tab matches no order.
        shown(activity, 0)
        item(activity.binding.orderTab, 1).performClick()
        // Tab 1 under the same filter fills a full first page of 10.
        shown(activity, 10)

        // An order made after the list loaded appears only after a refresh.
        order(episode)
        // The refresh listener is called directly, as the end of a pull would call it.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(activity.binding.orderRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        // After the refresh the newest order, last on the server, comes first, and the page still
        // holds 10 rows.
        TestSupport.waitUntil { activity.orderAdapter.data.size == 10 && activity.orderAdapter.data[0].orderId == orders().last()["orderId"].asString }

        // The copy button puts the row's order id on the clipboard and shows a toast.
        row(activity, 0, R.id.item_order_number_copy).performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(activity.orderAdapter.data[0].orderId, clip.getItemAt(0).text.toString())
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun continuePayOpensThePayDialogOnThatOrderCancelKeepsItUnpaidPaidTurnsItPaid() {
        val id = order(member)
        val activity = orderList(1)
        row(activity, 0, R.id.item_order_state).performClick()
        val unpaid = dialog<PayEpisodeDialog>(activity, "PAY_EPISODE_DIALOG")
        // The price loads asynchronously.
        TestSupport.waitUntil { text(unpaid, R.id.tv_price) == "¥9.90" }
        assertEquals("开通包月会员", text(unpaid, R.id.dialog_pay_name))
        // This answer stands for a cancelled payment, and the toast below is what the app shows
        // for it.
        PayTask.answerForTest("6001", "")
        click(unpaid, R.id.dialog_pay_now)
        TestSupport.waitUntil { activity.supportFragmentManager.findFragmentByTag("PAY_EPISODE_DIALOG") == null }
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        // A cancelled order keeps its continue-pay button.
        assertEquals("继续支付", (row(activity, 0, R.id.item_order_state) as TextView).text.toString())

        row(activity, 0, R.id.item_order_state).performClick()
        val pay = dialog<PayEpisodeDialog>(activity, "PAY_EPISODE_DIALOG")
        TestSupport.waitUntil { text(pay, R.id.tv_price) == "¥9.90" }
        PayTask.answerForTest("9000", "paid")
        click(pay, R.id.dialog_pay_now)
        // The row state is re-read until it reads paid.
        TestSupport.waitUntil { (row(activity, 0, R.id.item_order_state) as TextView).text.toString() == "已支付" }
        // There is still one order, so continuing a payment reused the existing order id instead
        // of creating another.
        assertEquals(id, orders().single()["orderId"].asString)
        assertEquals("zfb", orders().single()["payType"].asString)
    }

    @Test
    fun onlyAPaidDramaOrderOpensTheDrama() {
        // The list shows newest first, so row 0 is the unpaid episode order and row 1 is the paid
        // drama order.
        TestSupport.server.markPaid(order("""{"video_drama":[{"dramaId":"101"}]}"""))
        order(episode)
        val activity = orderList(2)
        row(activity, 0).performClick()
        // An unpaid episode order starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        row(activity, 1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PlayDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("101", opened.getStringExtra("DRAMA_ID"))
    }
}
