package com.xinstall.callback;

import com.xinstall.core.Results.Result;

/**
 * 接口规范，所有的方法都需要回调Result参数
 */
public interface Listener {
    void onComplete(Result result);
}
