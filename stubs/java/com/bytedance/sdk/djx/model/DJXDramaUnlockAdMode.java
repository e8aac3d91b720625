// Stand-in for the DJX unlock ad mode: COMMON plays the SDK's own reward ad, SPECIFIC asks the app's showCustomAd.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_COMMON, MODE_SPECIFIC
}
