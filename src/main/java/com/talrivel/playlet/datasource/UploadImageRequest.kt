/*
 * Hands a file to repository.uploadImage on each invoke and returns its string result.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import java.io.File

// 上传图片
class UploadImageRequest(private val file: File, private val repository: DataRepository) : suspend () -> Result<String?> {
    override suspend fun invoke() = repository.uploadImage(file)
}
