package com.talrivel.playlet.my

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.http.Result
import com.talrivel.playlet.databinding.ActivityFeedbackBinding
import com.talrivel.playlet.my.adapter.FeedbackImage
import com.talrivel.playlet.my.adapter.FeedbackImageAdapter
import com.talrivel.playlet.my.viewmodel.MyViewModel
import com.talrivel.playlet.my.viewmodel.UploadImageTask
import com.talrivel.playlet.utils.SettingsPermissionCallback
import kotlinx.coroutines.launch
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * Feedback: text and phone, up to four images (picked, compressed, uploaded), sent with the
 * uploaded image addresses.
 */
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    val viewModel: MyViewModel by viewModels()
    val imageAdapter = FeedbackImageAdapter()

    /** Addresses of the uploaded images, in the order the rows show them. */
    val imageList = mutableListOf<String>()
    /**
     * Both are properties so registration happens before the activity starts, as the result API
     * requires; imagePicker gets the picked result.
     */
    private val imagePicker = FeedbackImagePicker(this)
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), imagePicker)

    companion object {
        // The same code keys the stored callback and the permission request; the two must match.
        private const val PERMISSION_CODE = 1

        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    override fun createBinding() = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun initView() {
        binding.feedbackBack.setOnClickListener(FeedbackClickListener(this, 0))
        binding.feedbackSubmit.setOnClickListener(FeedbackClickListener(this, 1))
        binding.feedbackImageListview.adapter = imageAdapter
        // The add slot stays last; picked images go in front of it.
        imageAdapter.setNewData(mutableListOf<Any>(FeedbackImage("", true)))
        imageAdapter.setOnItemChildClickListener(imagePicker)
        imageAdapter.setOnItemClickListener { _, _, position ->
            if ((imageAdapter.getItem(position) as FeedbackImage).showAdd) {
                pickImage()
            } else {
                // Position matches the index in images because the add slot is last: with two
                // images, tapping the second gives 1.
                val images = imageAdapter.data.map { it as FeedbackImage }.filter { !it.showAdd }.map { it.url }
                startActivity(Intent(this, ImagePreviewActivity::class.java).apply {
                    putStringArrayListExtra("IMAGES", ArrayList(images))
                    putExtra("POSITION", position)
                })
            }
        }
        // Collection ends with the activity's lifecycle.
        lifecycleScope.launch {
            viewModel.feedbackResultAlias.collect {
                when (it) {
                    is Result.Success -> {
                        // The loading view is closed on both success and failure; other states are
                        // ignored.
                        dismissLoading()
                        showToast("提交成功")
                        finish()
                    }
                    is Result.Failure -> {
                        dismissLoading()
                        showToast(it.exception.message)
                    }
                    else -> {}
                }
            }
        }
    }

    /** Opens the gallery once reading images is allowed; a refusal is handled by SettingsPermissionCallback. */
    private fun pickImage() {
        // From Android 13 reading images needs READ_MEDIA_IMAGES instead of storage access.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
        // Shared by the granted path and the permission callback.
        val open = { pickLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) }
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            open()
        } else {
            // BaseActivity.onRequestPermissionsResult hands the answer to the callback kept here.
            com.zyq.easypermission.c.e.put(
                PERMISSION_CODE,
                SettingsPermissionCallback({ if (it) open() }, this, "相册权限", "选择图片需要读取相册，请在设置中允许")
            )
            ActivityCompat.requestPermissions(this, arrayOf(permission), PERMISSION_CODE)
        }
    }

    /**
     * Uploads each compressed image; once uploaded it is shown in front of the add slot and its
     * address kept for the submit.
     */
    class ImageCompressListener(private val activity: FeedbackActivity) : OnCompressListener {
        override fun onStart() {}

        override fun onSuccess(file: File) {
            // Loading shows before the upload starts and is closed after it, whatever the result.
            activity.showLoading()
            activity.lifecycleScope.launch {
                UploadImageTask(activity.viewModel, file).run()
                activity.dismissLoading()
                // Read after run() returns, so it is whatever run left in uploadImageResult.
                when (val result = activity.viewModel.uploadImageResult.value) {
                    is Result.Success -> {
                        // Added only on success, so imageList and the image rows keep the same
                        // order.
                        activity.imageList.add(result.value as String)
                        val adapter = activity.imageAdapter
                        // Inserting at size - 1 keeps the add slot last: with one image and the
                        // slot, size 2 puts the new image at 1.
                        adapter.data.add(adapter.data.size - 1, FeedbackImage(file.path, false))
                        adapter.notifyDataSetChanged()
                        // The add slot is not counted: three images plus the slot show "3/4".
                        activity.binding.imageCountText.text = "${adapter.data.size - 1}/4"
                    }
                    else -> activity.showToast("图片上传失败")
                }
            }
        }

        override fun onError(e: Throwable) {
            // A failed compression uploads nothing and leaves the list unchanged.
            activity.showToast("图片压缩失败")
        }
    }
}
