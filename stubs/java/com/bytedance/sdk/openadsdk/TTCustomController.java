// Stand-in for the Pangle privacy controller: what the app lets the ad SDK read.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }
}
