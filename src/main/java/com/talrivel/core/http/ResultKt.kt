package com.talrivel.core.http

suspend fun <R> execute(function: suspend () -> Result<R>): Result<R> = try {
    function()
}catch (e: Exception){
    Result.Failure(e)
}
