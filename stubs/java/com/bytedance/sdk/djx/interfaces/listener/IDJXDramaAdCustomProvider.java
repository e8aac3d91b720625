// Stand-in for the DJX provider of the app's own ad pages in the detail player (the stand-in inserts no ad pages).
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.IDJXCustomView;

import java.util.List;

public abstract class IDJXDramaAdCustomProvider {
    public IDJXCustomView getDetailAdDrawView() {
        return null;
    }

    public List<Integer> getDetailDrawAdPositions() {
        return null;
    }
}
