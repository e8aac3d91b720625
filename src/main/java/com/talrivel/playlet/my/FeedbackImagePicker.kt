/*
 * Supplies images for the feedback screen: a picked image is copied from its content URI into the
 * external cache directory and handed to background tasks, and tapping a child view of an image
 * item deletes that image. Deletion removes the same position from the adapter and from
 * activity.imageList, so both lists must keep the same order.
 */
package com.talrivel.playlet.my

import android.app.Activity
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.FileOutputStream

class FeedbackImagePicker(private val activity: FeedbackActivity) : ActivityResultCallback<ActivityResult>, BaseQuickAdapter.OnItemChildClickListener {
    override fun onActivityResult(result: ActivityResult?) {
        if (null != result && Activity.RESULT_OK == result.resultCode) {
            val path = activity.externalCacheDir.toString() + "/IMG_" + System.currentTimeMillis() + ".jpeg"
            try {
                val uri = result.data?.data ?: return
                FileOutputStream(path).use { output ->
                    activity.contentResolver.openInputStream(uri)?.use { input ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val len = input.read(buffer)
                            if (-1 == len) break
                            output.write(buffer, 0, len)
                        }
                    } ?: return
                }
                val context = activity.context
                val source = mutableListOf<top.zibin.luban.b>()
                source.add(top.zibin.luban.d(path))
                val cachePath = activity.externalCacheDir.toString() + "/"
                val listener = FeedbackActivity.ImageCompressListener(activity)
                val builder = top.zibin.luban.e()
                builder.a_5 = cachePath
                builder.c = listener
                builder.b = 100
                // The handler runs on the main thread and passes its messages to builder as its
                // callback, and builder holds it in d before any task starts.
                val handle = Handler(Looper.getMainLooper(), builder)
                builder.d = handle
                val iterator: MutableIterator<top.zibin.luban.b> = source.iterator()
                while (iterator.hasNext()) {
                    val it = iterator.next()
                    // The serial executor runs the queued tasks one at a time, in list order.
                    AsyncTask.SERIAL_EXECUTOR.execute(top.zibin.luban.c(builder, context, it))
                    iterator.remove()
                }
            } catch (e: Exception) {
                // Copy and compression failures are ignored
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter.remove(position)
        activity.imageList.removeAt(position)
        // The count is one less than the adapter's remaining items: with 3 left after the removal,
        // it reads 2/4.
        activity.binding.imageCountText.text = "${activity.imageAdapter.data.size - 1}/4"
    }
}
