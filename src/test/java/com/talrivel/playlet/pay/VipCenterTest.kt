/*
 * Robolectric tests of VIP membership: the VIP centre's plan cards, agreement check and payment,
 * an empty price list, the offer after a full-screen ad, and the tip on a member's episode. Most
 * tests sign in, drive the screen through its binding, and read the orders back from the test
 * server. The pay SDK's answer is set per test and cleared in tearDown. vipCentre waits until all
 * three price cards are bound, so clicking a card finds its holder.
 */
package com.talrivel.playlet.pay

import com.WuLongJuChang.playlet.R
import com.alipay.sdk.app.PayTask
import com.talrivel.core.http.Result
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.my.MyOrderActivity
import com.talrivel.playlet.my.VipCenterActivity
import com.talrivel.playlet.pay.PayTestKit.click
import com.talrivel.playlet.pay.PayTestKit.dialog
import com.talrivel.playlet.pay.PayTestKit.order
import com.talrivel.playlet.pay.PayTestKit.orders
import com.talrivel.playlet.pay.PayTestKit.player
import com.talrivel.playlet.playdetail.FullScreenAdCallback
import com.talrivel.playlet.playdetail.dialog.BuyVipDialog
import com.talrivel.playlet.playdetail.dialog.VipTipsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 3: the VIP centre, the VIP offer dialog and the VIP tip. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VipCenterTest {

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = PayTask.answerForTest(null, null)

    /** The VIP centre with its three price cards drawn. */
    private fun vipCentre(): VipCenterActivity {
        val activity = Robolectric.buildActivity(VipCenterActivity::class.java).setup().get()
        val list = activity.binding.vipCenterListview
        // itemCount alone is not enough, because the third holder exists only after layout and the
        // test clicks it.
        TestSupport.waitUntil { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(2) != null }
        return activity
    }

    @Test
    fun payNeedsTheAgreementThenOrdersTheChosenPlanWithTheChosenMethod() {
        TestSupport.signIn()
        val activity = vipCentre()
        assertEquals("您还不是VIP会员，开通VIP会员享以下权益！", activity.binding.vipCenterContent.text.toString())
        activity.binding.vipCenterPay.performClick()
        // Without the agreement ticked, pay only shows a toast and makes no order.
        assertEquals("请先勾选《用户协议》", ShadowToast.getTextOfLatestToast())
        assertTrue(orders().isEmpty())

        // Tapping the agreement text ticks it.
        activity.binding.vipCenterAgreementText.performClick()
        // The third card, at position 2, is ordered as memberId 3.
        activity.binding.vipCenterListview.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.binding.vipCenterWechatPay.performClick()
        activity.binding.vipCenterPay.performClick()
        // With WeChat chosen, the order is still created with payType wx, the screen shows its
        // toast, and the screen stays open.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "微信支付不可用" }
        assertEquals("""{"member":[{"memberId":"3"}]}""", orders().single()["goodsJson"].asString)
        assertEquals("wx", orders().single()["payType"].asString)
        assertFalse(activity.isFinishing)

        activity.binding.vipCenterOrder.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MyOrderActivity::class.java.name, opened.component!!.className)
        // MEMBER_ORDER tells the order list to open on member orders.
        assertTrue(opened.getBooleanExtra("MEMBER_ORDER", false))
    }

    @Test
    fun anEmptyPriceListLeavesNoPlanToPay() {
        TestSupport.signIn()
        // The server answers the price request with an empty list.
        TestSupport.server.emptyCatalogue()
        // On a device an exception in the screen's collector ends the app; here the main thread's handler gets it.
        var crash: Throwable? = null
        val main = Thread.currentThread()
        // The previous handler is kept and restored in finally, so later tests get the usual
        // handler back.
        val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            val activity = Robolectric.buildActivity(VipCenterActivity::class.java).setup().get()
            // The test waits for the empty list to be delivered before tapping pay.
            TestSupport.waitUntil { activity.viewModel.memberListAlias.value is Result.Success<*> }
            activity.binding.vipCenterAgreementText.performClick()
            activity.binding.vipCenterPay.performClick()
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        // There is no crash, a toast asks for a plan type, and no order is made.
        assertNull(crash)
        assertEquals("您还未选择充值类型", ShadowToast.getTextOfLatestToast())
        assertTrue(orders().isEmpty())
    }

    @Test
    fun paidMembershipClosesTheCentreAndItsExpiryShows() {
        TestSupport.signIn()
        val activity = vipCentre()
        activity.binding.vipCenterAgreementText.performClick()
        // With the paid answer set, paying the default first card closes the centre and shows the
        // success toast.
        PayTask.answerForTest("9000", "paid")
        activity.binding.vipCenterPay.performClick()
        TestSupport.waitUntil { activity.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        val order = orders().single()
        assertEquals("""{"member":[{"memberId":"1"}]}""", order["goodsJson"].asString)
        assertEquals("zfb", order["payType"].asString)

        // A fresh centre shows the remaining days only after the server marks the order paid: 7
        // for the week plan.
        TestSupport.server.markPaid(order["orderId"].asString)
        val again = vipCentre()
        TestSupport.waitUntil { again.binding.vipCenterContent.text.toString() == "您当前VIP会员还剩 7 天到期。" }
    }

    @Test
    fun vipOfferAfterTheFullScreenAdOpensTheVipCentre() {
        val controller = player(0)
        // The ad callback is closed by hand with the id as passed, and the player is paused and
        // resumed, after which the VIP offer dialog appears.
        FullScreenAdCallback(controller.get(), "887100002").onAdClose()
        controller.pause().resume()
        click(dialog<BuyVipDialog>(controller.get(), "BUY_VIP_DIALOG"), R.id.dialog_vip_open)
        assertEquals(VipCenterActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun vipTipOnAMemberEpisodeCanBeSilencedForGood() {
        TestSupport.signIn()
        TestSupport.server.markPaid(order("""{"member":[{"memberId":"1"}]}"""))
        // Both the paid server order and the local member flag mark the user as a member.
        PreferenceStore.getInstance().setMember(true)
        val tips = dialog<VipTipsDialog>(player(3).get(), "DIALOG_VIP_TIPS")
        click(tips, R.id.vip_tips_never)
        // The getBoolean default is true, so a missing key would fail the test: tapping "never"
        // must have stored false.
        assertFalse(PreferenceStore.getInstance().preferences.getBoolean("vip_tip", true))

        val again = player(3).get()
        // Waiting for the play code gives the second player time to decide on the tip before the
        // test checks that the tip is absent.
        PayTestKit.waitWithClock { again.viewModel.playCodeState.value is Result.Success<*> }
        assertNull(again.supportFragmentManager.findFragmentByTag("DIALOG_VIP_TIPS"))
    }
}
