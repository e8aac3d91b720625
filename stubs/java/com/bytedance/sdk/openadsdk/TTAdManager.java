// Stand-in for the Pangle ad manager: makes ad loaders for a context.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
