package com.talrivel.core.http

sealed class Result<out R> {

    data class Success<out R>(val data: R) : Result<R>() {
        /**
         * Another name for data.
         */
        val value: R get() = data
    }

    /** Callers also name a failed result Error; Failure is its only kind. */
    sealed class Error : Result<Nothing>() {
        abstract val exception: Exception
    }

    data class Failure(val throwable: Exception) : Error() {
        override val exception: Exception get() = throwable
    }

    /**
     * Holds neither a value nor an exception.
     */
    data object Loading : Result<Nothing>()
}
