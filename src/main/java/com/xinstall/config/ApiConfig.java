package com.xinstall.config;

import com.xinstall.AppConstants;

/**
 * SDK内部需要用到的后台配置
 */
public final class ApiConfig {
    /**
     * 请求的baseurl
     */
    public final static String baseUrl;

    static {
        int mode = AppConstants.mode;
        baseUrl = "https://api.example";
    }
}
