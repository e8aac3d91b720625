// Stand-in for the WeChat OpenSDK API, replacing the served classes, which the JVM under Robolectric refuses to load
// (VerifyError: their class files carry no stack-map frames). WeChat is not installed here: registerApp and sendReq
// answer false, as the served SDK does without WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
