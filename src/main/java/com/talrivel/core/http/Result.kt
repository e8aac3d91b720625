package com.talrivel.core.http

sealed class Result<out R> {

    data class Success<out R>(val data: R) : Result<R>()

    data class Failure(val exception: Exception) : Result<Nothing>()

    data object Loading : Result<Nothing>()
}
