// Stand-in for the mediation side of a Pangle ad: whether it can still be shown, and its release.
package com.bytedance.sdk.openadsdk;

public class MediationManager {
    boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }
}
