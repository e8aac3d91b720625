// Stand-in for the WeChat OpenSDK web page object (see IWXAPI for why the served class is replaced).
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
