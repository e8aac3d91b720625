// Stand-in for the WeChat OpenSDK request base class (see IWXAPI for why the served classes are replaced).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
