package com.talrivel.playlet.my.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.UploadImageRequest
import java.io.File

/**
 * Uploads one image file and writes the outcome straight into uploadImageResult, so observers see
 * failures too.
 */
class UploadImageTask(
    private val viewModel: MyViewModel,
    private val imageFile: File
) {

    suspend fun run() {
        viewModel.uploadImageResult.value = execute(
            UploadImageRequest(imageFile, DataRepository.getInstance())
        )
    }
}
