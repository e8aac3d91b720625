// Stand-in for the DJX unlock answer: which drama, how many episodes to unlock, how, and whether the user declined.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public final long dramaId;
    public final int lockSet;
    public final DJXDramaUnlockMethod method;
    public final boolean cancel;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean cancel) {
        this.dramaId = dramaId;
        this.lockSet = lockSet;
        this.method = method;
        this.cancel = cancel;
    }
}
