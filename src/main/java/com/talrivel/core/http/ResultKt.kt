package com.talrivel.core.http

/**
 * Any Exception, CancellationException included, becomes Result.Failure. Throwables that are not
 * Exceptions still propagate.
 */
suspend fun <R> execute(function: suspend () -> Result<R>): Result<R> = try {
    function()
}catch (e: Exception){
    Result.Failure(e)
}

/** The same call written on the request object: `SomeRequest(...).execute()`. */
@JvmName("executeRequest")
suspend fun <R> (suspend () -> Result<R>).execute(): Result<R> = execute(this)
