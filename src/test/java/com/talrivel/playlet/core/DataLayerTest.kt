/*
 * Calls the data layer directly, with no screen, against the test backend that setUp resets before
 * every test. The calls go through DataRepository methods, through request objects run by execute,
 * and through the local database and preference stores. Each test checks the Result that comes
 * back. value() unwraps a success or fails with the call's own exception, and failureMessage()
 * reads the text of a refusal. Tests that need a user call TestSupport.signIn first, which stores
 * the token that later calls send. The last test builds a separate repository aimed at a closed
 * port.
 */
package com.talrivel.playlet.core

import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.CancelCollectionRequest
import com.talrivel.playlet.datasource.CollectRequest
import com.talrivel.playlet.datasource.CreateOrderRequest
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.DeleteFollowDramaCoroutine
import com.talrivel.playlet.datasource.DramaDetailBlock
import com.talrivel.playlet.datasource.DramaDetailEpisodeBlock
import com.talrivel.playlet.datasource.DramaDetailRecommendBlock
import com.talrivel.playlet.datasource.DramaListBlock
import com.talrivel.playlet.datasource.FindConfigBlock
import com.talrivel.playlet.datasource.FindRetailGoodsCoroutine
import com.talrivel.playlet.datasource.GetAdPositionCoroutine
import com.talrivel.playlet.datasource.InsertSearchHistoryRequest
import com.talrivel.playlet.datasource.OrderListLambda
import com.talrivel.playlet.datasource.PayDataLambda
import com.talrivel.playlet.datasource.PlayCodeRequest
import com.talrivel.playlet.datasource.QueryAllFollowDramaCoroutine
import com.talrivel.playlet.datasource.QueryOrderCoroutine
import com.talrivel.playlet.datasource.QueryUpdateCoroutine
import com.talrivel.playlet.datasource.RecommendDramaRequest
import com.talrivel.playlet.datasource.SavePlayRecordCoroutine
import com.talrivel.playlet.datasource.SaveSearchRecordCoroutine
import com.talrivel.playlet.datasource.SearchPlayBannerRequest
import com.talrivel.playlet.datasource.SearchRankingRequest
import com.talrivel.playlet.datasource.SearchRecommendRequest
import com.talrivel.playlet.datasource.UnCollectCoroutine
import com.talrivel.playlet.datasource.UnlikeRequest
import com.talrivel.playlet.datasource.UploadImageRequest
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.datasource.sendSmsCodeCoroutine
import com.talrivel.playlet.login.viewmodel.LoginViewModel
import java.io.File
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The data layer's jobs through DataRepository, the datasource helpers and the local stores, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * Read afresh on each use, so every test talks to the shared DataRepository.instance.
     */
    private val repository get() = DataRepository.instance

    @Before
    fun setUp() = TestSupport.prepareHost()

    /**
     * A Failure becomes an AssertionError with the original exception as its cause, so the test
     * report shows why the call failed.
     */
    private fun <T> Result<T>.value(): T {
        if (this is Result.Failure) throw AssertionError("call failed: ${exception.message}", exception)
        return (this as Result.Success).value
    }

    /**
     * Use it only on results that are expected to fail: on a Success the cast throws
     * ClassCastException.
     */
    private fun Result<*>.failureMessage(): String? = (this as Result.Failure).exception.message

    @Test
    fun loginSendsCodeVerifiesItAndSendsTheStoredTokenAsBearer() = runBlocking {
        val mobile = "13800000001"
        assertEquals("验证码已发送", sendSmsCodeCoroutine(mobile, "login", repository).value())
        val code = TestSupport.server.smsCode(mobile)!!
        // The wrong code is chosen to differ from the real one. If the server sent 000000 the test
        // uses 111111, otherwise it uses 000000.
        assertEquals("验证码错误", repository.verifySmsCode(mobile, if (code == "000000") "111111" else "000000").failureMessage())
        // A guest's like is refused; after sign-in the bearer names the user.
        assertEquals("请先登录", repository.like("101", "101001").failureMessage())

        // The verified code yields a ticket and the ticket yields a login. saveLoginInfo stores
        // the login's access token under t_k, and the same like call is accepted after that.
        val ticket = repository.verifySmsCode(mobile, code).value()
        val login = repository.login(ticket).value()
        LoginViewModel.saveLoginInfo(LoginViewModel(), login)
        assertEquals(login.accessToken, PreferenceStore.getInstance().preferences.getString("t_k", ""))
        // The decrypted answers stay out of the system log.
        assertFalse(ShadowLog.getLogs().any { it.msg.contains(login.accessToken) })
        assertTrue(repository.isLogin())
        repository.like("101", "101001").value()
        assertEquals("101001", repository.getLikeList(1).value().list.single().dataId)
    }

    @Test
    fun dramaListDetailEpisodesAndRecommendations() = runBlocking {
        // The second argument filters here, the first in the next call and the third in the search
        // test; the page number goes fourth.
        val page = execute(DramaListBlock("", "2", "", 1, repository)).value()
        assertEquals(listOf("青瓷记", "将军府的小厨娘"), page.list.map { it.name })
        assertEquals(listOf("106", "103", "102"), execute(DramaListBlock("新剧", "", "", 1, repository)).value().list.map { it.dramaId })

        assertEquals("青瓷记", execute(DramaDetailBlock("103", repository)).value().name)
        val episodes = execute(DramaDetailEpisodeBlock("103", repository)).value()
        // Drama 103 has eight episodes, so indexes 0 and 5 below both exist.
        assertEquals(8, episodes.size)
        // Free episodes get a play code the player can open; a paid one stays locked for a guest.
        assertTrue(execute(PlayCodeRequest("103", episodes[0].episodeId, repository)).value()!!.playCode.startsWith("http"))
        assertEquals("not", execute(PlayCodeRequest("103", episodes[5].episodeId, repository)).value()!!.playCode)

        // The detail recommendations leave out the drama being shown.
        assertFalse(execute(DramaDetailRecommendBlock(1, repository, "103")).value().list.any { it.dramaId == "103" })
        assertTrue(execute(RecommendDramaRequest("103", repository)).value().isNotEmpty())
        assertTrue(repository.getRecommend(1).value().list.all { it.playCode.startsWith("http") })
    }

    @Test
    fun likeAndUnlike() = runBlocking {
        TestSupport.signIn()
        repository.like("102", "102001").value()
        repository.like("101", "101002").value()
        // The list is newest first, so 101002, liked last, leads.
        assertEquals(listOf("101002", "102001"), repository.getLikeList(1).value().list.map { it.dataId })
        execute(UnlikeRequest("102", "102001", repository)).value()
        assertEquals(listOf("101002"), repository.getLikeList(1).value().list.map { it.dataId })
    }

    @Test
    fun collectAndUncollect() = runBlocking {
        TestSupport.signIn()
        // The two constructors take their arguments in different orders. The list shows the later
        // item, 102003, first, and the detail for 101 now reports it as collected.
        execute(CollectRequest("101", 1, repository)).value()
        execute(CollectRequest(2, repository, "102003")).value()
        assertEquals(listOf("102003", "101"), repository.getCollectList(1).value().list.map { it.dataId })
        assertTrue(execute(DramaDetailBlock("101", repository)).value().isCollectState)

        // Each id is removed with the same number it was collected with, 1 for 101 and 2 for
        // 102003, after which the list is empty.
        execute(UnCollectCoroutine(1, repository, "101")).value()
        execute(CancelCollectionRequest("102003", 2, repository)).value()
        assertTrue(repository.getCollectList(1).value().list.isEmpty())
    }

    @Test
    fun playRecordSavedAndListed() = runBlocking {
        TestSupport.signIn()
        // The third argument comes back as lastSpeedNum. Records list newest first, so 104 leads
        // and drama 101 is records[1], with 30.
        execute(SavePlayRecordCoroutine("101", "101002", 30, 0, repository)).value()
        execute(SavePlayRecordCoroutine("104", "104001", 12, 1, repository)).value()
        val records = repository.getPlayRecord(1).value().records
        assertEquals(listOf("104", "101"), records.map { it.dramaId })
        assertEquals("101002", records[1].lastEpisodeId)
        assertEquals(30, records[1].lastSpeedNum)
    }

    @Test
    fun searchRecordsRankingAndSuggestions() = runBlocking {
        execute(SaveSearchRecordCoroutine("将军府", repository)).value()
        // The page is passed as a currentPage query entry, and the keyword saved above is expected
        // last on page 2.
        val suggested = execute(SearchRecommendRequest(repository, mapOf("currentPage" to "2"))).value()
        assertEquals("将军府", suggested.list.last().keyWord)
        assertEquals("104", execute(SearchRankingRequest(repository)).value().first()!!.dramaId)
        assertEquals(5, execute(SearchPlayBannerRequest(repository)).value().size)
        // The keyword goes in DramaListBlock's third argument, and 将军府 matches only drama 105.
        assertEquals(listOf("105"), execute(DramaListBlock("", "", "将军府", 1, repository)).value().list.map { it.dramaId })
    }

    @Test
    fun localSearchHistoryInsertNewestFirstDeleteOneAndClear() = runBlocking {
        // Inserting 掌柜 a second time moves it to the front instead of adding a row, so four
        // inserts give three rows, newest first.
        for (word in listOf("掌柜", "甜宠", "悬疑", "掌柜")) execute(InsertSearchHistoryRequest(SearchHistory(word))).value()
        val (rows, expand) = repository.queryAllSearchHistory(true).value().let { it.first to it.second }
        assertEquals(listOf("掌柜", "悬疑", "甜宠"), rows.map { it.keyword })
        assertTrue(expand)

        // rows[1] is 悬疑, and the delete reports one row removed.
        assertEquals(1, repository.deleteSearchHistory(rows[1]).value())
        assertEquals(listOf("掌柜", "甜宠"), repository.queryAllSearchHistory(false).value().first.map { it.keyword })
        repository.deleteAllSearchHistory().value()
        assertTrue(repository.queryAllSearchHistory(false).value().first.isEmpty())
    }

    @Test
    fun localFollowListNewestFirstAndDelete() = runBlocking {
        // Rows go straight into the DAO without the server. The query lists them newest insert
        // first: 103, 102, 101.
        val dao = AppDatabase.getInstance().getFollowDramaDao()
        for (id in listOf("101", "102", "103")) {
            dao.insert(FollowDrama(id, "剧$id", "", 10, "", null, 1, 10, 1, 0))
        }
        val follows = execute(QueryAllFollowDramaCoroutine()).value()
        assertEquals(listOf("103", "102", "101"), follows.map { it.dramaId })
        // take(2) removes 103 and 102 in a single call.
        execute(DeleteFollowDramaCoroutine(follows.take(2))).value()
        assertEquals(listOf("101"), execute(QueryAllFollowDramaCoroutine()).value().map { it.dramaId })
    }

    @Test
    fun orderCreatedListedPaidForAndQueried() = runBlocking {
        TestSupport.signIn()
        // The body asks for member plan 2. The new order costs 29.90, the price getMemberPrice
        // reports below, and starts in state 0.
        val order = execute(CreateOrderRequest("""{"member":[{"memberId":"2"}]}""", null, repository)).value()
        assertEquals("29.90", order.money)
        assertEquals(0, order.orderState)
        // The pay data must name the order as out_trade_no.
        assertTrue(execute(PayDataLambda(order.orderId, "zfb", repository)).value().contains("out_trade_no=${order.orderId}"))
        // The first two arguments filter the list: 0 with 2 finds the new order, and 1 with an
        // empty second argument finds none.
        assertEquals(listOf(order.orderId), execute(OrderListLambda("0", "2", 1, repository)).value().list.map { it.orderId })
        assertTrue(execute(OrderListLambda("1", "", 1, repository)).value().list.isEmpty())

        // Once the backend marks the order paid, querying it shows state 1 and the member state
        // turns open.
        TestSupport.server.markPaid(order.orderId)
        assertEquals(1, execute(QueryOrderCoroutine(order.orderId, repository)).value().orderState)
        assertTrue(repository.getMemberState().value().open)
    }

    @Test
    fun memberStatePlansAndPrice() = runBlocking {
        TestSupport.signIn()
        assertFalse(repository.getMemberState().value().open)
        assertEquals(listOf("周卡", "月卡", "年卡"), repository.getMemberList().value().map { it!!.name })
        assertEquals("29.90", repository.getMemberPrice().value().price)
    }

    @Test
    fun configsAdSlotAndRetailGoods() = runBlocking {
        assertTrue(repository.getBaseConfig().value().agreementUrl.endsWith("/page/user_agreement.html"))
        assertEquals("1.0.0", execute(QueryUpdateCoroutine(repository)).value().ordinary.version)
        assertEquals(true, execute(FindConfigBlock(repository)).value().configContent.anListLoadCsjVideo)
        assertEquals("887100002", execute(GetAdPositionCoroutine("play", repository)).value().slotId)
        assertEquals("101", execute(FindRetailGoodsCoroutine("r1001", repository)).value().goodsId)
    }

    @Test
    fun imageUploadAndFeedback() = runBlocking {
        // Bytes 0 to 63, written to a temp file that is deleted when the JVM exits.
        val bytes = ByteArray(64) { it.toByte() }
        val file = File.createTempFile("shot", ".jpg").apply { writeBytes(bytes); deleteOnExit() }
        val url = execute(UploadImageRequest(file, repository)).value()!!
        // Reading the returned URL back must yield the same bytes, and that URL is then sent with
        // the feedback.
        assertArrayEquals(bytes, URL(url).readBytes())
        assertEquals("反馈成功", repository.feedback("播放卡顿", "13800000000", url).value())
    }

    @Test
    fun serverRefusalsEndInFailureWithTheServerMessage() = runBlocking {
        // Each refusal ends as a Failure carrying the server's own text: an unknown drama, an
        // unknown ad position, a guest saving a play record, and empty feedback.
        assertEquals("短剧不存在", execute(DramaDetailBlock("999", repository)).failureMessage())
        assertEquals("广告位不存在", execute(GetAdPositionCoroutine("nowhere", repository)).failureMessage())
        assertEquals("请先登录", execute(SavePlayRecordCoroutine("101", "101001", 1, 0, repository)).failureMessage())
        assertEquals("反馈内容不能为空", repository.feedback("", "", "").failureMessage())
    }

    @Test
    fun unreachableServerEndsInFailure() = runBlocking {
        // ServerSocket(0) takes a free port and use closes it again, so nothing is listening there
        // when the repository connects.
        val port = ServerSocket(0).use { it.localPort }
        val saved = System.getProperty("playlet.baseUrl")
        // The property is changed only around the constructor and restored in finally, so only the
        // repository built in between sees the closed port.
        System.setProperty("playlet.baseUrl", "http://127.0.0.1:$port/")
        val offline = try {
            DataRepository()
        } finally {
            System.setProperty("playlet.baseUrl", saved)
        }
        // A request object and two repository methods each end in Failure instead of throwing.
        assertTrue(execute(DramaDetailBlock("101", offline)) is Result.Failure)
        assertTrue(offline.verifySmsCode("13800000000", "123456") is Result.Failure)
        assertTrue(offline.getMemberList() is Result.Failure)
    }
}
