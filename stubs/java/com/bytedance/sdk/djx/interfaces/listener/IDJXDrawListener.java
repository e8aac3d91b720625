// Stand-in for the DJX draw (feed) listener (player callbacks in IDJXMediaListener).
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDrawListener extends IDJXMediaListener {

    public void onChannelTabChange(int channel) {
    }

    public void onDJXRefreshFinish() {
    }

    public void onDJXReportResult(boolean success, Map<String, Object> map) {
    }
}
