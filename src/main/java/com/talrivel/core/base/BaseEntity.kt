package com.talrivel.core.base

/** The response envelope as the request helpers name it: any BaseResponse, its entity read as T?. */
typealias BaseEntity<T> = BaseResponse<out T?>
