/*
 * Robolectric tests of buying a locked episode in the player. The player opens drama 101 at index
 * 3, which is episode 4 and past the free episodes, so the buy dialog appears. Its buttons open
 * the pay dialog, which creates an order on the test server. Each test sets the pay SDK's answer
 * through PayTask.answerForTest, and tearDown clears it so no answer carries into the next test.
 * Orders are read back from the server as JSON to check goods, pay type and state.
 */
package com.talrivel.playlet.pay

import com.WuLongJuChang.playlet.R
import com.alipay.sdk.app.PayTask
import com.talrivel.core.base.ConfirmDialog
import com.talrivel.core.http.Result
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.commonmodel.PlayCode
import com.talrivel.playlet.eventbus.OrderExitEvent
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.my.MyOrderActivity
import com.talrivel.playlet.pay.PayTestKit.click
import com.talrivel.playlet.pay.PayTestKit.dialog
import com.talrivel.playlet.pay.PayTestKit.orders
import com.talrivel.playlet.pay.PayTestKit.player
import com.talrivel.playlet.pay.PayTestKit.text
import com.talrivel.playlet.pay.dialog.PayEpisodeDialog
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.playdetail.dialog.BuyEpisodeDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 1 and 2: the buy dialog on a locked episode and the pay dialog it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BuyEpisodeTest {

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = PayTask.answerForTest(null, null)

    /** Signed in, on locked episode 4: the pay dialog for "this episode" with its created order shown. */
    private fun payDialogForThisEpisode(activity: PlayDetailActivity): PayEpisodeDialog {
        // goodsId is filled only once the server has answered with the order, so waiting on it
        // guards the price and order asserts.
        click(dialog<BuyEpisodeDialog>(activity, "BUY_EPISODE_DIALOG"), R.id.dialog_buy_current)
        val pay = dialog<PayEpisodeDialog>(activity, "PAY_EPISODE_DIALOG")
        TestSupport.waitUntil { pay.goodsId.isNotEmpty() }
        return pay
    }

    @Test
    fun lockedEpisodeSendsAGuestToLogin() {
        // As a guest, index 3 opens episode 4, which is past the three free episodes.
        val activity = player(3).get()
        val buy = dialog<BuyEpisodeDialog>(activity, "BUY_EPISODE_DIALOG")
        assertTrue(text(buy, R.id.dialog_buy_position).contains("第4集"))
        click(buy, R.id.dialog_buy_current)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The guest sees no pay dialog, and no order reaches the server.
        assertNull(activity.supportFragmentManager.findFragmentByTag("PAY_EPISODE_DIALOG"))
        assertTrue(orders().isEmpty())
    }

    @Test
    fun buyThisEpisodeOrTheWholeDramaOrdersThatGoods() {
        TestSupport.signIn()
        val activity = player(3).get()
        val episode = payDialogForThisEpisode(activity)
        assertEquals("第4集", text(episode, R.id.dialog_pay_current))
        assertEquals("¥0.90", text(episode, R.id.tv_price))
        // The goods name episode 101004: the drama id followed by episode 4 padded to three
        // digits.
        assertEquals("""{"video_episode":[{"episodeId":"101004"}]}""", orders().last()["goodsJson"].asString)
        // The dialog's goodsId is the order id that the server returned.
        assertEquals(episode.goodsId, orders().last()["orderId"].asString)

        // The pay dialog is closed first so that the buy dialog can be used again.
        click(episode, R.id.dialog_pay_close)
        // Back from the order list the player asks for the episode again, and it is still locked.
        EventBus.getDefault().post(OrderExitEvent())
        click(dialog<BuyEpisodeDialog>(activity, "BUY_EPISODE_DIALOG"), R.id.dialog_buy_all)
        val drama = dialog<PayEpisodeDialog>(activity, "PAY_EPISODE_DIALOG")
        TestSupport.waitUntil { drama.goodsId.isNotEmpty() }
        assertEquals("开通《归来的掌柜》", text(drama, R.id.dialog_pay_name))
        assertEquals("¥9.90", text(drama, R.id.tv_price))
        // Whole-drama goods name the drama instead of an episode.
        assertEquals("""{"video_drama":[{"dramaId":"101"}]}""", orders().last()["goodsJson"].asString)
    }

    @Test
    fun paidOrderShowsSuccessAndGoAndWatchPlaysTheEpisode() {
        TestSupport.signIn()
        val activity = player(3).get()
        val pay = payDialogForThisEpisode(activity)
        // This is the answer these tests use for a successful payment, and the dialog title below
        // confirms that the app read it that way.
        PayTask.answerForTest("9000", "paid")
        click(pay, R.id.dialog_pay_now)
        val result = dialog<ConfirmDialog>(activity, "CONFIRM_DIALOG")
        assertEquals("支付反馈", result.title)
        // No method was chosen, and the order is stored with payType zfb.
        assertEquals("zfb", orders().last()["payType"].asString)
        // The pay platform tells the server; then "go and watch" asks for the episode again.
        TestSupport.server.markPaid(pay.goodsId)
        // markPaid runs before this click, so the episode request that follows sees a paid order.
        click(result, R.id.dialog_confirm_positive)
        // playCodeState holds an android.util.Pair whose first value is the PlayCode. The wait
        // moves the clock so the player's delayed steps run, and it ends once an http play address
        // arrives.
        PayTestKit.waitWithClock { (activity.viewModel.playCodeState.value as? Result.Success<*>)?.value?.let { (it as android.util.Pair<*, *>).first as PlayCode }?.playCode?.startsWith("http") == true }
    }

    @Test
    fun unpaidAlipayShowsFailureAndViewOrdersOpensTheOrderList() {
        TestSupport.signIn()
        val activity = player(3).get()
        // No answer is set here, because tearDown reset it to null, so paying ends unpaid.
        click(payDialogForThisEpisode(activity), R.id.dialog_pay_now)
        val result = dialog<ConfirmDialog>(activity, "CONFIRM_DIALOG")
        assertEquals("支付未成功", result.title)
        assertEquals("zfb", orders().last()["payType"].asString)
        // An orderState of 0 means the order stays unpaid on the server.
        assertEquals(0, orders().last()["orderState"].asInt)
        click(result, R.id.dialog_confirm_positive)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MyOrderActivity::class.java.name, opened.component!!.className)
        // POSITION 3 is passed on, the same index the player was opened with.
        assertEquals(3, opened.getIntExtra("POSITION", -1))
    }

    @Test
    fun weChatGetsTheOrderAndWithoutWeChatTheFailureDialogShows() {
        TestSupport.signIn()
        val activity = player(3).get()
        val pay = payDialogForThisEpisode(activity)
        // WeChat is chosen before paying. The order is still created with payType wx, but the
        // result is the failure dialog.
        click(pay, R.id.dialog_pay_wechat)
        click(pay, R.id.dialog_pay_now)
        assertEquals("支付未成功", dialog<ConfirmDialog>(activity, "CONFIRM_DIALOG").title)
        assertEquals("wx", orders().last()["payType"].asString)
    }
}
