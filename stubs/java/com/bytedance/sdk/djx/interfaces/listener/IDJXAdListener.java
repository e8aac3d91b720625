// Stand-in for the DJX ad listener (the stand-in requests no ads of its own, so nothing calls it).
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXAdListener {
    public void onDJXAdRequestFail(int code, String msg, Map<String, Object> map) {
    }
}
