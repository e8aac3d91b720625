/*
 * Serializable record of one intercepted HTTP call's request id, target, method, status, content
 * type, timing and curl text.
 */
package com.efs.sdk.net.okhttp;

import java.io.Serializable;

public final class OkHttpInterceptorModel implements Serializable {
    public String curl;
    public String host;
    public String method;
    public String url;
    /**
     * Package-private, so only code in this package can set requestId and createTime.
     */
    String requestId;
    long createTime;
    public long endTime;
    public long responseTime;
    public int status;
    public String contentType;

    @Override
    public final String toString() {
        // Prints a subset of the fields, leaving out host, endTime and responseTime.
        return "OkHttpInterceptorModle{mRequestId='" + this.requestId +'\'' +
                ", mUrl='" + this.url + '\'' +
                ", mMethod='" + this.method + '\'' +
                ", mStatus=" + this.status +
                ", mContentType='" + this.contentType + '\'' +
                ", mCreateTime=" + this.createTime +
                ", mCURL='" +
                this.curl +
                '\''+'}';
    }
}
