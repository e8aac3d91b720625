// Stand-in for the Pangle load type.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
