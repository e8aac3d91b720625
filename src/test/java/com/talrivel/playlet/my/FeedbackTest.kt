/*
 * Checks feedback submission and the image preview under Robolectric. The main test grants
 * image-read permission, then adds four photos through the add slot: each tap starts an
 * ACTION_PICK for result, the test registers bytes for a content URI, returns it, and waits for
 * the n/4 counter. It opens the preview, deletes one image, submits text and a phone number, and
 * compares the JSON the server recorded with the images that remain. The second test opens
 * ImagePreviewActivity on three paths at position 1 and checks its title and pager.
 */
package com.talrivel.playlet.my

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonParser
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.my.MyData.tapRow
import com.talrivel.playlet.my.adapter.FeedbackImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @Before
    fun setUp() = TestSupport.prepareHost()

    @Test
    fun feedbackUploadsUpToFourPickedImagesAndSendsThemWithTheText() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val b = activity.binding
        b.feedbackSubmit.performClick()
        // Empty content is refused with a toast before anything is sent.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())

        for (n in 1..4) {
            // The add slot is the last item while fewer than four images are in, so each round
            // taps the last index.
            b.feedbackImageListview.tapRow(activity.imageAdapter.itemCount - 1) // the add slot
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            val photo = Uri.parse("content://media/external/images/media/$n")
            // Each photo is 2000 bytes all set to n, so the four uploads differ from each other.
            shadowOf(app.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(2000) { n.toByte() }))
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
            // The upload runs asynchronously; the counter reads n/4 once the image is in the list.
            TestSupport.waitUntil { b.imageCountText.text.toString() == "$n/4" }
        }
        // Four images fill the grid: the add slot is gone.
        assertEquals(4, activity.imageAdapter.itemCount)
        // showAdd is false on every one of the four items, so none of them is the add slot.
        assertTrue((0 until 4).none { (activity.imageAdapter.getItem(it) as FeedbackImage).showAdd })

        b.feedbackImageListview.tapRow(2)
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(ImagePreviewActivity::class.java.name, it.component!!.className)
            assertEquals(4, it.getStringArrayListExtra("IMAGES")!!.size)
            // Tapping the third image opens the preview with all four images at POSITION 2.
            assertEquals(2, it.getIntExtra("POSITION", -1))
        }
        // The expected survivors are taken before index 1 is deleted, because imageList changes
        // with the delete.
        val kept = activity.imageList.filterIndexed { i, _ -> i != 1 }
        b.feedbackImageListview.tapRow(1, com.WuLongJuChang.playlet.R.id.item_feedback_delete)
        // Deleting one image drops the counter from 4/4 to 3/4.
        assertEquals("3/4", b.imageCountText.text.toString())

        b.feedbackEdit.setText("播放时偶尔卡顿")
        b.phoneEdit.setText("13800000000")
        b.feedbackSubmit.performClick()
        // The activity finishes once the server accepts the submission, and the toast then
        // confirms it.
        TestSupport.waitUntil { activity.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // records("feedback") holds a JSON array; single() requires exactly one submission.
        val sent = JsonParser.parseString(TestSupport.server.records("feedback")).asJsonArray.single().asJsonObject
        assertEquals("播放时偶尔卡顿", sent["content"].asString)
        assertEquals("13800000000", sent["mobile"].asString)
        // imgStr is itself a JSON array inside a string, so it is parsed a second time, and the
        // order must match the remaining images.
        assertEquals(kept, JsonParser.parseString(sent["imgStr"].asString).asJsonArray.map { it.asString })
        assertTrue(kept.all { it.startsWith(TestSupport.server.baseUrl() + "upload/") })
    }

    @Test
    fun thePreviewShowsThePickedImageAndItsPlace() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity::class.java)
            .putStringArrayListExtra("IMAGES", arrayListOf("/a.jpg", "/b.jpg", "/c.jpg")).putExtra("POSITION", 1)
        val activity = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        TestSupport.waitUntil { activity.binding.previewTitle.text.toString() == "2/3" }
        assertEquals(1, activity.binding.previewViewpager.currentItem)
    }
}
